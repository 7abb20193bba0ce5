package unnamed;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Finds the package of the app in the foreground: from the usage events of the last minute on
 * API 22 and later (needs usage access; "" without it), from the running tasks before.
 */
public final class TopActivityHelper {

    private TopActivityHelper() {
    }

    public static String getTopPackage(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (manager == null) {
                return "";
            }
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - 60 * 1000L, now);
            String top = "";
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
            return top;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getPackageName();
    }
}
