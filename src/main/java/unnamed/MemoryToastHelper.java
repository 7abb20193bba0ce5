package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.Calendar;

import jp.velberia.kmsplus.PhoneSafeService;

/**
 * The periodic protection report ("app log"), the freed-space toasts that feed it, and the SIM
 * identity that the anti-theft SIM-change check compares against.
 * <ul>
 * <li>Report: while the app log is on, an alarm starts PhoneSafeService with action
 * "action_app_log" every "app_log_show_day" days at the time of day in "app_log_show_time"; the
 * service shows the detected-danger count and resets the counters.</li>
 * <li>Freed space: every clean-up shows the amount as a toast and adds it to "cleaned_space".</li>
 * <li>SIM: the phone number and IMSI are kept in the "burglar_setting" preferences as
 * "current_phonenum" and "imsi".</li>
 * </ul>
 */
public final class MemoryToastHelper {
    private static final int APP_LOG_REQUEST_CODE = 2001;

    private MemoryToastHelper() {
    }

    private static PendingIntent appLogIntent(Context context) {
        Intent intent = new Intent(context, PhoneSafeService.class);
        intent.putExtra("action", "action_app_log");
        return PendingIntent.getService(context, APP_LOG_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Arms the report alarm. The first report comes at the next occurrence of the stored time of
     * day, e.g. at 12:00 today when it is 09:30, tomorrow when it is 13:00.
     */
    public static void enable(Context context) {
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        Calendar showTime = Calendar.getInstance();
        showTime.setTimeInMillis(prefs.getAppLogShowTime());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, showTime.get(Calendar.HOUR_OF_DAY));
        first.set(Calendar.MINUTE, showTime.get(Calendar.MINUTE));
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        if (first.getTimeInMillis() <= System.currentTimeMillis()) {
            first.add(Calendar.DAY_OF_YEAR, 1);
        }
        long days = Math.max(1L, prefs.getAppLogShowDay());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(), days * 86400000L, appLogIntent(context));
    }

    public static void disable(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(appLogIntent(context));
    }

    /** Re-arms the report after the interval or the time changed. */
    public static void update(Context context) {
        enable(context);
    }

    /**
     * Called when the protection service starts with the app log on: the report alarm does not
     * survive a reboot, so it is armed again.
     */
    public static void showMemoryToast(Context context) {
        enable(context);
    }

    /** Dangerous apps found since the last report. */
    public static long getDangerCount(Context context) {
        return PhoneSafePrefs.getInstance(context).getLongPref(0L, "danger_app_detect_count");
    }

    /** The number the report shows: the dangerous apps found since the last report. */
    public static long getLogCount(Context context) {
        return getDangerCount(context);
    }

    /**
     * Shows "&lt;size&gt; を解放しました" and adds bytes to the cleaned space of the report.
     */
    public static void showReleasedMemory(Context context, long bytes) {
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        prefs.putLongPref(prefs.getLongPref(0L, "cleaned_space") + bytes, "cleaned_space");
        Toast.makeText(context, context.getString(R.string.released_space_toast, Formatter.formatFileSize(context, bytes)), Toast.LENGTH_SHORT).show();
    }

    public static void showFreedMemory(Context context, long bytes) {
        showReleasedMemory(context, bytes);
    }

    public static void showClearResult(Context context, long bytes) {
        showReleasedMemory(context, bytes);
    }

    public static void showMemorySaved(Context context, long bytes) {
        showReleasedMemory(context, bytes);
    }

    /**
     * Stores the current phone number and IMSI as the SIM that belongs to this phone. Without the
     * phone permissions nothing is stored. The IMSI can only be read below API 29.
     */
    public static void updateSimInfo(Context context) {
        if (PermissionUtils.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= 30 && PermissionUtils.checkSelfPermission(context, "android.permission.READ_PHONE_NUMBERS") != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number();
        String imsi = Build.VERSION.SDK_INT < 29 ? telephonyManager.getSubscriberId() : "";
        SharedPreferences.Editor editor = context.getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).edit();
        editor.putString("current_phonenum", TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
        editor.putString("imsi", TextUtils.isEmpty(imsi) ? "" : imsi);
        editor.apply();
    }

    /** Anti-theft was just turned on: the SIM now in the phone becomes the reference. */
    public static void resetCounter(Context context) {
        updateSimInfo(context);
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
