/*
 * Tracks mobile and Wi-Fi data use by sampling the device-wide TrafficStats byte counters. The
 * growth since a baseline kept in the "traffic" preferences is added, in KB, to per-day database
 * rows, and those rows are summed over a billing cycle to drive a usage notification and an
 * over-limit dialog. runMobileUpdate and runWifiUpdate are the entry points; each has its own lock
 * and running flag, so only one run of each kind proceeds at a time, and both overwrite the shared
 * lastWifiTraffic baseline. Day rows are keyed by year*10000+month*100+day integers, and the cycle
 * start day is computed the same way in the three cycle readers. Database access goes through
 * MultiStateHolder.acquireDatabase followed by releaseDatabase.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import jp.velberia.kmsplus.traffic.TrafficWarningMonthDialog;

public final class TrafficDefenseManager {
    final private static String TAG = "TrafficDefenseManager";
    /**
     * Created lazily by getInstance; null until the first call.
     */
    public static TrafficDefenseManager instance;

    public final Context context;
    /**
     * When true, runMobileUpdate and runWifiUpdate return before doing any work.
     */
    public boolean disabled;

    /**
     * runLock is static while running belongs to the instance. The check and set of running happen
     * under the lock, so a second concurrent runMobileUpdate sees true and returns.
     */
    public static final Object runLock = new Object();
    public boolean running;
    /**
     * Same pattern as runLock and running, for runWifiUpdate only.
     */
    public static final Object wifiRunLock = new Object();
    public boolean wifiRunning;

    /**
     * Mobile connection state, captured at construction and again at the end of each completed
     * mobile run.
     */
    public boolean mobileConnected;
    /**
     * -1 means no notification has been shown yet; after that it holds the id returned by
     * NotificationHelper.showNotification, which is passed back on later updates.
     */
    public int notificationId = -1;

    public TrafficDefenseManager(final Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // caller's own context.
        this.context = context.getApplicationContext();
        disabled = false;
        running = false;
        wifiRunning = false;
        mobileConnected = isMobileConnected();
        ConnectivityManager mConnectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first Wi-Fi network found is used only to log whether it is connected; nothing is
        // stored.
        Network[] networks = mConnectivity.getAllNetworks();

        NetworkInfo wifiInfo = null;
        for (Network network : networks) {
            if (mConnectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI) {
                wifiInfo = mConnectivity.getNetworkInfo(network);
                break;
            }
        }
        if (wifiInfo != null) {
            Log.d(TAG, "connection , wifiInfo:wifi:" + wifiInfo.isConnected());
        } else {
            Log.d(TAG, "connection , wifiInfo is null");
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; contexts passed after
     * the first call are ignored.
     */
    public static synchronized TrafficDefenseManager getInstance(final Context context) {
        if (instance == null) {
            instance = new TrafficDefenseManager(context);
        }
        return instance;
    }

    public final boolean isMobileConnected() {
        boolean isConnect = false;
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = mConnectivity.getAllNetworks();
            NetworkInfo mobileInfo = null;

            // Takes the first network whose type is mobile; later mobile networks are not checked.
            for (Network network : networks) {
                if (mConnectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_MOBILE) {
                    mobileInfo = mConnectivity.getNetworkInfo(network);
                    break;
                }
            }
            if (mobileInfo == null)
                return false;

            final NetworkInfo.State mobile = mobileInfo.getState();
            // CONNECTING also counts, so a link that is still coming up reports true.
            isConnect = mobile == NetworkInfo.State.CONNECTED
                    || mobile == NetworkInfo.State.CONNECTING;
        } catch (final Exception e) {
            e.printStackTrace();
            isConnect = false;
        }
        return isConnect;
    }

    /**
     * Adds the growth of the mobile byte counter since the stored lastTraffic baseline to today's
     * mobile total, then refreshes the ranking and the notification. The month rollover runs
     * first, so the rank list and base traffic are reset before new usage is recorded, and the
     * baseline advances only after the delta is saved.
     */
    public final void runMobileUpdate() {
        if (FeatureFlags.isEnabled(108))
            return;

        if (disabled)
            return;

        // Only the check-and-set is locked; the rest of the run proceeds outside the lock with
        // running left true until it finishes.
        synchronized (runLock) {
            if (running) {
                Log.d(TAG, "is running return");
                return;
            }
            running = true;
            Log.d(TAG, "not run , enter");
        }

        // When updateMonthAndCheck reports true, the process rank list is cleared, the current
        // 0-based Calendar month is stored and base_traffic is reset to 0.
        if (CommonUtils2.updateMonthAndCheck(context)) {
            final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            db.clearProcessRanklist();
            instance.releaseDatabase();
            final SharedPreferences sp = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
            final Calendar calendar = Calendar.getInstance();
            sp.edit().putInt("month", calendar.get(Calendar.MONTH)).apply();

            context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit()
                    .putLong("base_traffic", 0).apply();
        }

        // A zero counter, as when both directions report UNSUPPORTED, records nothing and only
        // refreshes the notification. running is cleared here because this path skips the end of
        // the method.
        if (getMobileTraffic() == 0) {
            updateNotification();
            ActivityHelper.log(TAG, "after android 5.0 and getCurrentMobileTraffic()==0 return");
            running = false;
            return;
        }

        SharedPreferences sharedPreferences
                = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        // The flag is read and cleared at once, so only a run with no stored flag takes the
        // baseline-only branch.
        boolean first_update = sharedPreferences.getBoolean("first_update", true);
        sharedPreferences.edit().putBoolean("first_update", false).apply();

        final Context context = this.context;

        // Counters and baselines are in KB, that is bytes divided by 1024.
        double curTraffic = getMobileTraffic();
        double lastTraffic = context.getSharedPreferences("traffic", Context.MODE_PRIVATE).getFloat("lastTraffic", 0);
        // With no earlier baseline, the current counter becomes the baseline and no usage is
        // added.
        if (first_update) {
            Log.d(TAG, "isFirstUpdateMobile, curTraffic " + curTraffic);
            saveLastTraffic(curTraffic);

        } else {

            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            // Runs only for one specific installed versionCode, and only once, because the
            // firstRunForTwoMonthBug preference is cleared the first time it is seen.
            if (info != null && info.versionCode == 4000303) {
                PhoneSafePrefs oam = PhoneSafePrefs.getInstance(context);
                boolean firstRunForTwoMonthBug = oam.getBooleanPref("firstRunForTwoMonthBug", true);
                if (firstRunForTwoMonthBug) {
                    oam.putBooleanPref("firstRunForTwoMonthBug", false);
                }

                if (firstRunForTwoMonthBug) {
                    SharedPreferences sp = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
                    Calendar instance = Calendar.getInstance();
                    int month = sp.getInt("month", -1);
                    // The rank list is cleared only when the stored 0-based month is 1, the year
                    // equals a fixed value, and one of the listed feature flags or versionCodes
                    // applies.
                    if (month == 1 && instance.get(Calendar.YEAR) == 2015
                            && (FeatureFlags.isEnabled(104) || FeatureFlags.isEnabled(300) || FeatureFlags.isProject200() || FeatureFlags.versionCode == 103 || FeatureFlags.versionCode == 107 || FeatureFlags.versionCode == 105)) {
                        MultiStateHolder callback = MultiStateHolder.getInstance(context.getApplicationContext());
                        TrafficDatabaseHelper db = callback.acquireDatabase();
                        db.clearProcessRanklist();
                        callback.releaseDatabase();
                    }
                }
            }

            // The lastWifiTraffic baseline is shared with recordWifiTraffic, and each branch below
            // overwrites it with the current Wi-Fi counter.
            double curWifiTraffic = getWifiTraffic();
            double lastWifiTraffic = getLastWifiTraffic();
            // A stored 0 means there is no Wi-Fi baseline yet, so it is only initialised.
            if (lastWifiTraffic == 0) {
                ActivityHelper.log(TAG, "init wifi traffic:" + curWifiTraffic);
                saveLastWifiTraffic(curWifiTraffic);
            } else if (curWifiTraffic < lastWifiTraffic) {
                ActivityHelper.log(TAG, "5.0 exception return: curWifiTraffic:" + curWifiTraffic + ",lastWifiTraffic:" + getLastWifiTraffic() + ",update traffic:" + curTraffic);
                saveLastTraffic(curTraffic);
                saveLastWifiTraffic(curWifiTraffic);
            } else {
                ActivityHelper.log(TAG, "update last wifi traffic:" + curWifiTraffic);
                saveLastWifiTraffic(curWifiTraffic);
            }

            // mobile traffic is not counted when the wifi counter went backwards
            if (lastWifiTraffic == 0 || !(curWifiTraffic < lastWifiTraffic)) {
                // With the counter below the baseline, nothing is added. Under 1024 KB the
                // baseline is kept; otherwise it moves to the current value. Example: baseline
                // 50000 with current 800 keeps 50000; current 3000 sets the baseline to 3000.
                if (curTraffic < lastTraffic) {
                    ActivityHelper.log(TAG, "exption,cur traffic:" + curTraffic + ",last traffic:" + lastTraffic);
                    if (curTraffic < 1024) {
                        Log.d(TAG, "exe here");
                    } else {
                        saveLastTraffic(curTraffic);
                        Log.d(TAG, "update last traffic:" + curTraffic);
                    }
                } else {
                    // Example: baseline 10240 KB and current 15360 KB add 5120 KB to today's
                    // total, and 15360 becomes the new baseline.
                    double add_traffic = curTraffic - lastTraffic;
                    ActivityHelper.log(TAG, "curTraffic:" + curTraffic + ",lastTraffic" + lastTraffic + ",add traffic:" + add_traffic);
                    final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
                    final TrafficDatabaseHelper db = instance.acquireDatabase();
                    db.saveTodayTraffic(add_traffic);
                    instance.releaseDatabase();
                    saveLastTraffic(curTraffic);
                }
            }
        }


        // The ranking receives the connection state recorded before this run; mobileConnected is
        // refreshed only afterwards.
        new ContextHolder(this.context,6).updateTrafficRanking(first_update, mobileConnected);

        updateNotification();

        mobileConnected = isMobileConnected();
        running = false;
        Log.d(TAG, "finish run");
    }

    /**
     * Wi-Fi counterpart of runMobileUpdate, with its own lock, flag and first-run preference; the
     * recording itself happens in recordWifiTraffic.
     */
    public final void runWifiUpdate() {
        if (FeatureFlags.isEnabled(108))
            return;

        if (disabled)
            return;

        synchronized (wifiRunLock) {
            if (wifiRunning) {
                Log.d(TAG, "running and exit");
                return;
            }
            wifiRunning = true;
            Log.d(TAG, "not running and continue");
        }

        SharedPreferences sharedPreferences
                = context.getSharedPreferences("traffic_wifi", Context.MODE_PRIVATE);
        // Read and then cleared like the mobile flag, but in the separate traffic_wifi file, so
        // the two first-run states are independent.
        boolean first_update = sharedPreferences.getBoolean("first_update_wifi", true);
        sharedPreferences.edit().putBoolean("first_update_wifi", false).apply();

        recordWifiTraffic(first_update);
        wifiRunning = false;
        Log.d(TAG, "finish run");
    }

    /**
     * Feature 103 or 107 opens the general settings screen; otherwise the data roaming screen
     * opens.
     */
    public final void openDataSettings() {
        Intent intent = null;
        if (FeatureFlags.isEnabled(103) || FeatureFlags.isEnabled(107))
            intent = new Intent(Settings.ACTION_SETTINGS);
        else
            intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);

        try {
            // NEW_TASK is required because the stored context is the application context, not an
            // activity. Any failure to launch is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "open setting page error: " + e.getMessage());
        }
    }

    public final boolean isWifiEnabled() {
        boolean enabled = false;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // An adapter that is still switching on counts as enabled; a failing query returns
            // false.
            enabled = wifi.isWifiEnabled() || wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Returns true whenever setWifiEnabled did not throw, whatever that call itself returned.
     */
    public final boolean setWifiEnabled(boolean enabled) {
        boolean succ = false;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(enabled);
            succ = true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return succ;
    }

    /**
     * Values from the previous notification update: today's MB, remaining MB and the day limit.
     * They are compared on each update and overwritten when any of them changed.
     */
    public double lastUsedTraffic = -40000;
    public double lastRemainingTraffic = -80000;
    public long lastDayLimit = -1000;

    /**
     * Converts this cycle's mobile totals to MB and raises the day and month warnings. It then
     * shows or refreshes the usage notification, unless the notification is turned off, blocked by
     * the authorisation state, or cancelled for an expired trial. Synchronized on this manager, so
     * concurrent callers do not interleave.
     */
    public final void updateNotification() {
        synchronized (this) {
            TrafficInfo trafficInfo = getMonthlyMobileTraffic();
            // todayMobile and monthMobile hold KB, so dividing by 1024 gives MB. The limit and
            // base values are used in these same MB units, matching getRemainingTraffic, which
            // scales them by 1024 into KB.
            double daytraffic = trafficInfo.todayMobile / 1024.0;
            double monthTraffic = trafficInfo.monthMobile / 1024;
            double maxTraffic = CommonUtils2.getMonthTrafficLimit(context);
            double baseTraffic = CommonUtils2.getBaseTraffic(context);

            // Daily limit in MB, 100 when never set.
            long defaultDayLimit = context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE)
                    .getLong("day_limit_traffic", 100);

            // Reaching the limit exactly already counts.
            if (daytraffic >= defaultDayLimit) {
                CommonUtils2.shouldShowTrafficWarning(context, 2);
            }

            // Example: limit 2048, used 1900 and base 200 leave -52, so the month warning is
            // considered; shouldShowTrafficWarning decides whether the dialog with these three
            // figures opens.
            if (maxTraffic - monthTraffic - baseTraffic <= 0) {
                if (CommonUtils2.shouldShowTrafficWarning(context, 1)) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, TrafficWarningMonthDialog.class);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("daylimit", false);
                    bundle.putDouble("monthTraffic", monthTraffic);
                    bundle.putDouble("baseTraffic", baseTraffic);
                    bundle.putDouble("maxTraffic", maxTraffic);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            }

            boolean isTrafficNotificationEnabled = this.context.getSharedPreferences("traffic_defense", Context.MODE_PRIVATE)
                    .getBoolean("traffic_notification", true);
    
            if(!isTrafficNotificationEnabled)
                return;

            final PhoneSafePrefs onlineAuthManager = PhoneSafePrefs.getInstance(context);
            // Below versionCode 300, the notification needs the auth code state.
            if (FeatureFlags.versionCode < 300 && !onlineAuthManager.isAuthCodeState()) {
                return;
            }

            // Applies only to feature 300 or 321, once the trial days exceed 14 and no auth code
            // state is set.
            if ((FeatureFlags.isEnabled(300) || FeatureFlags.isEnabled(321))
                    && PhoneSafePrefs.getInstance(context).getTryDays() > 14
                    && !PhoneSafePrefs.getInstance(context).isAuthCodeState()) {
                // remove the notification; if that fails, it is refreshed below instead
                try {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(notificationId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (notificationId != 0 && lastRemainingTraffic == maxTraffic
                    - monthTraffic - baseTraffic && lastUsedTraffic == daytraffic && lastDayLimit == defaultDayLimit) {
                ActivityHelper.log(TAG, "notif return");
            } else {
                lastRemainingTraffic = maxTraffic - monthTraffic - baseTraffic;
                lastUsedTraffic = daytraffic;
                lastDayLimit = defaultDayLimit;
            }

            final Context context = this.context;

            String title = context.getString(R.string.title_net_traffic_defense);
            // The message shows today's use, this cycle's use and the remaining MB, each formatted
            // by formatTraffic.
            String message = context.getString(R.string.traffic_notification_message, formatTraffic(daytraffic), formatTraffic(monthTraffic), formatTraffic(maxTraffic - monthTraffic - baseTraffic));

            Intent intent = new Intent();
            intent.setClassName(context, "jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity");
            // Before the first notification, id 0 is passed; after that the stored id is passed
            // back and replaced with the returned one.
            if (-1 == notificationId) {
                notificationId = NotificationHelper.showNotification(context,
                        title, message, intent, 34, 0);
            } else {
                notificationId = NotificationHelper.showNotification(context,
                        title, message, intent, 34, notificationId);
            }
        }
    }

    /**
     * Adds the growth of the Wi-Fi counter since the shared lastWifiTraffic baseline to today's
     * row in traffic_wifi_total_table. The first run only stores the baseline. A counter below the
     * baseline adds nothing: under 1024 KB the baseline is kept, otherwise it is reset to the
     * counter.
     */
    public final void recordWifiTraffic(boolean isFirstUpdateWifi) {
        double curTraffic = getWifiTraffic();
        double lastTraffic = getLastWifiTraffic();
        if (isFirstUpdateWifi) {
            Log.d(TAG, "isFirstUpdateWifi, curTraffic: " + curTraffic);
            saveLastWifiTraffic(curTraffic);
            return;
        } else if (curTraffic < lastTraffic) {
            ActivityHelper.log(TAG, "exption,cur traffic:" + curTraffic + ",last traffic:" + lastTraffic);
            if (curTraffic < 1024) {
                Log.d(TAG, "exe here");
            } else {
                saveLastWifiTraffic(curTraffic);
                Log.d(TAG, "update last traffic:" + curTraffic);
            }
        } else {
            double add_traffic_wifi = curTraffic - lastTraffic;
            Log.d(TAG, "current wifi traffic: " + curTraffic + ", last wifi traffic: " + lastTraffic + ", diff wifi traffic: " + add_traffic_wifi);
            final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            // Locked on the helper object, so this read-modify-write of today's row does not
            // interleave with the cycle readers, which lock the same object.
            synchronized (db) {
                double old_wifi_traffic = 0;
                Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH) + 1;
                int dd = calendar.get(Calendar.DAY_OF_MONTH);
                // The month is made 1-based first. For example, year Y, month 3, day 5 gives
                // Y*10000+305.
                int day = yy * 10000 + mm * 100 + dd;
                SQLiteDatabase readableDb = db.getWritableDatabase();
                Cursor cursor = readableDb.query("traffic_wifi_total_table", null, "day=?",
                        new String[]{String.valueOf(day)}, null, null, null);
                cursor.moveToFirst();
                long result;
                // With no row for today, a row is inserted holding the delta. Otherwise the delta
                // is added to the stored value, for example 200 plus 50 gives 250. This table
                // keeps its amount in a column named mobile.
                if (cursor.isAfterLast()) {
                    cursor.close();
                    ContentValues cv = new ContentValues();
                    cv.put("day", day);
                    cv.put("mobile", add_traffic_wifi);
                    result = readableDb.insert("traffic_wifi_total_table", null, cv);
                } else {
                    old_wifi_traffic = cursor.getDouble(cursor.getColumnIndex("mobile"));
                    cursor.close();

                    ContentValues cv = new ContentValues();
                    cv.put("day", day);
                    cv.put("mobile", old_wifi_traffic + add_traffic_wifi);
                    String whereClause = "day=?";
                    String[] whereArgs = {String.valueOf(day)};
                    result = readableDb.update("traffic_wifi_total_table", cv, whereClause, whereArgs);
                }
                Log.d("TrafficDBHelper", String.format("save toady wifi traffic, old_traffic:%fkb, new_traffic:%fkb, result:%d", old_wifi_traffic, add_traffic_wifi, result));
                // Closed while the helper lock is still held.
                readableDb.close();
            }
            instance.releaseDatabase();
            // The baseline advances only after the write, to the counter value sampled at the
            // start.
            saveLastWifiTraffic(curTraffic);
        }
    }

    // trafficLock guards getAdCleanerSource and saveItem.
    public final Object trafficLock = new Object();

    /**
     * Serialises saveMap calls.
     */
    public final Object mapLock = new Object();

    /**
     * Serialises deleteItems calls.
     */
    public final Object listLock = new Object();

    /**
     * Returns column 1 of the first ad_cleaner_sources row whose id equals the argument, or an
     * empty string when no row matches.
     */
    public final String getAdCleanerSource(long macString) {
        synchronized (trafficLock) {
            String string = "";
            final MultiStateHolder instance =
                    MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            String table = "ad_cleaner_sources";
            String selection = "id=?";
            String[] selectionArgs = {String.valueOf(macString)};
            SQLiteDatabase readableDb = db.getReadableDatabase();
            Cursor cursor = readableDb.query(table, null, selection, selectionArgs, null, null, null);
            if (cursor.moveToFirst()) {
                string = cursor.getString(1);
            }
            cursor.close();
            instance.releaseDatabase();
            return string;
        }
    }

    /**
     * Stored as a float, so the double is narrowed.
     */
    public final void saveLastWifiTraffic(double lastWifiTraffic) {
        context.getSharedPreferences("traffic", Context.MODE_PRIVATE)
                .edit()
                .putFloat("lastWifiTraffic", (float) lastWifiTraffic)
                .apply();
    }

    /**
     * Returns 0 when no baseline was saved; runMobileUpdate treats 0 as "no Wi-Fi baseline yet".
     */
    public final double getLastWifiTraffic() {
        SharedPreferences sp = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        return sp.getFloat("lastWifiTraffic", 0);
    }

    public final void saveLastTraffic(double lastTraffic) {
        context.getSharedPreferences("traffic", Context.MODE_PRIVATE)
                .edit()
                .putFloat("lastTraffic", (float) lastTraffic)
                .apply();
    }

    /**
     * Works in KB: the limit and base are scaled by 1024, and the month total is already in KB.
     * Example: limit 2048, base 0 and month 1048576 KB leave 1048576 KB.
     */
    public final double getRemainingTraffic(final TrafficInfo monthlyTraffic) {
        double monthTraffic = monthlyTraffic.monthMobile;
        double maxTraffic = CommonUtils2.getMonthTrafficLimit(context);
        double baseTraffic = CommonUtils2.getBaseTraffic(context);
        return maxTraffic * 1024 - monthTraffic - baseTraffic * 1024;
    }

    /**
     * Input is in MB. Values above 1024 are shown in GB, for example 1536 gives 1.50GB; 1024 or
     * less stays in MB, for example 512 gives 512.00MB. Uses the default locale's decimal
     * separator.
     */
    public static String formatTraffic(double traffic_m) {
        String formatString = "";
        if (traffic_m > 1024) {
            formatString = String.format("%.2fGB", traffic_m / 1024.0D);
        } else {
            formatString = String.format("%.2fMB", traffic_m);
        }
        return formatString;
    }

    /**
     * Shares trafficLock with getAdCleanerSource, so a save and a lookup never overlap.
     */
    public final void saveItem(TimedText tm) {
        synchronized (trafficLock) {
            final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            db.saveAdCleanerSource(tm);
            instance.releaseDatabase();
        }
    }

    public final void saveMap(HashMap map) {
        synchronized (mapLock) {
            final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            db.storeAntiApps(map);
            instance.releaseDatabase();
        }
    }

    /**
     * Returns whatever syncServerNotifications reports.
     */
    public final boolean deleteItems(ArrayList list) {
        synchronized (listLock) {
            final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
            final TrafficDatabaseHelper db = instance.acquireDatabase();
            boolean result = db.syncServerNotifications(list);
            instance.releaseDatabase();
            return result;
        }
    }

    /**
     * UNSUPPORTED counters become 0. Returns mobile bytes sent plus received as KB in a double,
     * for example 2048 + 3072 bytes gives 5.0. The Wi-Fi figures, total minus mobile, are only
     * logged.
     */
    public static double getMobileTraffic() {
        long mobileUp = TrafficStats.getMobileTxBytes();
        mobileUp = mobileUp == TrafficStats.UNSUPPORTED ? 0 : mobileUp;
        long mobileDown = TrafficStats.getMobileRxBytes();
        mobileDown = mobileDown == TrafficStats.UNSUPPORTED ? 0 : mobileDown;
        long totalUp = TrafficStats.getTotalTxBytes();
        totalUp = totalUp == TrafficStats.UNSUPPORTED ? 0 : totalUp;
        long totalDown = TrafficStats.getTotalRxBytes();
        totalDown = totalDown == TrafficStats.UNSUPPORTED ? 0 : totalDown;

        String message = String.format("mobile_tx:%fkb, mobile_rx:%fkb, wifi_tx:%fkb, wifi_rx:%fkb",
                mobileUp / 1024.0, mobileDown / 1024.0,
                (totalUp - mobileUp) / 1024.0, (totalDown - mobileDown) / 1024.0);
        ActivityHelper.log("traffic", message);
        return (mobileUp + mobileDown) / 1024.0;
    }
    
    public static double getWifiTraffic() {
        long mobileUp = TrafficStats.getMobileTxBytes();
        mobileUp = mobileUp == TrafficStats.UNSUPPORTED ? 0 : mobileUp;
        long mobileDown = TrafficStats.getMobileRxBytes();
        mobileDown = mobileDown == TrafficStats.UNSUPPORTED ? 0 : mobileDown;
        long totalUp = TrafficStats.getTotalTxBytes();
        totalUp = totalUp == TrafficStats.UNSUPPORTED ? 0 : totalUp;
        long totalDown = TrafficStats.getTotalRxBytes();
        totalDown = totalDown == TrafficStats.UNSUPPORTED ? 0 : totalDown;

        // Wi-Fi bytes are total minus mobile in each direction. Each direction is divided by 1024
        // as a long, so the remainder is dropped before widening; for example 3000 and 5000 bytes
        // give 2 + 4 = 6.0.
        return (totalUp - mobileUp) / 1024 + (totalDown - mobileDown) / 1024;
    }

    /**
     * Sums this billing cycle's rows of traffic_wifi_total_table into monthWifi and sets todayWifi
     * from today's row; amounts stay in KB.
     */
    public final TrafficInfo getMonthlyWifiTraffic() {
        final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
        final TrafficDatabaseHelper db = instance.acquireDatabase();
        TrafficInfo trafficInfo;
        synchronized (db) {
            trafficInfo = new TrafficInfo();
            Calendar now = Calendar.getInstance();
            int yy = now.get(Calendar.YEAR);
            int mm = now.get(Calendar.MONTH) + 1;
            int dd = now.get(Calendar.DAY_OF_MONTH);

            int today = yy * 10000 + mm * 100 + dd;

            ArrayList<Integer> monthDays = new ArrayList<Integer>();
            // Cycle start day from settings; 0 is treated as 1, the start of the calendar month.
            int checkDay = CommonUtils2.getMonthCheckDay(db.context);
            if (checkDay == 0) {
                checkDay = 1;
            }
            // Before the check day of this month, the cycle began last month. Example: check day
            // 15 on the 10th gives the 15th of last month to the 14th of this one; on the 20th it
            // gives the 15th of this month to the 14th of next.
            if (checkDay > now.get(Calendar.DAY_OF_MONTH)) {
                now.add(Calendar.MONTH, -1);
            }
            // start is clamped to that month's length, so check day 31 in a 30-day month starts on
            // the 30th.
            int start = Math.min(checkDay, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (start != 1) {
                now.add(Calendar.MONTH, 1);
            }
            int end;
            // end is the day before the check day in the following month, or that month's last day
            // when the check day is 1 or exceeds the month's length.
            if (checkDay <= now.getActualMaximum(Calendar.DAY_OF_MONTH) && checkDay != 1) {
                end = checkDay - 1;
            } else {
                end = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (start != 1) {
                now.add(Calendar.MONTH, -1);
            }

            int day, month, year;
            // Walks forward one day at a time, collecting keys, and stops at the end day. When the
            // cycle starts mid-month, reaching the end day in the starting month does not stop the
            // walk, so it continues into the next month.
            now.set(Calendar.DAY_OF_MONTH, start);
            int monthBegin = now.get(Calendar.MONTH);
            while (true) {
                month = now.get(Calendar.MONTH);
                day = now.get(Calendar.DAY_OF_MONTH);
                year = now.get(Calendar.YEAR);
                monthDays.add((month + 1) * 100 + year * 10000 + day);
                now.add(Calendar.DAY_OF_MONTH, 1);

                if (end != day || (monthBegin == month && start != 1)) {
                    continue;
                } else {
                    break;
                }
            }

            SQLiteDatabase readableDb = db.getReadableDatabase();
            // The keys grow with the date, so the numeric range from the first to the last
            // collected key selects the cycle's days. Columns are read by position: 0 is the day
            // key and 1 the amount.
            Cursor cursor = readableDb.rawQuery("SELECT * FROM traffic_wifi_total_table WHERE day>=? AND day<=?",
                    new String[]{String.valueOf(monthDays.get(0)),
                    String.valueOf(monthDays.get(monthDays.size() - 1))});
            cursor.moveToFirst();
            // Every row adds to the month total; only a row whose key equals today also sets
            // today's value.
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(0) == today) {
                    trafficInfo.todayWifi = cursor.getDouble(1);
                }
                trafficInfo.monthWifi += cursor.getDouble(1);
                cursor.moveToNext();
            }
            cursor.close();
            readableDb.close();
        }
        instance.releaseDatabase();
        return trafficInfo;
    }

    /**
     * Same cycle computation as getMonthlyWifiTraffic, read from traffic_total_table into
     * todayMobile and monthMobile, in KB.
     */
    public final TrafficInfo getMonthlyMobileTraffic() {
        final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
        final TrafficDatabaseHelper db = instance.acquireDatabase();
        TrafficInfo trafficInfo;
        synchronized (db) {
            trafficInfo = new TrafficInfo();
            Calendar now = Calendar.getInstance();
            int yy = now.get(Calendar.YEAR);
            int mm = now.get(Calendar.MONTH) + 1;
            int dd = now.get(Calendar.DAY_OF_MONTH);

            int today = yy * 10000 + mm * 100 + dd;

            ArrayList<Integer> monthDays = new ArrayList<Integer>();
            int checkDay = CommonUtils2.getMonthCheckDay(db.context);
            if (checkDay == 0) {
                checkDay = 1;
            }
            if (checkDay > now.get(Calendar.DAY_OF_MONTH)) {
                now.add(Calendar.MONTH, -1);
            }
            int start = Math.min(checkDay, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (start != 1) {
                now.add(Calendar.MONTH, 1);
            }
            int end;
            if (checkDay <= now.getActualMaximum(Calendar.DAY_OF_MONTH) && checkDay != 1) {
                end = checkDay - 1;
            } else {
                end = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (start != 1) {
                now.add(Calendar.MONTH, -1);
            }

            int day, month, year;
            now.set(Calendar.DAY_OF_MONTH, start);
            int monthBegin = now.get(Calendar.MONTH);
            while (true) {
                month = now.get(Calendar.MONTH);
                day = now.get(Calendar.DAY_OF_MONTH);
                year = now.get(Calendar.YEAR);
                monthDays.add((month + 1) * 100 + year * 10000 + day);
                now.add(Calendar.DAY_OF_MONTH, 1);

                if (end != day || (monthBegin == month && start != 1)) {
                    continue;
                } else {
                    break;
                }
            }

            SQLiteDatabase readableDb = db.getReadableDatabase();
            Cursor cursor = readableDb.rawQuery("SELECT * FROM traffic_total_table WHERE day>=? AND day<=?",
                    new String[]{String.valueOf(monthDays.get(0)),
                    String.valueOf(monthDays.get(monthDays.size() - 1))});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(0) == today) {
                    trafficInfo.todayMobile = cursor.getDouble(1);
                }
                trafficInfo.monthMobile += cursor.getDouble(1);
                cursor.moveToNext();
            }
            cursor.close();
            readableDb.close();
        }
        instance.releaseDatabase();
        return trafficInfo;
    }

    /**
     * Returns one entry per day of the current cycle, keyed by the day integer. Days without a row
     * stay 0; the others hold MB rounded to two decimals.
     */
    public final SparseArray<Double> getDailyTrafficMap() {
        final MultiStateHolder instance = MultiStateHolder.getInstance(context.getApplicationContext());
        final TrafficDatabaseHelper db = instance.acquireDatabase();
        SparseArray<Double> result;
        synchronized (db) {
            Calendar now = Calendar.getInstance();
            int checkDay = CommonUtils2.getMonthCheckDay(db.context);
            if (checkDay == 0) {
                checkDay = 1;
            }
            if (checkDay > now.get(Calendar.DAY_OF_MONTH)) {
                now.add(Calendar.MONTH, -1);
            }
            int start = Math.min(checkDay, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (start != 1) {
                now.add(Calendar.MONTH, 1);
            }
            int end;
            if (checkDay <= now.getActualMaximum(Calendar.DAY_OF_MONTH) && checkDay != 1) {
                end = checkDay - 1;
            } else {
                end = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int day, month;
            if (start != 1) {
                now.add(Calendar.MONTH, -1);
            }
            // SparseArray keeps its keys sorted, so keyAt(0) and keyAt(size - 1) are the first and
            // last cycle days.
            result = new SparseArray<Double>();
            now.set(Calendar.DAY_OF_MONTH, start);
            int monthBegin = now.get(Calendar.MONTH);
            while (true) {
                month = now.get(Calendar.MONTH);
                day = now.get(Calendar.DAY_OF_MONTH);
                int year = now.get(Calendar.YEAR);
                int monthIndex = month + 1;
                int title = year * 10000 + monthIndex * 100 + day;
                result.put(title, 0d);
                now.add(Calendar.DAY_OF_MONTH, 1);
                if (end != day || (monthBegin == month && start != 1)) {
                    continue;
                }
                break;
            }

            SQLiteDatabase readableDb = db.getWritableDatabase();
            Cursor cursor = readableDb.rawQuery("SELECT * FROM traffic_total_table WHERE day>=? AND day<=?",
                    new String[]{String.valueOf(result.keyAt(0)),
                    String.valueOf(result.keyAt(result.size() - 1))});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Converts KB to MB rounded to two places and overwrites the prefilled 0. Example:
                // 1000 KB is 0.9765625 MB; 97.65625 rounds to 98, giving 0.98.
                double d = cursor.getDouble(1) / 1024;
                double dd = Math.round(d * 100) / 100.;
                result.put(cursor.getInt(0), dd);
                cursor.moveToNext();
            }
            cursor.close();
            readableDb.close();
        }
        instance.releaseDatabase();
        return result;
    }
}
