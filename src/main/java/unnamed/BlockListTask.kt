/*
 * Runs one job chosen by caseId. Cases 1 to 3 turn a cached list of blocked numbers, call records
 * or blocked messages into row maps and post them to the view's handler. Case 4 reloads those
 * caches, and the remaining cases hand the target to a single method or start the next screen. The
 * list caches live on manager instances and are filled on first read, so only case 4 refreshes
 * them once loaded. Any caseId not listed does nothing.
 */
package unnamed

import android.content.Intent
import android.os.Message
import android.text.format.DateFormat
import android.widget.EditText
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
 * paired with the wrong target throws ClassCastException.
 */
class BlockListTask(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            // Each single-call case only casts target and passes it to one method; no lists or
            // messages are involved.
            0 -> PhoneBlockSmsKeywordActivity.reloadKeywords(target as PhoneBlockSmsKeywordActivity)
            1 -> {
                val state = target as BlockListView
                val list = ArrayList<Any?>()
                val isBlackList = state.isBlackList()
                val context = state.context
                val entries: ArrayList<*>
                // Blacklist entries (state 1) are cached in holder and the other list (state 2) in
                // state; a null field is loaded once and written back, so later runs reuse it
                // until case 4 reloads it.
                if (isBlackList) {
                    val data = PhoneBlockManager.getInstance(context)
                    entries = data.holder as ArrayList<*>? ?: data.getContactsByState(1).also { data.holder = it }
                } else {
                    val data = PhoneBlockManager.getInstance(context)
                    entries = data.state as ArrayList<*>? ?: data.getContactsByState(2).also { data.state = it }
                }
                // An empty list still posts a message, with an empty data list.
                if (!entries.isEmpty()) {
                    for (item in entries) {
                        val entry = item as BlockEntry
                        val map = HashMap<String, Any?>()
                        val number = entry.phoneNum
                        val name = entry.name
                        var mode = entry.blockMode
                        map["info"] = entry
                        map["title"] = LabelUtils.displayName(name, number)
                        // Only blacklist rows get a subtitle; blockMode is used as an index into
                        // the phone_block_mode array, so it must be in range.
                        if (state.isBlackList()) {
                            val label = context.getString(R.string.phone_block_edit_block_mode)
                            // With feature 300 off, the subtitle always shows mode 1, whatever the
                            // entry stores.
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
                // The message has what set to 1 and obj set to a map with the view under view and
                // the rows under data; cases 2 and 3 post the same shape.
                val result = HashMap<String, Any?>()
                result["view"] = state
                result["data"] = list
                val handler = state.handler
                handler.sendMessage(Message.obtain(handler, 1, result))
            }
            2 -> {
                val state = target as BlockListView
                val list = ArrayList<Any?>()
                val context = state.context
                val callLog = CallLogManager.getInstance(context)
                // Call records are cached in calls the same way, loaded on first use.
                val records = callLog.calls as ArrayList<*>? ?: callLog.queryCalls().also { callLog.calls = it }
                for (item in records) {
                    val record = item as TimestampRecord
                    val map = HashMap<String, Any?>()
                    map["name"] = LabelUtils.displayName(record.label, record.title)
                    // kk prints the hour as 1 to 24.
                    map["date"] = String.format(
                        "%s %s",
                        context.getString(R.string.phone_block_call_time),
                        DateFormat.format("MM/dd kk:mm", record.endMillis)
                    )
                    map["info"] = record
                    // Each row starts collapsed.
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
                val state = target as BlockListView
                val list = ArrayList<Any?>()
                val data = PhoneBlockManager.getDelegatedInstance(state.context)
                // Blocked messages come from the delegated instance's store field, not the
                // instance used for numbers.
                val messages = data.store as ArrayList<*>? ?: data.readBlockedSms().also { data.store = it }
                for (item in messages) {
                    val sms = item as SmsData
                    val map = HashMap<String, Any?>()
                    map["name"] = LabelUtils.displayName(sms.contactName, sms.address)
                    // The body text is the message date in brackets, a space, then the message.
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
            // resolver is reset, and message records live in the SMS store instead.
            4 -> {
                val service = target as PhoneSafeService
                // A read of the service's one static field, its value unused.
                PhoneSafeService.NOTIFICATION_ID
                // These are the same fields that cases 1 to 3 read, so the next listing after this
                // runs shows the reloaded data.
                val numbers = PhoneBlockManager.getInstance(service)
                numbers.holder = numbers.getContactsByState(1)
                numbers.state = numbers.getContactsByState(2)
                numbers.store = ContactNameResolver()
                val messages = PhoneBlockManager.getDelegatedInstance(service)
                messages.store = messages.readBlockedSms()
                val callLog = CallLogManager.getInstance(service)
                callLog.calls = callLog.queryCalls()
                val settings = MultiStateHolder.getContextInstance(service)
                // Block keywords are stored in the settings instance's secondary field.
                settings.secondary = settings.loadBlockKeywords()
            }
            6 -> QRCodeResultActivity.fetchUrlTitle(target as QRCodeResultActivity)
            9 -> (target as EditText).requestFocus()
            10 -> SerialCodeConfirmActivity.invokeOpenFaqPage(target as SerialCodeConfirmActivity)
            11 -> {
                // target must be a DispatchingReceiver whose own target is the SplashActivity.
                val activity = (target as DispatchingReceiver).target as SplashActivity
                // The first match wins: premium users go to the main screen, then feature 120 is
                // checked, then feature 310, and otherwise the online auth screen is used.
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
                // finish() closes the splash screen once the next screen has been started.
                activity.finish()
            }
            15 -> TrafficDefenseMainActivity.callRequestOverlay(target as TrafficDefenseMainActivity)
            16, 17, 18 -> {
                // Cases 16 to 18 do the same thing: they refresh the traffic notification through
                // the manager for the activity's base context.
                val context = (target as TrafficEditListener).activity.baseContext
                val manager = TrafficDefenseManager.getInstance(context)
                manager.updateNotification()
            }

        }
    }
}
