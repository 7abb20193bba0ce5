// App cases moved out of BlockListTask.kt: no code creates cases 1, 2 or 3, and their targets and
// helpers (PhoneBlockState, PhoneBlockData, CallLogStore, CallRecord, LabelUtils, StringConcat)
// exist nowhere in the tree. The block-list pages load their rows through
// BlockListView and BlockListLoader instead. This file stays out of the build.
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
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity

class BlockListTaskUnreached(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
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
        }
    }
}
