package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private space and app lock settings ("privacy_settings"), which hold the MD5 of the lock
 * password under "password".
 */
public final class PreferenceHolder {
    public final SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        this.preferences = context.getSharedPreferences("privacy_settings", Context.MODE_PRIVATE);
    }
}
