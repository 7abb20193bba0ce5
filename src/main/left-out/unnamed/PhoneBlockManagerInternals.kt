// Library roles (notification builder, OkHttp dispatcher, animation vectors, action-mode wrapper,
// autofill, emoji metadata, ViewModel store, ViewPager2 page actions, ...), moved unchanged out of
// PhoneBlockManager.kt. Nothing in the app reaches them; this file stays out of the build.
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.Notification
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.widget.Button
import android.widget.EditText

import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import com.ikingsoftjp.mguard.R

import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Matcher

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.ranges.IntRange
import kotlin.text.MatchResult

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PhoneBlockManagerInternals : CancelCallback, VectorAnimation, SocketStreams, MatchResult, SupportActionModeCallback, NestedScrollTarget {
    constructor(spec: NotificationSpec) {
        this.kind = 10
        store = Bundle()
        this.state = spec
        val context = spec.context
        var people: ArrayList<*>? = spec.people
        val persons = spec.persons
        val invisibleActions = spec.invisibleActions

        this.holder = context

        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= 26) {
            builder = NotificationApi26.createBuilder(context, spec.channelId)
            this.owner = builder
        } else {
            builder = Notification.Builder(context)
            this.owner = builder
        }

        val n = spec.notification
        // Each flags bit feeds the setter it is paired with. For example, flags = 18 turns on
        // ongoing (2) and auto-cancel (16), but not only-alert-once (8).
        builder.setWhen(n.`when`)
            .setSmallIcon(n.icon, n.iconLevel)
            .setContent(n.contentView)
            .setTicker(n.tickerText, null)
            .setVibrate(n.vibrate)
            .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
            .setOngoing((n.flags and 2) != 0)
            .setOnlyAlertOnce((n.flags and 8) != 0)
            .setAutoCancel((n.flags and 16) != 0)
            .setDefaults(n.defaults)
            .setContentTitle(spec.contentTitle)
            .setContentText(spec.contentText)
            .setContentInfo(null)
            .setContentIntent(spec.contentIntent)
            .setDeleteIntent(n.deleteIntent)
            .setFullScreenIntent(null, (n.flags and 128) != 0)
            .setNumber(spec.number)
            .setProgress(0, 0, false)

        val largeIcon = spec.largeIcon
        builder.setLargeIcon(if (largeIcon == null) null else IconConverter.toIcon(largeIcon, context))
        builder.setSubText(null).setUsesChronometer(false).setPriority(spec.priority)

        val actions = spec.actions
        val actionCount = actions.size
        var actionIndex = 0
        while (actionIndex < actionCount) {
            val action = actions.get(actionIndex) as NotificationActionSpec
            actionIndex++
            var icon: IconCompat? = action.icon
            if (icon == null) {
                val resId = action.iconRes
                if (resId != 0) {
                    // A resource id of 0 means no icon. A resolved icon is cached on the action,
                    // so later passes over the same action skip the lookup.
                    icon = IconCompat.c(resId)
                    action.icon = icon
                }
            }
            val baseExtras = action.extras
            val platformIcon = if (icon != null) IconConverter.toIcon(icon, null) else null
            val title = action.title
            val actionIntent = action.actionIntent
            val actionBuilder = Notification.Action.Builder(platformIcon, title, actionIntent)
            val actionExtras = Bundle(baseExtras)
            actionExtras.putBoolean("android.support.allowGeneratedReplies", true)
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 24) {
                NotificationApi24.configureAction(actionBuilder)
            }
            // Every action gets the same fixed extras: generated replies allowed and semantic
            // action 0.
            actionExtras.putInt("android.support.action.semanticAction", 0)
            if (sdk >= 28) {
                NotificationApi28.configureAction(actionBuilder)
            }
            if (sdk >= 29) {
                NotificationApi29.configureAction(actionBuilder)
            }
            if (sdk >= 31) {
                NotificationApi31.configureAction(actionBuilder)
            }
            if (sdk >= 37) {
                NotificationApi37.applyActionFlags(actionBuilder)
                NotificationApi37.applyActionOptions(actionBuilder)
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
            actionBuilder.addExtras(actionExtras)
            (this.owner as Notification.Builder).addAction(actionBuilder.build())
        }

        val specExtras = spec.extras
        if (specExtras != null) {
            (store as Bundle).putAll(specExtras)
        }
        (this.owner as Notification.Builder).setShowWhen(spec.showWhen)
        (this.owner as Notification.Builder).setLocalOnly(spec.localOnly)
        (this.owner as Notification.Builder).setGroup(null)
        (this.owner as Notification.Builder).setSortKey(null)
        (this.owner as Notification.Builder).setGroupSummary(false)
        (this.owner as Notification.Builder).setCategory(null)
        (this.owner as Notification.Builder).setColor(spec.color)
        (this.owner as Notification.Builder).setVisibility(spec.visibility)
        (this.owner as Notification.Builder).setPublicVersion(null)
        (this.owner as Notification.Builder).setSound(n.sound, n.audioAttributes)

        if (Build.VERSION.SDK_INT < 28) {
            val personNames: ArrayList<Any?>?
            if (persons == null) {
                personNames = null
            } else {
                personNames = ArrayList(persons.size)
                val iterator = persons.iterator()
                // Person entries cannot be converted on this path.
                if (iterator.hasNext()) {
                    iterator.next()
                    Casts.failCast()
                    throw NullPointerException()
                }
            }

            if (personNames != null) {
                if (people == null) {
                    people = personNames
                } else {
                    // Converted names are added before the existing people. The capacity hint is
                    // the sum of both sizes.
                    val mergedPeople = CompactSet<Any?>(people.size + personNames.size)
                    mergedPeople.addAll(personNames)
                    mergedPeople.addAll(people)
                    people = ArrayList(mergedPeople)
                }
            }
        }

        if (people != null && !people.isEmpty()) {
            for (person in people) {
                (this.owner as Notification.Builder).addPerson(person as String)
            }
        }

        if (invisibleActions.size > 0) {
            var extensions: Bundle? = spec.extras
            if (extensions == null) {
                extensions = Bundle()
                spec.extras = extensions
            }

            val carExtensions = extensions.getBundle("android.car.EXTENSIONS") ?: Bundle()
            // This copy is taken before "invisible_actions" is added, so both bundles end up with
            // the same action set. The car bundle goes back into spec.extras, and the copy goes
            // into store.
            val wearActions = Bundle(carExtensions)
            val invisibleActionBundles = Bundle()
            for (i in 0 until invisibleActions.size) {
                // Invisible actions are keyed by position as strings, e.g. three actions give the
                // keys "0", "1" and "2".
                val key = i.toString()
                val action = invisibleActions.get(i) as NotificationActionSpec
                val actionBundle = Bundle()
                var icon: IconCompat? = action.icon
                if (icon == null) {
                    val resId: Int = action.iconRes
                    if (resId != 0) {
                        icon = IconCompat.c(resId)
                        action.icon = icon
                    }
                }
                val baseExtras = action.extras
                // Stores 0 when the action has no icon.
                actionBundle.putInt("icon", if (icon != null) icon.getResId() else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)

                val actionExtras = Bundle(baseExtras)
                actionExtras.putBoolean("android.support.allowGeneratedReplies", true)
                actionBundle.putBundle("extras", actionExtras)

                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface)
                actionBundle.putInt("semanticAction", 0)

                invisibleActionBundles.putBundle(key, actionBundle)
            }

            carExtensions.putBundle("invisible_actions", invisibleActionBundles)
            wearActions.putBundle("invisible_actions", invisibleActionBundles)

            // Re-read because the first lookup may have created and assigned spec.extras. At this
            // point it is never null.
            var extensions2: Bundle? = spec.extras
            if (extensions2 == null) {
                extensions2 = Bundle()
                spec.extras = extensions2
            }
            extensions2.putBundle("android.car.EXTENSIONS", carExtensions)
            (store as Bundle).putBundle("android.car.EXTENSIONS", wearActions)
        }

        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 24) {
            (this.owner as Notification.Builder).setExtras(spec.extras)
            NotificationApi24.configureBuilder(this.owner as Notification.Builder)
        }

        if (sdk >= 26) {
            NotificationApi26.applyBadgeIconType(this.owner as Notification.Builder)
            NotificationApi26.applySettingsText(this.owner as Notification.Builder)
            NotificationApi26.applyShortcutId(this.owner as Notification.Builder)
            NotificationApi26.applyTimeout(this.owner as Notification.Builder)
            NotificationApi26.applyGroupAlertBehavior(this.owner as Notification.Builder)
            // From API 26 a notification channel owns sound, lights and vibration, so the
            // builder-level values set above are cleared whenever a channel id is present. This
            // must run after setSound at the end of the builder setup, or the cleared values would
            // be overwritten.
            if (!TextUtils.isEmpty(spec.channelId)) {
                (this.owner as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }

        if (sdk >= 28) {
            // On API 28 and later, persons must be non-null or this throws.
            val iterator = persons!!.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                Casts.failCast()
                throw NullPointerException()
            }
        }

        if (sdk >= 29) {
            NotificationApi29.applyContextualActions(this.owner as Notification.Builder, spec.systemActionsAllowed)
            NotificationApi29.applyBubbleMetadata(this.owner as Notification.Builder)
        }

        if (sdk >= 36) {
            NotificationApi36.configureBuilder(this.owner as Notification.Builder)
        }
    }



    /** Runs [readInitial] once under the lock and then completes the pending result. */
    suspend fun initializeOnce() {
        // This fast path skips the lock once the result is complete. The check is repeated under
        // the lock so readInitial runs at most once even when callers race.
        if ((this.owner as CompletableResult).currentState() !is PendingState) {
            return
        }
        val lock = this.holder as SuspendLock
        lock.lock()
        try {
            if ((this.owner as CompletableResult).currentState() is PendingState) {
                readInitial()
                (this.owner as CompletableResult).complete(Unit)
            }
        } finally {
            // Unlocking in finally means a failure in readInitial releases the lock and leaves the
            // result pending, so a later call retries.
            lock.unlock(null)
        }
    }

    fun updatePageActions() {
        val previousCommand = this.owner as PageCommand
        val nextCommand = this.holder as PageCommand
        val pager = this.store as ViewPager2
        var previousAction = android.R.id.accessibilityActionPageLeft
        // All four page actions are removed first, so a pager that loses its adapter, items or
        // input gets no stale actions.
        AccessibilityActions.removeAction(android.R.id.accessibilityActionPageLeft, pager)
        AccessibilityActions.notifyStateChanged(0, pager)
        AccessibilityActions.removeAction(android.R.id.accessibilityActionPageRight, pager)
        AccessibilityActions.notifyStateChanged(0, pager)
        AccessibilityActions.removeAction(android.R.id.accessibilityActionPageUp, pager)
        AccessibilityActions.notifyStateChanged(0, pager)
        AccessibilityActions.removeAction(android.R.id.accessibilityActionPageDown, pager)
        AccessibilityActions.notifyStateChanged(0, pager)
        if (pager.adapter != null) {
            val itemCount = pager.adapter!!.itemCount
            if (itemCount != 0 && pager.mUserInputEnabled) {
                if (pager.orientation == 0) {
                    // A layoutDirection of 1 is right-to-left. There, "next" is page-left and
                    // "previous" is page-right.
                    val rtl = pager.mRecyclerView.layoutDirection == 1
                    val nextAction = if (rtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    if (rtl) {
                        previousAction = android.R.id.accessibilityActionPageRight
                    }
                    // With 3 items, item 0 gets only "next", item 2 gets only "previous", and item
                    // 1 gets both.
                    if (pager.mCurrentItem < itemCount - 1) {
                        AccessibilityActions.replaceAction(pager, PageActionSpec(nextAction, null), null, nextCommand)
                    }
                    if (pager.mCurrentItem > 0) {
                        AccessibilityActions.replaceAction(pager, PageActionSpec(previousAction, null), null, previousCommand)
                        return
                    }
                } else {
                    if (pager.mCurrentItem < itemCount - 1) {
                        AccessibilityActions.replaceAction(pager, PageActionSpec(android.R.id.accessibilityActionPageDown, null), null, nextCommand)
                    }
                    if (pager.mCurrentItem > 0) {
                        AccessibilityActions.replaceAction(pager, PageActionSpec(android.R.id.accessibilityActionPageUp, null), null, previousCommand)
                    }
                }
            }
        }
    }

    override fun velocityAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        // The same cached vector is refilled and returned on every call, so a caller that keeps a
        // result must copy it before the next call. valueAt and endVelocity follow the same rule
        // with owner and store.
        var velocity = this.state as AnimVector?
        if (velocity == null) {
            velocity = initialVelocity.newVector()
            this.state = velocity
        }
        val size = velocity.size()
        for (i in 0 until size) {
            velocity.put((this.holder as PerIndexAnimations).get(i).velocityAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i)
        }
        return velocity
    }


    override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (this.holder as ActionMode.Callback).onActionItemClicked(wrapActionMode(mode), MenuItemAdapter(this.owner as Context, item as CompatMenuItem))
    }

    override fun onDestroyActionMode(mode: SupportActionMode) {
        (this.holder as ActionMode.Callback).onDestroyActionMode(wrapActionMode(mode))
    }

    /** Returns the parent's post-fling velocity, or the fallback node's when there is no parent. */
    suspend fun dispatchPostFling(consumed: Long, available: Long): FlingVelocity {
        // With no parent, the owner node acts as the fallback target. With neither, the result is
        // packed 0.
        val parent = (this.holder as ScrollNode?)?.parentNode()
        var result = 0L
        if (parent == null) {
            val fallback = this.owner as ScrollNode?
            if (fallback != null) {
                result = fallback.dispatchPostFling(consumed, available).packed
            }
        } else {
            val target = (this.holder as ScrollNode?)?.parentNode()
            if (target != null) {
                result = target.dispatchPostFling(consumed, available).packed
            }
        }
        return FlingVelocity(result)
    }

    override fun onCreateActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = this.holder as ActionMode.Callback
        val wrappedMode = wrapActionMode(mode)
        // Wrappers are cached per menu so that create and prepare hand the callback the same
        // wrapper object for a given menu.
        val menus = this.store as LookupMap<Menu, Menu>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuAdapter(this.owner as Context, menu as CompatMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrappedMode, wrappedMenu)
    }

    override fun getSource(): DataSource = this.state as SocketSource

    suspend fun dispatchPreFling(available: Long): FlingVelocity {
        val parent = (this.holder as ScrollNode?)?.parentNode()
        val result = if (parent == null) {
            0L
        } else {
            parent.dispatchPreFling(available).packed
        }
        return FlingVelocity(result)
    }

    override fun onPrepareActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = this.holder as ActionMode.Callback
        val wrappedMode = wrapActionMode(mode)
        val menus = this.store as LookupMap<Menu, Menu>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuAdapter(this.owner as Context, menu as CompatMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    suspend fun readInitial() {
        val repository = this.store as DataRepository
        val pending = this.state as List<*>?
        val snapshot: DataSnapshot
        // A non-empty pending list is read through the repository's runner task. Otherwise the
        // repository is read directly with false.
        if (pending != null && !pending.isEmpty()) {
            snapshot = repository.runner().run(InitialReadTask(repository, this, null)) as DataSnapshot
        } else {
            snapshot = repository.readData(false) as DataSnapshot
        }
        (this.store as DataRepository).dataFlow.update(snapshot)
    }

    override fun getSink(): DataSink = this.store as SocketSink

    override fun valueAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        var value = this.owner as AnimVector?
        if (value == null) {
            value = initialValue.newVector()
            this.owner = value
        }
        val size = value.size()
        for (i in 0 until size) {
            value.put((this.holder as PerIndexAnimations).get(i).valueAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i)
        }
        return value
    }

    override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        var endVelocity = this.store as AnimVector?
        if (endVelocity == null) {
            endVelocity = initialVelocity.newVector()
            this.store = endVelocity
        }
        val size = endVelocity.size()
        for (i in 0 until size) {
            endVelocity.put((this.holder as PerIndexAnimations).get(i).endVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i)
        }
        return endVelocity
    }

    override fun onCancel() {
        val view = this.holder as View
        view.clearAnimation()
        (this.owner as ViewGroup).endViewTransition(view)
        (this.state as androidx.fragment.app.d).a()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation ${this.store as androidx.fragment.app.u} has been cancelled.")
        }
    }

    override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
        val size = initialValue.size()
        var duration = 0L
        // The overall duration is the longest per-index duration in nanoseconds. For example, 200
        // ms and 350 ms give 350 ms, and an empty vector gives 0.
        for (i in 0 until size) {
            duration = Math.max(duration, (this.holder as PerIndexAnimations).get(i).durationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return duration
    }

    fun finished(call: QueuedCall) {
        NetUtil.utcZone
        val shutdown = executorService().isShutdown
        val result: ValueBox = synchronized(this) {
            // Each call must be finished exactly once. Finishing one that is not in the in-flight
            // deque throws.
            if (!(this.store as ArrayDeque<Any?>).remove(call)) {
                throw IllegalStateException("Call wasn't in-flight!")
            }
            if (shutdown || (this.state as ArrayDeque<Any?>).isEmpty()) {
                (this.store as ArrayDeque<Any?>).isEmpty()
            }
            if (shutdown) {
                val list = (this.owner as ArrayDeque<Any?>).toList()
                (this.owner as ArrayDeque<Any?>).clear()
                ValueBox(list)
            } else {
                val list = ArrayList<Any?>()
                val iterator = (this.owner as ArrayDeque<Any?>).iterator()
                if (iterator.hasNext()) {
                    if (iterator.next() != null) {
                        throw ClassCastException()
                    }
                    if ((this.state as ArrayDeque<Any?>).size < 64) {
                        throw NullPointerException()
                    }
                }
                ValueBox(list)
            }
        }
        if ((result.value as List<*>).size > 0) {
            if ((result.value as List<*>).get(0) == null) {
                if (shutdown) {
                    throw NullPointerException()
                }
                executorService()
                throw NullPointerException()
            }
            Casts.failCast()
        }
    }

    /** Returns the cached wrapper for [mode], creating and caching one if needed. */
    fun wrapActionMode(mode: SupportActionMode): FrameworkActionModeAdapter {
        val wrappers = this.state as ArrayList<FrameworkActionModeAdapter?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers.get(i)
            // Matched by identity, not equals. Wrappers are only ever added here, so the list
            // grows with each distinct mode.
            if (wrapper != null && wrapper.actionMode === mode) {
                return wrapper
            }
        }
        val wrapper = FrameworkActionModeAdapter(this.owner as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }





    constructor(scope: TaskScope, failureHandler: FailureHandler, function: Function2<*, *, *>, elementHandler: ElementHandler) {
        this.kind = 13
        this.holder = scope
        this.owner = elementHandler
        // The channel capacity is Int.MAX_VALUE. The completion relay is registered only when the
        // scope's context carries a job.
        this.state = ChannelFactory.create(Int.MAX_VALUE, 6, null)
        this.store = ValueBox(7)
        val job = scope.taskContext().get(ContextKeys.JOB) as TaskJob?
        if (job != null) {
            job.onCompletion(CompletionRelay(failureHandler, this, function, 2))
        }
    }

    constructor(modelStore: ModelStore, factory: ModelFactory?, extras: InitialExtras) {
        this.kind = 16
        this.holder = modelStore
        this.owner = factory
        this.state = extras
        this.store = Token(13)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 9 only sets its callback. All other kinds get the three deques that finished uses,
        // and the holder stays null until executorService creates the pool.
        when (kind) {
            9 -> this.state = OwnerCallback(this, 12)
            else -> {
                this.owner = ArrayDeque<Any?>()
                this.state = ArrayDeque<Any?>()
                this.store = ArrayDeque<Any?>()
            }
        }
    }

    constructor(kind: Int, holder: Any?, owner: Any?, state: Any?, store: Any?) {
        this.kind = kind
        this.holder = holder
        this.owner = owner
        this.state = state
        this.store = store
    }

    @Throws(IOException::class)
    constructor(socket: Socket) {
        this.kind = 4
        this.holder = socket
        // toString delegates to this socket for kind 4.
        this.owner = AtomicInteger()
        this.state = SocketSource(this)
        this.store = SocketSink(this)
    }

    constructor(view: HostView, nodes: AutofillNodes) {
        this.kind = 0
        this.holder = view
        this.owner = nodes
        // Throws when the service is missing or when the view has no autofill id. The view is
        // marked important before its id is read.
        val manager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        this.state = manager
        AutofillSupport.markImportant(view)
        val idRef = ViewCompatUtil.autofillIdOf(view)
        val id = idRef?.id as AutofillId?
        if (id == null) {
            throw Failures.nullValue("Required value was null.")
        }
        this.store = id
    }

    /** Builds the emoji lookup trie from the metadata list and fills the code point buffer. */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.kind = 8
        this.store = typeface
        this.holder = metadataList
        this.state = CharTrieNode(1024)
        // A field offset of 0 means the field is absent, and the count then defaults to 0.
        // Otherwise the vector starts at the stored relative offset plus the position, and its
        // first int is the length.
        val listOffset = metadataList.fieldOffset(6)
        val entryCount: Int
        if (listOffset != 0) {
            val position = listOffset + metadataList.bufferPosition
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(position) + position
            entryCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            entryCount = 0
        }
        // Two chars are reserved per entry because one code point needs one or two chars.
        this.owner = CharArray(entryCount * 2)
        val listOffset2 = metadataList.fieldOffset(6)
        val total: Int
        if (listOffset2 != 0) {
            val position = listOffset2 + metadataList.bufferPosition
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(position) + position
            total = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            total = 0
        }
        for (index in 0 until total) {
            val entry = EmojiEntry(this, index)
            val item = entry.metadataItem()
            val idOffset = item.fieldOffset(4)
            // Entry i is written at offset i * 2. For example, entry 3 uses slots 6 and 7, and a
            // code point from the basic plane fills only slot 6.
            Character.toChars(if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.bufferPosition) else 0, this.owner as CharArray, index * 2)
            val item2 = entry.metadataItem()
            val lengthOffset = item2.fieldOffset(16)
            val codepointLength: Int
            if (lengthOffset != 0) {
                val position = lengthOffset + item2.bufferPosition
                val vectorStart = (item2.buffer as ByteBuffer).getInt(position) + position
                codepointLength = (item2.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointLength = 0
            }
            // Every entry must have at least one code point. The trie end index below is length -
            // 1.
            Checks.check(codepointLength > 0, "invalid metadata codepoint length")
            val trie = this.state as CharTrieNode
            val item3 = entry.metadataItem()
            val lengthOffset2 = item3.fieldOffset(16)
            val codepointLength2: Int
            if (lengthOffset2 != 0) {
                val position = lengthOffset2 + item3.bufferPosition
                val vectorStart = (item3.buffer as ByteBuffer).getInt(position) + position
                codepointLength2 = (item3.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointLength2 = 0
            }
            trie.put(entry, 0, codepointLength2 - 1)
        }
    }

    constructor(context: Context, callback: ActionMode.Callback) {
        this.kind = 14
        this.owner = context
        this.holder = callback
        this.state = ArrayList<Any?>()
        this.store = LookupMap<Menu, Menu>(0)
    }

    constructor(matcher: Matcher, input: CharSequence) {
        this.kind = 7
        this.holder = matcher
        this.owner = input
        this.state = MatchGroups(this, 1)
    }

    constructor(repository: DataRepository, list: List<*>) {
        this.kind = 3
        this.store = repository
        this.holder = SuspendLock()
        this.owner = Completions.create()
        this.state = list.toList()
    }

    constructor(animations: PerIndexAnimations) {
        this.kind = 15
        this.holder = animations
    }

    constructor(animation: FloatAnimation) : this(PerIndexAnimations(animation, 14))

    constructor(pager: ViewPager2) {
        this.kind = 17
        this.store = pager
        this.holder = PageCommand(this, 0)
        this.owner = PageCommand(this, 1)
    }

    override fun isInfinite(): Boolean = false

    fun matchRange(): IntRange {
        val matcher = this.holder as Matcher
        return RangeUtil.between(matcher.start(), matcher.end())
    }

    @Synchronized
    fun executorService(): ExecutorService {
        // Created lazily under this instance's lock, so all callers share one pool.
        var executorService = this.holder as ThreadPoolExecutor?
        if (executorService == null) {
            val unit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val threadName = NetUtil.clientName + " Dispatcher"
            val threadFactory = NamedThreadFactory(threadName, false)
            // No core threads and an unbounded maximum. The SynchronousQueue hands each task
            // straight to a thread, so a submit with no idle thread starts a new one. Idle threads
            // exit after 60 s.
            executorService = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
            this.holder = executorService
        }
        return executorService
    }

    fun nestedScope(): TaskScope {
        // Returns null until a dispatcher is attached, and this throws until then.
        val coroutineScope = (this.state as Function0<*>).invoke() as TaskScope?
        if (coroutineScope == null) {
            throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        }
        return coroutineScope
    }

    /** Returns the cached model for [key], or creates and stores a new one. */
    fun get(modelClass: ModelClass, key: String): Model {
        return synchronized(this.store as Token) {
            val modelStore = this.holder as ModelStore
            // The whole lookup-or-create runs under the token's lock, so concurrent callers with
            // one key get the same model.
            val existing = modelStore.map.get(key) as Model?
            if (modelClass.isInstance(existing)) {
                val factory = this.owner as ModelFactory?
                if (factory is SavedStateFactory) {
                    // An existing model is re-attached to saved state only when the factory has a
                    // lifecycle.
                    val lifecycle = factory.lifecycle
                    if (lifecycle != null) {
                        StateAttacher.attach(existing!!, factory.registry!!, lifecycle)
                    }
                }
                existing!!
            } else {
                val extras = MutableExtras(this.state as InitialExtras)
                extras.map.put(ModelKeys.KEY, key)
                val factory = this.owner as ModelFactory
                // Factories that lack the newer create overloads throw AbstractMethodError, so the
                // call falls back to the class-with-extras form and then to the class-only form.
                val created: Model = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(ClassMapper.toJavaClass(modelClass), extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(ClassMapper.toJavaClass(modelClass))
                    }
                }
                // A model replaced under the same key is cleared.
                val previous = (this.holder as ModelStore).map.put(key, created) as Model?
                if (previous != null) {
                    previous.clear()
                }
                created
            }
        }
    }

    override fun toString(): String = when (this.kind) {
        4 -> (this.holder as Socket).toString()
        else -> super.toString()
    }
}
