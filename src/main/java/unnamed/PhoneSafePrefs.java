/*
 * Process-wide accessor for the "phone_safe" SharedPreferences file: authorization, trial and
 * install day counters, scheduled times and notification settings. Each getter opens the file
 * through the stored context and reads one key with a default. Each put helper writes one key and
 * commits it. Authorization combines the stored auth code, its server result and the nosn premium
 * flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class PhoneSafePrefs {
    /**
     * Created lazily by getInstance, which keeps the application context rather than the context
     * passed in.
     */
    public static PhoneSafePrefs instance;
    public final Context context;

    public PhoneSafePrefs(Context context) {
        this.context = context;
    }

    public static PhoneSafePrefs getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new PhoneSafePrefs(context.getApplicationContext());
            return instance;
        }
    }

    public void setSerialExpire(boolean el) {
        putBooleanPref("serial_expire", el);
    }

    public boolean isAppLogOpen() {
        return getBooleanPref("app_log_open", true);
    }

    public boolean isOnlineAuthExpired() {
        // Zero means no check time is stored, which counts as expired. Otherwise the check lapses
        // once 864,000,000 ms, ten days, have passed.
        long last = getLongPref(0, "online_auth_time");
        if (0L == last) {
            return true;
        }

        long current = System.currentTimeMillis();
        return current - last >= 24 * 60 * 60 * 1000L * 10;
    }

    public boolean isAuthCodeState() {
        return getBooleanPref("auth_code_state", false);
    }

    /**
     * Takes the default first and the key second, the reverse order of getBooleanPref.
     */
    public long getLongPref(long default_value, String pref_name) {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getLong(pref_name, default_value);
    }

    public boolean getBooleanPref(String pref_name, boolean default_value) {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getBoolean(pref_name, default_value);
    }

    public long getAppLogShowTime() {
        // The default comes from a Calendar set to year 0, month 0, day 0 at 12:00. Only its time
        // of day is used when formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, 12, 0);
        return getLongPref(calendar.getTime().getTime(), "app_log_show_time");
    }

    public long getAppLogShowDay() {
        return getLongPref(1l, "app_log_show_day");
    }

    public String formatAppLogShowTime() {
        long timeStamp = getAppLogShowTime();
        // Prints the AM/PM marker before the 12-hour time, so noon gives "PM 12:00" in an English
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm");
        return sdf.format(new Date(timeStamp));
    }

    public String getAuthCode() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getString("auth_code", "");
    }

    public boolean isCallNotificationEnabled() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getBoolean("call_notification_enabled", false);
    }

    public boolean isEndCallEnabled() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getBoolean("end_call_enabled", false);
    }

    public int getEndCallTime() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getInt("end_call_time", 285);
    }

    /**
     * The first call stores the current time and reports day 1. Later calls count whole days since
     * then plus one, so 36 hours later gives 2. A clock set earlier than the stored time also
     * gives 1.
     */
    public int getInstallDays() {
        long home = getLongPref(0, "install_day");
        long cur_time = System.currentTimeMillis();
        if (0L == home) {
            putLongPref(System.currentTimeMillis(), "install_day");
            return 1;
        }
        if (cur_time < home) {
            return 1;
        }
        return (int) ((cur_time - home) / (24 * 60 * 60 * 1000l)) + 1;
    }

    public boolean isNosnPremium() {
        return getBooleanPref("nosn_premmium", false);
    }

    public int getNotificationTime() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getInt("notification_time", 250);
    }

    public long getScheduleScanTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, 12, 0);
        return getLongPref(calendar.getTime().getTime(), "schedule_scan_time");
    }

    public String formatScheduleScanTime() {
        long timeStamp = getScheduleScanTime();
        SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm");
        return sdf.format(new Date(timeStamp));
    }

    public File getUpdateApkFile() {
        // Builds the path of update.apk inside the app's external cache directory.
        File sdcard_dir = context.getExternalCacheDir();
        return new File(sdcard_dir.getPath() + "/update.apk");
    }

    /**
     * Same day counting as getInstallDays, kept under its own try_first_day key.
     */
    public int getTryDays() {
        long home = getLongPref(0, "try_first_day");
        long cur_time = System.currentTimeMillis();
        if (0L == home) {
            putLongPref(cur_time, "try_first_day");
            return 1;
        }

        if (cur_time < home) {
            return 1;
        }

        return (int) ((cur_time - home) / (24 * 60 * 60 * 1000l)) + 1;
    }

    public boolean isVpnToastEnabled() {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        return pref.getBoolean("vpn_toast_enable", true);
    }

    /**
     * commit writes synchronously, so each put blocks until the file is saved.
     */
    public void putLongPref(long value, String pref_name) {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(pref_name, value);
        editor.commit();
    }

    public void putStringPref(String pref_name, String value) {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(pref_name, value);
        editor.commit();
    }

    public void putBooleanPref(String pref_name, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(pref_name, value);
        editor.commit();
    }

    public void enableNosnPremium() {
        putBooleanPref("nosn_premmium", true);
    }

    /** A stored serial that the server accepted, or the Play premium of a build without serial. */
    public boolean isAuthorized() {
        // && binds tighter than ||. A nonempty auth code with a true server state authorizes, and
        // so does the premium flag alone.
        return isAuthCodeState() && !getAuthCode().isEmpty() || isNosnPremium();
    }

    /** A completed Play purchase: the build without serial counts as premium. */
    public void saveAuthorized() {
        enableNosnPremium();
    }

    /**
     * Writes the same key as enableNosnPremium, so passing false also withdraws what
     * saveAuthorized granted.
     */
    public void setAuthFlag(boolean premium) {
        putBooleanPref("nosn_premmium", premium);
    }

    public void setTrialMode(boolean trial) {
        putBooleanPref("trial_mode", trial);
    }

    /** Forgets the serial, its server answer and the time of the last online check. */
    public void resetAuth() {
        putStringPref("auth_code", "");
        // Resets the server state to false and the result code to 0. Afterwards isAuthorized
        // depends only on the premium flag.
        saveAuthResult(0, false);
        putLongPref(0, "online_auth_time");
    }

    /**
     * The state and the code are saved in two separate commits, the state first.
     */
    public void saveAuthResult(int code, boolean status) {
        putBooleanPref("auth_code_state", status);
        SharedPreferences spref = context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("auth_result_code", code);
        editor.commit();
    }
}
