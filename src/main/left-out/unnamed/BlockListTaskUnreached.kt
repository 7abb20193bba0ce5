// App case moved out of BlockListTask.kt: no code creates case 6, and its target
// (QRCodeResultActivity) exists nowhere in the tree. This file stays out of the build.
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

class BlockListTaskUnreached(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            6 -> QRCodeResultActivity.fetchUrlTitle(target as QRCodeResultActivity)
        }
    }
}
