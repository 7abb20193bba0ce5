package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity

/**
 * Licence check of a Compose-flavour screen that can be opened without passing the main screen
 * (the browser, from its home-screen shortcut). Without a stored serial the app is not licensed:
 * the serial input opens instead and the screen closes.
 */
fun initAuthState(activity: Activity, context: Context) {
    if (TextUtils.isEmpty(PhoneSafePrefs.getInstance(context).authCode)) {
        activity.startActivity(Intent(activity, MonsterAuthActivity::class.java))
        activity.finish()
    }
}
