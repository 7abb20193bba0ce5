/*
 * Writes the verified flag to the "tapnow" shared preferences. context must be set before
 * setVerified is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class VerifyPrefs {
    public static VerifyPrefs instance;
    public Context context;

    public VerifyPrefs() {
    }

    public final void setVerified(boolean who) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = this.context.getSharedPreferences("tapnow", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasVerify", who);
        // commit writes synchronously, so the value is stored by the time the method returns.
        editor.commit();

    }
}
