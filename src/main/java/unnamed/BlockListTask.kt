package unnamed

import android.content.Intent
import android.os.Message
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import com.ixvatra.security.main.SplashActivity
import jp.velberia.kmsplus.NewMainActivity
import jp.velberia.kmsplus.OnlineAuthActivity
import jp.velberia.kmsplus.PhoneSafeService
import jp.velberia.kmsplus.auth.PurchaseSelectActivity
import jp.velberia.kmsplus.block.PhoneBlockSmsKeywordActivity
import jp.velberia.kmsplus.qr_code.QRCodeResultActivity
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity

/**
 * Runs one of many jobs picked by caseId. Each case casts target to its own type, so a caseId
 * paired with the wrong target throws ClassCastException. Any caseId above 19 runs the
 * WorkInitializer job.
 */
class BlockListTask(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> PhoneBlockSmsKeywordActivity.reloadKeywords(target as PhoneBlockSmsKeywordActivity)
            1 -> {
                val state = target as PhoneBlockState
                val list = ArrayList<Any?>()
                val isBlackList = state.isBlackList()
                val context = state.context
                val entries: ArrayList<*>
                if (isBlackList) {
                    val data = PhoneBlockData.getNumberInstance(context)
                    // A cached list is reused when present. Otherwise it is loaded (kind 1 here,
                    // kind 2 for the white list) and stored, so later runs skip the load.
                    entries = data.blackList as ArrayList<*>? ?: data.loadList(1).also { data.blackList = it }
                } else {
                    val data = PhoneBlockData.getNumberInstance(context)
                    entries = data.whiteList as ArrayList<*>? ?: data.loadList(2).also { data.whiteList = it }
                }
                // An empty list still posts a result with empty data, so the screen gets an update
                // either way.
                if (!entries.isEmpty()) {
                    for (item in entries) {
                        val entry = item as BlockEntry
                        val map = HashMap<String, Any?>()
                        val number = entry.number
                        val name = entry.name
                        var mode = entry.mode
                        map["info"] = entry
                        map["title"] = LabelUtils.displayName(name, number)
                        if (state.isBlackList()) {
                            val label = context.getString(R.string.phone_block_edit_block_mode)
                            // With feature 300 off, every entry shows mode 1 whatever it stored.
                            // The mode indexes phone_block_mode, so it must stay inside that
                            // array.
                            if (!FeatureFlags.isEnabled(300)) {
                                mode = 1
                            }
                            map["subtitle"] =
                                label + ":" + context.resources.getStringArray(R.array.phone_block_mode)[mode]
                        }
                        map["image"] = R.drawable.block_delete_btn
                        list.add(map)
                    }
                }
                val result = HashMap<String, Any?>()
                result["view"] = state
                result["data"] = list
                val handler = state.handler
                // The list is built on the calling thread. Only the finished map of view and data,
                // sent as message 1, reaches the handler's thread.
                handler.sendMessage(Message.obtain(handler, 1, result))
            }
            2 -> {
                val state = target as PhoneBlockState
                val list = ArrayList<Any?>()
                val context = state.context
                val callLog = CallLogStore.getInstance(context)
                val records = callLog.records as ArrayList<*>? ?: callLog.loadRecords().also { callLog.records = it }
                for (item in records) {
                    val record = item as CallRecord
                    val map = HashMap<String, Any?>()
                    map["name"] = LabelUtils.displayName(record.name, record.number)
                    // Gives the call-time label, a space, then a date such as "03/14 09:05".
                    map["date"] = String.format(
                        "%s %s",
                        context.getString(R.string.phone_block_call_time),
                        DateFormat.format("MM/dd kk:mm", record.time)
                    )
                    map["info"] = record
                    // Every row starts collapsed.
                    map["expanded"] = false
                    list.add(map)
                }
                val result = HashMap<String, Any?>()
                result["view"] = state
                result["data"] = list
                val handler = state.handler
                handler.sendMessage(Message.obtain(handler, 1, result))
            }
            3 -> {
                val state = target as PhoneBlockState
                val list = ArrayList<Any?>()
                val data = PhoneBlockData.getSmsInstance(state.context)
                val messages = data.messageList as ArrayList<*>? ?: data.loadMessages().also { data.messageList = it }
                for (item in messages) {
                    val sms = item as SmsRecord
                    val map = HashMap<String, Any?>()
                    map["name"] = LabelUtils.displayName(sms.name, sms.address)
                    // Gives a body such as "[03/14 09:05] hello".
                    map["body"] = StringConcat.of(
                        "[",
                        DateFormat.format("MM/dd kk:mm", sms.date).toString(),
                        "] ",
                        sms.body
                    )
                    map["expanded"] = false
                    map["sms"] = sms
                    list.add(map)
                }
                val result = HashMap<String, Any?>()
                result["view"] = state
                result["data"] = list
                val handler = state.handler
                handler.sendMessage(Message.obtain(handler, 1, result))
            }
            // Reloads every cache whether or not it was already loaded. The number store's
            // messageList is reset to an empty RecordList, and message records live in the SMS
            // store instead.
            4 -> {
                val service = target as PhoneSafeService
                PhoneSafeService.runState
                val numbers = PhoneBlockData.getNumberInstance(service)
                numbers.blackList = numbers.loadList(1)
                numbers.whiteList = numbers.loadList(2)
                numbers.messageList = RecordList()
                val messages = PhoneBlockData.getSmsInstance(service)
                messages.messageList = messages.loadMessages()
                val callLog = CallLogStore.getInstance(service)
                callLog.records = callLog.loadRecords()
                val settings = BlockSettingsStore.getInstance(service)
                settings.items = settings.loadItems()
            }
            5 -> {
                val tracker = target as AppLifecycleTracker
                val registry = tracker.registry
                // Pause is sent only when nothing is resumed. Stop also needs pauseSent, so stop
                // is never dispatched before a pause.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true
                    registry.dispatch(LifecycleEvent.ON_PAUSE)
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.dispatch(LifecycleEvent.ON_STOP)
                    tracker.stopSent = true
                }
            }
            6 -> QRCodeResultActivity.fetchUrlTitle(target as QRCodeResultActivity)
            7 -> DeferredAction.execute(target as DeferredAction)
            8 -> SearchBar.p(target as SearchBar)
            9 -> (target as EditText).requestFocus()
            10 -> SerialCodeConfirmActivity.openFaqPage(target as SerialCodeConfirmActivity)
            11 -> {
                // The target wraps the splash activity. The first matching check picks the next
                // screen: premium, then feature 120, then feature 310, else online auth.
                val activity = (target as DispatchingReceiver).target as SplashActivity
                val cls =
                    if (AppContext.getInstance().isPremium()) {
                        NewMainActivity::class.java
                    } else if (FeatureFlags.isEnabled(120)) {
                        MonsterAuthActivity::class.java
                    } else if (FeatureFlags.isEnabled(310)) {
                        PurchaseSelectActivity::class.java
                    } else {
                        OnlineAuthActivity::class.java
                    }
                val intent = Intent(activity, cls)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                // Finishing the splash screen keeps it off the back stack once the next screen is
                // up.
                activity.finish()
            }
            12 -> {
                val view = (target as DetachableView).view
                val parent = view.parent
                // A view with no parent, or a parent that is not a ViewGroup, is left as is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            13 -> TextInputLayout.a(target as TextInputLayout)
            14 -> {
                val session = target as ImeSession
                val controller = session.controller
                // Cleared first, so no task is recorded as pending while this queue is drained.
                session.pendingCommandTask = null
                val queue = session.commandQueue
                val view = session.view
                // If focus has moved to another text editor, the queued commands are dropped
                // unapplied. This view then never restarts input or toggles the keyboard over that
                // editor.
                if (!view.isFocused && view.rootView.findFocus()?.onCheckIsTextEditor() == true) {
                    queue.clear()
                } else {
                    // Start/stop decide both values; show/hide only counts while input was not stopped
                    var startInput: Boolean? = null
                    var showKeyboard: Boolean? = null
                    val items = queue.items
                    val size = queue.size
                    var i = 0
                    // Queue [stop, show] ends as start=false, show=false. Queue [start, hide] ends
                    // as start=true, show=false. Queue [show] alone leaves start null and only
                    // shows.
                    while (i < size) {
                        val command = items[i] as FeatureSwitchMode
                        when (command.ordinal) {
                            0 -> {
                                showKeyboard = true
                                startInput = true
                            }
                            1 -> {
                                showKeyboard = false
                                startInput = false
                            }
                            2, 3 -> {
                                if (startInput != false) {
                                    // One of ordinals 2 and 3 is ShowKeyboard and the other hides.
                                    showKeyboard = command == FeatureSwitchMode.ShowKeyboard
                                }
                            }
                            else -> {
                                Preconditions3.throwNoWhenBranch()
                                return
                            }
                        }
                        i++
                    }
                    queue.clear()
                    // When starting, input is restarted before the keyboard is shown. When
                    // stopping, it is restarted only after the keyboard is hidden.
                    if (startInput == true) {
                        val imm = (controller.imeManagerLazy as LazyValue).value as InputMethodManager
                        imm.restartInput(controller.view as View)
                    }
                    if (showKeyboard != null) {
                        if (showKeyboard) {
                            ((controller.keyboardController as FontRequestHolder).delegate as FontRequestHolder).showSoftInput()
                        } else {
                            ((controller.keyboardController as FontRequestHolder).delegate as FontRequestHolder).hideSoftInput()
                        }
                    }
                    if (startInput == false) {
                        val imm = (controller.imeManagerLazy as LazyValue).value as InputMethodManager
                        imm.restartInput(controller.view as View)
                    }
                }
            }
            15 -> TrafficDefenseMainActivity.callRequestOverlay(target as TrafficDefenseMainActivity)
            // These three cases all do the same refresh.
            16, 17, 18 -> {
                val context = (target as TrafficEditListener).host.baseContext
                val manager = TrafficDefenseManager.getInstance(context)
                manager.refresh()
            }
            19 -> UserMetadata.a(target as UserMetadata)
            else -> WorkInitializer.b(target as WorkInitializer)
        }
    }
}
