package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The blue light filter's settings in the "bluelightcut_info" preferences: the mode (one of
 * NightTimeMode, DayTimeMode, TwilightMode, TungstenMode, FluorescentMode, CandleLightMode, or ""
 * while the filter is off), the on flag, the tint alpha, and the daily schedule with its start and
 * finish times (only hour and minute count).
 */
public final class BlueLightCutSettings {
    private BlueLightCutSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE);
    }

    public static String getMode(Context context) {
        return prefs(context).getString("bluelightcut_mode", "");
    }

    public static void setMode(Context context, String mode) {
        prefs(context).edit().putString("bluelightcut_mode", mode).commit();
    }

    public static boolean isBlueLightOn(Context context) {
        return prefs(context).getBoolean("bluelightcut_on", false);
    }

    public static void setBlueLightOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("bluelightcut_on", on).commit();
    }

    /**
     * The tint's alpha, 0 to 0.5 from the intensity slider; -1 while none is chosen.
     */
    public static void setAlpha(Context context, float alpha) {
        prefs(context).edit().putFloat("bluelightcut_alpha", alpha).commit();
    }

    public static boolean isScheduleEnabled(Context context) {
        return prefs(context).getBoolean("bluelightcut_schedule", false);
    }

    /**
     * When the scheduled filter starts; 22:00 today until a time is chosen.
     */
    public static long getStartTime(Context context) {
        return prefs(context).getLong("bluelightcut_schedule_start_date", todayAt(22, 0));
    }

    /**
     * When the scheduled filter ends; 07:00 today until a time is chosen.
     */
    public static long getFinishTime(Context context) {
        return prefs(context).getLong("bluelightcut_schedule_finish_date", todayAt(7, 0));
    }

    public static long todayAt(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
