/*
 * Scans installed apps for threats and reports progress to a Handler. startScan first loads cached
 * per-package status codes from the anti_app_cache table. It then runs a local check on each app
 * and queues the signature MD5 of each app whose status is not 1. Queued MD5s go to the cloud in
 * batches of 20, and applyCloudResults turns the verdicts into scanState entries and status
 * changes. Messages go out as follows: 3 after each app, 5 for a threat, 6 when the network is
 * unavailable, and 4 when the scan ends. At the end, the statuses are written back to the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareCloudQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.anti.ScheduleScanReceiver;

public final class AntiVirusScanner {
    public final Context context;
    /**
     * Cleared at the start of startScan and set there when the network is lost. It is checked
     * before each app and each cloud verdict, so a scan stops between items, not in the middle of
     * one.
     */
    public boolean cancelled;
    public final PackageManager packageManager;
    public final ScanLogCache scanState;
    public final Handler handler;
    /**
     * Only tested for null. When set, a schedule-scan notification showing the number of scanState
     * entries appears at the end of startScan.
     */
    public ResultCode scheduler;

    public AntiVirusScanner(Context context, Handler handler) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.handler = handler;
        this.scanState = ScanLogCache.getInstance(context.getApplicationContext());
    }

    public final void sendStatus(int code) {
        postMessage(code, null, 0, 0);
    }

    /**
     * Does nothing when no Handler was given, so the scanner can run without a listener.
     */
    public final void postMessage(int what, AppInfo obj, int arg1, int arg2) {
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    /**
     * cloudMap maps each MD5 in the current batch to its AppInfo. A verdict whose MD5 is not in
     * the map is skipped.
     */
    public final void applyCloudResults(HashMap<String, AppInfo> cloudMap,
                                   Map<String, CloudApkInfo> results,
                                   HashMap<String, Integer> statusMap) {
        if (cancelled || results == null) return;

        for (Map.Entry<String, CloudApkInfo> entry : results.entrySet()) {
            if (cancelled) return;
            String md5 = entry.getKey();
            CloudApkInfo info = entry.getValue();
            AppInfo appInfo = cloudMap.get(md5);
            if (appInfo == null) continue;

            Log.d("CloudQueryManager", "package path: " + appInfo.filePath);

            // A virus verdict records the entry and sets status 2; any other verdict sets 1 unless
            // the local test flagged the app in this scan.
            if (info.IsVirus()) {
                sendStatus(5);
                OffsetLimits suspiciousItem = new OffsetLimits();
                // startScan always sets installed to true, so apps it queues get 1 here; 3 applies
                // only to entries that are not installed.
                suspiciousItem.limitOffset = appInfo.installed ? 1 : 3;
                appInfo.result = suspiciousItem;
                scanState.addEntry(appInfo.filePath, appInfo);
                statusMap.put(appInfo.packageName, 2);
                ExamStateStore.saveState(context, 2);
            } else if (appInfo.result == null) {
                statusMap.put(appInfo.packageName, 1);
            }
        }
    }

    public final void startScan() {
        cancelled = false;
        // Drops entries from any earlier scan, so the final entry count reflects only this pass.
        scanState.clearAll();

        List<ApplicationInfo> allPackages = packageManager.getInstalledApplications(0);
        ArrayList<String> queryPackages = new ArrayList<>();
        ArrayList<String> queryMd5Sigs = new ArrayList<>();
        HashMap<String, AppInfo> cloudMap = new HashMap<>();

        // Load the cached per-package scan results
        TrafficDefenseManager cacheStore = TrafficDefenseManager.getInstance(context);
        HashMap<String, Integer> statusMap;
        // The cache table is read while holding the store's mapLock. The cursor is closed before
        // the database is released.
        synchronized (cacheStore.mapLock) {
            MultiStateHolder database = MultiStateHolder.getInstance(cacheStore.context.getApplicationContext());
            SQLiteDatabase readableDatabase = database.acquireDatabase().getReadableDatabase();
            statusMap = new HashMap<>();
            Cursor cursor = readableDatabase.rawQuery("SELECT package,res FROM anti_app_cache", null);
            if (cursor.moveToFirst()) {
                do {
                    statusMap.put(cursor.getString(0), cursor.getInt(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.release();
        }

        int totalApplications = allPackages.size();
        // One less than the installed count, because the scanner's own package is skipped. For
        // example, 40 apps give 39. A list holding a single app stays at 1. This value is the
        // progress total sent as arg1.
        int cloudTotal = totalApplications > 1 ? totalApplications - 1 : totalApplications;
        int scanned = 0;

        for (ApplicationInfo appInfo : allPackages) {
            if (cancelled) break;
            if (appInfo.packageName.equals(context.getPackageName()))
                continue;

            scanState.fileCount++;
            scanned++;

            AppInfo current = new AppInfo();
            current.installed = true;
            current.filePath = appInfo.sourceDir;
            current.packageName = appInfo.packageName;
            current.icon = appInfo.loadIcon(packageManager);

            try {
                current.name = packageManager.getApplicationLabel(appInfo).toString();
            } catch (Exception e) {
                current.name = appInfo.packageName;
            }

            String packageName = appInfo.packageName;
            // New packages get 0 so that the unboxing comparison with 1 further down never meets
            // null.
            if (statusMap.get(packageName) == null)
                statusMap.put(packageName, 0);

            // A local hit sets current.result, which keeps a later clean cloud verdict from
            // changing the status 2 set here to 1.
            if (HexUtils.isLocalThreat(current.name, packageName)) {
                sendStatus(5);
                OffsetLimits suspiciousItem = new OffsetLimits();
                current.result = suspiciousItem;
                suspiciousItem.anchorOffset = 3;
                suspiciousItem.limitOffset = current.installed ? 1 : 3;
                scanState.addEntry(current.filePath, current);
                statusMap.put(current.packageName, 2);
                ExamStateStore.saveState(context, 2);
            }

            PackageInfo pkgInfo = null;
            // md5 stays empty when the package info or publicSourceDir is missing, and such an app
            // is not sent to the cloud.
            String md5 = "";
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    pkgInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

            String publicSourceDir = "";
            if (pkgInfo != null && pkgInfo.applicationInfo != null && !TextUtils.isEmpty(pkgInfo.applicationInfo.publicSourceDir)) {
                publicSourceDir = pkgInfo.applicationInfo.publicSourceDir;
            }

            if (!TextUtils.isEmpty(publicSourceDir)) {
                Log.i("sourceDir", publicSourceDir);
                md5 = MalwareCloudQuery.CalcSignMd5(publicSourceDir);
            }

            // Apps already cached as 1 skip the cloud. If two apps share a signature MD5, cloudMap
            // keeps only the later AppInfo.
            if (!TextUtils.isEmpty(md5) && statusMap.get(packageName) != 1) {
                queryPackages.add(packageName);
                queryMd5Sigs.add(md5);
                cloudMap.put(md5, current);
            }

            // When the 20th app is queued, the batch is sent and the lists are cleared. With no
            // network, the scan is cancelled instead. Apps that do not complete a batch are
            // followed by a 30 ms pause.
            if (queryPackages.size() == 20) {
                if (!DeviceUtils.isNetworkAvailable(context)) {
                    cancelled = true;
                    sendStatus(6);
                    break;
                }
                Map<String, CloudApkInfo> result = MalwareCloudQuery.doCloudQuery2(queryPackages, queryMd5Sigs, context);
                applyCloudResults(cloudMap, result, statusMap);
                queryPackages.clear();
                queryMd5Sigs.clear();
                cloudMap.clear();
            } else {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException ignored) {
                }
            }

            postMessage(3, current, cloudTotal, scanned);
        }

        // Sends the leftover partial batch, which holds between 1 and 19 apps.
        if (queryPackages.size() != 0 && !cancelled) {
            if (!DeviceUtils.isNetworkAvailable(context)) {
                cancelled = true;
                sendStatus(6);
            } else {
                Map<String, CloudApkInfo> result = MalwareCloudQuery.doCloudQuery2(queryPackages, queryMd5Sigs, context);
                applyCloudResults(cloudMap, result, statusMap);
            }
        }

        // If deep scan enabled
        if (PhoneSafePrefs.getInstance(context).getBooleanPref("deep_scan", false)) {
            // In deep-scan mode, the counters and statusMap pass to CloudScanTask. Without it,
            // scanPending is set only when fileCount matches cloudTotal, for example 39 and 39
            // after an uncancelled pass over 40 apps that include this one.
            if (!cancelled)
                new CloudScanTask(this, scanned, cloudTotal, statusMap).start();
        } else {
            if (cloudTotal == scanState.fileCount)
                scanState.scanPending = true;
        }

        // Any package still at 0 was neither flagged nor given a cloud verdict; it is stored as 1
        // before the map is saved.
        for (Map.Entry<String, Integer> entry : statusMap.entrySet()) {
            if (entry.getValue() == 0)
                statusMap.put(entry.getKey(), 1);
        }
        TrafficDefenseManager.getInstance(context).saveMap(statusMap);
        postMessage(4, null, 0, 0);
        if (scheduler != null) {
            ScheduleScanReceiver.showScheduleScanNotification(context, scanState.entries.size());
        }
    }
}
