package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity

/**
 * Licence check of a Compose-flavour screen that can be opened without passing the main screen
 * (the browser, from its home-screen shortcut). As in the splash, only a serial that the licence
 * server accepted lets the screen open; in any other state the serial input opens instead and the
 * screen closes.
 */
fun initAuthState(activity: Activity, context: Context) {
    val prefs = PhoneSafePrefs.getInstance(context)
    if (!prefs.isAuthCodeState || TextUtils.isEmpty(prefs.authCode)) {
        activity.startActivity(Intent(activity, MonsterAuthActivity::class.java))
        activity.finish()
    }
}
