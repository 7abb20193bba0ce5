// Library internals (jsoup text walker, coroutine flow collector, OkHttp route planner, drag list,
// fling, profile installer, autofill, Compose pointer and snapshot helpers, region) moved unchanged
// out of ServerApi.kt, with the constructor that built their backing objects. Nothing in the app
// reaches them; this file stays out of the build.
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.graphics.Region
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import com.woxthebox.draglistview.DragListView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Every member casts mId to the type it needs. A method is only usable on an instance whose
 * constructor stored that type; otherwise the cast throws ClassCastException.
 */
class ServerApiInternals : OnItemActionListener, ApplyProvider, SuspendSource, ConnectionFinder, DragStartListener,
        ProfileInstallCallback, FlingTarget {

    /** Backing object; its type depends on the constructor that created this instance. */
    @JvmField
    var mId: Any? = null

    /**
     * The values 18, 20, 24, 26 and 28 each pick one backing object. Any other value builds a
     * ManagedValuesStore and enters composition unless the store is already remembered, and
     * entering it a second time fails.
     */
    constructor(i: Int) {
        when (i) {
            18 -> mId = if (Build.VERSION.SDK_INT >= 28) PlatformImpl(23) else PlatformImpl(24)
            20 -> mId = LongObjectMap(null)
            24 -> mId = LinkedHashSet<Any?>()
            26 -> mId = Region()
            28 -> mId = HttpClient()
            else -> {
                val store = ManagedValuesStore()
                mId = store
                if (!store.isRemembered) {
                    if (store.isInComposition) {
                        CompositionErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enterComposition()
                    store.isInComposition = true
                }
            }
        }
    }

    /**
     * After a block element that is followed by a text node, a space is added unless the text so
     * far already ends in whitespace. This keeps the block's text and the next text from running
     * together.
     */
    override fun onItemClick(item: DomNode, position: Int) {
        val builder = mId as StringBuilder
        if (item is DomElement) {
            if (item.tag.isBlock && item.nextSibling() is DomTextNode && !DomTextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ')
            }
        }
    }

    override fun onItemLongClick(item: DomNode, position: Int) {
        val builder = mId as StringBuilder
        if (item is DomTextNode) {
            val text = item.wholeText()
            // Text is appended unchanged when the parent preserves whitespace or when it is CDATA.
            // Otherwise runs of whitespace are normalised, taking into account whether the builder
            // already ends in whitespace.
            if (DomElement.preserveWhitespace(item.parent) || item is DomCDataNode) {
                builder.append(text)
            } else {
                WhitespaceUtils.appendNormalisedWhitespace(builder, text, DomTextNode.lastCharIsWhitespace(builder))
            }
        } else if (item is DomElement && builder.isNotEmpty()) {
            if (item.tag.isBlock || item.tag.name == "br") {
                if (!DomTextNode.lastCharIsWhitespace(builder)) {
                    builder.append(' ')
                }
            }
        }
    }

    override fun apply(): ApplyResult = mId as ApplyResult

    override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? {
        val frame: CollectContinuation
        // A set high bit in label marks a frame being resumed. The bit is cleared and the frame
        // reused; any other continuation gets a new frame.
        if (continuation is CollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = CollectContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val sink: InterceptedContinuation
        when (frame.label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val safeSink = SafeFlowSink(collector, frame.context)
                val outcome: Any?
                try {
                    frame.sink = safeSink
                    frame.label = 1
                    @Suppress("UNCHECKED_CAST")
                    val returned = (mId as Function2<Any?, Any?, Any?>).invoke(safeSink, frame)
                    // Any value other than the suspend marker is treated as completion with Unit.
                    outcome = if (returned !== suspended) Unit else returned
                } catch (e: Throwable) {
                    // The sink releases its intercepted continuation on every exit: normal
                    // completion, a throw from the block, or a failed resume.
                    safeSink.releaseIntercepted()
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                sink = safeSink
            }
            1 -> {
                sink = frame.sink
                try {
                    ResultUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    sink.releaseIntercepted()
                    throw e
                }
            }
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        sink.releaseIntercepted()
        return Unit
    }

    /**
     * The loop runs until the call is cancelled. A plan that is already ready skips connecting.
     * TLS and later steps run only when TCP produced neither a follow-up plan nor an error.
     */
    override fun findConnection(): PooledConnection? {
        val planner = mId as DefaultRoutePlanning
        var firstException: IOException? = null
        while (!planner.call.isCanceled) {
            try {
                val plan = planner.plan()
                if (!plan.isReady()) {
                    var outcome = plan.connectTcp()
                    if (outcome.nextPlan == null && outcome.throwable == null) {
                        outcome = plan.connectTlsEtc()
                    }
                    val nextPlan = outcome.nextPlan
                    val failure = outcome.throwable
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // A follow-up plan goes to the front of deferredPlans, so it is the next
                        // one tried.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first IOException is the one thrown. Later ones are attached to it as
                // suppressed, and it is thrown once the planner has no plan left.
                if (firstException == null) {
                    firstException = e
                } else {
                    ExceptionUtils.addSuppressed(firstException, e)
                }
                if (!planner.hasNext(null)) {
                    throw firstException
                }
            }
        }
        // Leaving the loop means the call was cancelled, which is reported as an IOException with
        // the message "Canceled".
        IoErrors.throwIo("Canceled")
        return null
    }

    override fun startDrag(view: View, itemId: Long): Boolean {
        val list = mId as DragListView
        return list.a.y(view, itemId, list.e, list.f)
    }

    override fun routePlanning(): RoutePlanning = mId as DefaultRoutePlanning

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data as their throwable. Other codes log at
        // debug level, and unlisted codes log an empty message. The code is always forwarded to
        // the receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (mId as ProfileInstallReceiver).setResultCode(code)
    }

    override fun isDragging(): Boolean = (mId as DragListView).a.d != 3

    override fun startFling(velocity: Float): Boolean {
        // A zero velocity returns false and leaves any running fling alone. Otherwise the running
        // fling is aborted first. The velocity is truncated toward zero, for example 1234.9
        // becomes 1234.
        if (velocity == 0.0f) {
            return false
        }
        stopFling()
        (mId as NestedScrollView).e(velocity.toInt())
        return true
    }

    /**
     * The scroll factor is returned negated.
     */
    override fun scrollFactor(): Float = -(mId as NestedScrollView).verticalScrollFactorCompat

    override fun stopFling() {
        (mId as NestedScrollView).d_2.abortAnimation()
    }

    /**
     * Guarded by this instance's monitor, the same one queryPackageStats waits on.
     */
    @Synchronized
    fun removeCallback(route: NetRoute) {
        @Suppress("UNCHECKED_CAST")
        (mId as LinkedHashSet<Any?>).remove(route)
    }

    fun notifyVisibilityChanged(view: View, i: Int, isVisible: Boolean) {
        // Only runs on API 27 and above; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            (mId as AutofillManager).notifyViewVisibilityChanged(view, i, isVisible)
        }
    }

    /**
     * previous holds a snapshot of each pointer that is currently down, keyed by id.
     */
    fun createPointerChanges(event: InputEventHolder, mapper: PositionMapper): InputEventHolder {
        val previous = mId as LongObjectMap
        val changes = LongObjectMap((event.items as ArrayList<*>).size)
        val items = event.items as ArrayList<*>
        val size = items.size
        for (i in 0 until size) {
            val data = items[i] as RawPointerData
            val id = data.id
            val last = previous.get(id) as PointerSnapshot?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no snapshot reports its current time and position as the previous
            // ones, and previousDown as false.
            if (last == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousTime = last.uptime
                previousDown = last.down
                // The stored position is in screen coordinates and is mapped into local
                // coordinates here.
                previousPosition = mapper.screenToLocal(last.positionOnScreen)
            }
            changes.put(data.id, PointerChange(data.id, data.uptime, data.position, data.down, data.pressure,
                    previousTime, previousPosition, previousDown, data.type, data.activeHover, data.historical,
                    data.scrollDelta, data.originalEventPosition, data.classification))
            val down = data.down
            // Lifting a pointer removes its snapshot, so a later down with the same id starts
            // fresh.
            if (down) {
                previous.put(id, PointerSnapshot(data.uptime, data.positionOnScreen, down))
            } else {
                previous.remove(id)
            }
        }
        return InputEventHolder(15, changes, event)
    }

    fun runAndWatch(scope: WatchScope, function: () -> Any?): Any? {
        // A null mId means the manager was disposed, and this fails.
        if ((mId as WatchManager?) == null) {
            SubscriptionErrors.fail("Called runAndWatch on a manager that has been disposed of")
        }
        val current = mId as WatchManager
        // A single-channel manager that gets a second, different scope is promoted to a
        // multi-channel manager.
        if (current is SingleChannelWatchManager) {
            val channel = current.channel
            if (channel != null && channel != scope) {
                val promoted = MultiChannelWatchManager()
                val watchedChannel = current.channel
                if (watchedChannel == null) {
                    SubscriptionErrors.fail("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                // Existing readers are copied over as subscriptions to the old channel: the single
                // reader if there is no set, otherwise every element of the set.
                val readers = current.readers
                val subscriptions = promoted.subscriptions
                if (readers == null) {
                    val reader = current.singleReader
                    subscriptions.add(ChannelSubscription(reader, watchedChannel))
                } else {
                    val elements = readers.elements
                    val metadata = readers.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        // Walk the occupied slots encoded in the set's metadata words.
                        while (true) {
                            var slot = metadata[index]
                            // Each metadata word packs 8 control bytes, and the mask is the high
                            // bit of every byte. The test skips words with no occupied slot. A
                            // byte below 0x80 is occupied.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Full words scan 8 slots and the last word scans 7. For example,
                                // word 2 with slot 3 gives element 19.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(index shl 3) + j]
                                        subscriptions.add(ChannelSubscription(element, watchedChannel))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // The new manager is activated before the old one is disposed, and only then
                // replaces mId.
                promoted.activate()
                current.dispose()
                mId = promoted
            }
        }
        val manager = mId as WatchManager
        val readObserver = manager.createReadObserver(scope)
        val snapshot = SnapshotRegistry.currentSnapshot().takeNestedSnapshot(readObserver)
        manager.beginWatch(scope)
        // The function runs inside a nested snapshot that carries the read observer. The previous
        // snapshot is restored and the nested one disposed even if the function throws. endWatch
        // runs only when it returns normally.
        val result = try {
            val previous = snapshot.enter()
            try {
                function.invoke()
            } finally {
                SnapshotScope.restoreCurrent(previous)
            }
        } finally {
            snapshot.dispose()
        }
        manager.endWatch()
        return result
    }

    fun setRegion(pair: IntBounds) {
        (mId as Region).set(pair.left, pair.top, pair.right, pair.bottom)
    }

}
