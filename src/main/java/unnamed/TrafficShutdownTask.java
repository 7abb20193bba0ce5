/*
 * Runs in the background to record mobile and then Wi-Fi traffic at shutdown. The mobile part
 * compares the current reading with lastTraffic saved in the "traffic" preferences, either storing
 * a new baseline or adding the growth to today's database total, then refreshes ranking and
 * notification and saves -1.0 as the last value. The Wi-Fi part does the same first-run
 * bookkeeping in its own preferences and hands off to recordWifiTraffic.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

public final class TrafficShutdownTask extends AsyncTask<Context, Void, Void> {

    @Override
    public final Void doInBackground(Context... params) {
        // Expects at least one Context, since params[0] is read directly.
        TrafficDefenseManager manager = TrafficDefenseManager.getInstance(params[0]);
        Context loadContext = manager.context;

        Logger logger = Logger.getLogger("TrafficDefenseManager");
        logger.info("shutdown update traffic");
        Log.i("TrafficDefenseManager", "shutdown update traffic");

        manager.disabled = true;
        SharedPreferences preferences = loadContext.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        // The first-run flag is read before it is cleared, so this run still acts on the old
        // value.
        boolean first = preferences.getBoolean("first_update", true);
        preferences.edit().putBoolean("first_update", false).apply();
        double finalMobileTraffic = TrafficDefenseManager.getMobileTraffic();
        double lastTraffic = (double) loadContext.getSharedPreferences("traffic", Context.MODE_PRIVATE).getFloat("lastTraffic", 0.0F);
        if (first) {
            manager.saveLastTraffic(finalMobileTraffic);
        } else if (finalMobileTraffic < lastTraffic) {
            if (finalMobileTraffic != 0.0) {
                manager.saveLastTraffic(finalMobileTraffic);
                ActivityHelper.logDebug("TrafficDefenseManager", " shutdown  update last traffic:" + finalMobileTraffic);
            } else {
                ActivityHelper.logDebug("TrafficDefenseManager", " shutdown exe here");
            }
        } else {
            MultiStateHolder multiStateHolder = MultiStateHolder.getInstance(loadContext.getApplicationContext());
            // Otherwise the growth is added to today, for example a saved 100 and a current 150
            // store 50.
            multiStateHolder.acquireDatabase().saveTodayTraffic(finalMobileTraffic - lastTraffic);
            multiStateHolder.releaseDatabase();
            manager.saveLastTraffic(finalMobileTraffic);
        }

        ContextHolder settingsManager = new ContextHolder(loadContext, 6);
        // Ranking is given mobileConnected as it was before it is refreshed two steps later.
        settingsManager.updateTrafficRanking(first, manager.mobileConnected);
        manager.updateNotification();
        manager.mobileConnected = manager.isMobileConnected();
        manager.saveLastTraffic(-1.0);
        logger.info("shutdown update traffic finish");
        Log.i("TrafficDefenseManager", "shutdown update traffic finish");
        TrafficDefenseManager wifiManager = TrafficDefenseManager.getInstance(params[0]);
        Log.i("TrafficDefenseManager", "start to updating wifi traffic for shutdown");
        wifiManager.disabled = true;
        SharedPreferences preferences2 = wifiManager.context.getSharedPreferences("traffic_wifi", Context.MODE_PRIVATE);
        boolean first2 = preferences2.getBoolean("first_update_wifi", true);
        preferences2.edit().putBoolean("first_update_wifi", false).apply();
        wifiManager.recordWifiTraffic(first2);
        wifiManager.saveLastWifiTraffic(-1.0);
        Log.i("TrafficDefenseManager", "finish updating wifi traffic for shutdown");
        return null;
    }
}
