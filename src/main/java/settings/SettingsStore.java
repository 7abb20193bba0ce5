package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in the "phone_safe" preferences, the same file PhoneSafePrefs uses, so
 * the premium flag written here is the one the rest of the app reads (isNosnPremium).
 */
public final class SettingsStore {
    private static SettingsStore instance;
    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
    }

    /** Keeps the application context, so the shared instance holds no activity. */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    public static SettingsStore get(Context context) {
        return getInstance(context);
    }

    /** Set when Play reports an owned premium subscription. */
    public void setPremiumPurchased(boolean purchased) {
        prefs.edit().putBoolean("nosn_premmium", purchased).commit();
    }

    public void setTrialMode(boolean trial) {
        prefs.edit().putBoolean("trial_mode", trial).commit();
    }

    /** Date of the last push message shown, "" when none was. */
    public String lastDate() {
        return prefs.getString("push_last_date", "");
    }

    public void setLastDate(String date) {
        prefs.edit().putString("push_last_date", date).commit();
    }

    /** Whether a push message plays the notification sound; on until turned off. */
    public boolean isSoundEnabled() {
        return prefs.getBoolean("push_sound", true);
    }

    /** The serial (activation) code in use, "" when there is none. */
    public String getActivationCode() {
        return prefs.getString("auth_code", "");
    }

    /**
     * True when the last successful online check is missing or 10 days old or more, the same rule
     * as PhoneSafePrefs.isOnlineAuthExpired.
     */
    public boolean checkNeedOnlineAuth() {
        long last = prefs.getLong("online_auth_time", 0L);
        return last == 0L || System.currentTimeMillis() - last >= 24 * 60 * 60 * 1000L * 10;
    }

    /** Whether the server confirmed the serial at the last check. */
    public boolean checkOnlineAuthState() {
        return prefs.getBoolean("auth_code_state", false);
    }

    /** A paid user without a serial (Play purchase or paid-user server) needs no online check. */
    public boolean isAuthExempt() {
        return prefs.getBoolean("nosn_premmium", false);
    }

    /** Set when a check found the serial expired or refused. */
    public boolean isLicenseExpired() {
        return prefs.getBoolean("serial_expire", false);
    }
}
