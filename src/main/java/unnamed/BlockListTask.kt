package unnamed

import android.content.Intent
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
            0 -> PhoneBlockSmsKeywordActivity.reloadKeywords(target as PhoneBlockSmsKeywordActivity)
            // Reloads every cache whether or not it was already loaded: the black list (state 1)
            // and white list (state 2) that the call and SMS checks read, the blocked SMS and the
            // blocked calls.
            4 -> {
                val service = target as PhoneSafeService
                val numbers = PhoneBlockManager.getInstance(service)
                numbers.holder = numbers.getContactsByState(1)
                numbers.state = numbers.getContactsByState(2)
                val messages = PhoneBlockManager.getDelegatedInstance(service)
                messages.store = messages.readBlockedSms()
                val callLog = CallLogManager.getInstance(service)
                callLog.calls = callLog.queryCalls()
            }
            6 -> QRCodeResultActivity.fetchUrlTitle(target as QRCodeResultActivity)
            9 -> (target as EditText).requestFocus()
            10 -> SerialCodeConfirmActivity.invokeOpenFaqPage(target as SerialCodeConfirmActivity)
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
            15 -> TrafficDefenseMainActivity.callRequestOverlay(target as TrafficDefenseMainActivity)
            // These three cases all do the same refresh.
            16, 17, 18 -> {
                val context = (target as TrafficEditListener).activity.baseContext
                val manager = TrafficDefenseManager.getInstance(context)
                manager.updateNotification()
            }

        }
    }
}
