/*
 * Scans installed apps and schedules recurring scans. scheduleDailyScan reads the schedule
 * preferences and registers or cancels an alarm aimed at ScheduleScanReceiver. runScan builds an
 * AppInfo for each installed app except its own package and passes it to scanApp, which checks the
 * app's file against recordStore and records level 3 results in statistics. After each app,
 * runScan calls the onAppScanned hook so subclasses can report progress. The enabled field is
 * false while a scan runs, and runScan returns at once when it is false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.anti.ScheduleScanReceiver;

public abstract class AppScanner {
    /**
     * Reset to false when a scan starts and checked after each app; once it is true, the loop
     * stops after the current app.
     */
    public Boolean cancelled = Boolean.FALSE;
    public Boolean enabled = Boolean.TRUE;
    public final Context context;
    public final ScanRecordStore recordStore;
    public final ScanLogCache statistics;

    public static void scheduleDailyScan(Context ctx) {
        Intent intent = new Intent(ctx, ScheduleScanReceiver.class);
        int scanMode = (int) PhoneSafePrefs.getInstance(ctx).getLongPref(2L, "schedule_scan_mode");
        // Mode 2 turns the scheduled scan off
        if (2 == scanMode) {
            DeviceUtils.cancelAlarm(ctx, intent, "jp.velberia.kmsplus.schedule_scan");
            return;
        }
        PhoneSafePrefs instance2 = PhoneSafePrefs.getInstance(ctx);
        int scanDay = (int) instance2.getLongPref(1L, "schedule_scan_date");
        long scheduleScanTime = instance2.getScheduleScanTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(scheduleScanTime);
        // Today at the configured hour and minute
        Calendar calendar2 = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the alarm lands on the minute.
        calendar2.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar2.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        int intervalDays;
        if (scanMode != 0) {
            // Mode 1 scans daily
            intervalDays = 1;
            // Any mode other than 0, 1 or 2 returns here, so no alarm is registered or cancelled.
            if (scanMode != 1) {
                return;
            }
        } else {
            // Mode 0 scans weekly on the configured day
            intervalDays = 7;
            // scanDay uses Calendar's DAY_OF_WEEK numbering. This can move the time earlier in the
            // current week, which the check below corrects.
            calendar2.set(Calendar.DAY_OF_WEEK, scanDay);
        }
        Calendar calendar3 = Calendar.getInstance();
        // A time already past moves one interval ahead on DAY_OF_YEAR. Example: a daily scan
        // at 08:00, computed at 09:30, first fires tomorrow at 08:00.
        if (calendar2.getTimeInMillis() < calendar3.getTimeInMillis()) {
            calendar2.add(Calendar.DAY_OF_YEAR, intervalDays);
        }
        // The repeat interval is intervalDays times 86,400,000 ms: one day for a daily scan, or
        // 604,800,000 ms for a weekly one.
        DeviceUtils.registerAlarm(ctx, "jp.velberia.kmsplus.schedule_scan", calendar2.getTimeInMillis(), 86400000L * intervalDays, intent);
    }

    /**
     * Both stores are fetched through getInstance, and statistics is given the application
     * context.
     */
    public AppScanner(Context context) {
        this.context = context;
        this.recordStore = ScanRecordStore.getInstance(context);
        this.statistics = ScanLogCache.getInstance(context.getApplicationContext());
    }

    /**
     * Empty by default. It receives the number of apps scanned so far and the expected total; for
     * example, 5 of 119 after the fifth app.
     */
    public void onAppScanned(AppInfo app, int applicationCount, int appCount) {
    }

    /**
     * Called once at the end of runScan, after statistics has been marked pending.
     */
    public void onScanStarted() {
    }

    public final void runScan() {
        Boolean bool = this.enabled;
        if (!bool.booleanValue()) {
            return;
        }
        // When the store is missing, the scan waits up to 5 seconds on this object's monitor and
        // then returns if the store is still missing.
        if (this.recordStore == null) {
            try {
                synchronized (this) {
                    wait(5000L);
                }
            } catch (InterruptedException e) {
            }
        }
        if (this.recordStore == null) {
            return;
        }
        // The cancel flag and the statistics are reset before scanning, so results from an earlier
        // run don't mix with this one.
        this.cancelled = Boolean.FALSE;
        this.statistics.clearAll();
        this.enabled = Boolean.FALSE;
        List<ApplicationInfo> installedApplications = this.context.getPackageManager().getInstalledApplications(0);
        PackageManager packageManager = this.context.getPackageManager();
        // Example: 120 installed apps give a totalCount of 119, while a list with a single app
        // keeps a total of 1.
        int size = installedApplications.size();
        // The scanner's own package is skipped
        int totalCount = size > 1 ? size - 1 : size;
        AudioAttributesBase audioAttributesBase = AudioAttributesBase.instance;
        // Creates the shared AudioAttributesBase instance with an empty cache map when none exists
        // yet.
        if (audioAttributesBase == null) {
            audioAttributesBase = new AudioAttributesBase(15, false);
            audioAttributesBase.cache = new HashMap();
            AudioAttributesBase.instance = audioAttributesBase;
        }
        ArrayList arrayList = new ArrayList();
        PhoneSafePrefs.getInstance(this.context);
        int scannedCount = 0;
        for (ApplicationInfo applicationInfo : installedApplications) {
            AppInfo appInfo = new AppInfo();
            if (applicationInfo.packageName.equals(this.context.getPackageName())) {
                continue;
            }
            // scannedCount counts only apps actually scanned and is passed as progress.
            scannedCount++;
            this.statistics.fileCount++;
            try {
                // If the label lookup throws, the package name is used as the display name.
                appInfo.name = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (Exception e) {
                appInfo.name = applicationInfo.packageName;
            }
            appInfo.filePath = applicationInfo.sourceDir;
            appInfo.packageName = applicationInfo.packageName;
            appInfo.icon = applicationInfo.loadIcon(packageManager);
            appInfo.installed = true;
            scanApp(appInfo, arrayList);
            onAppScanned(appInfo, scannedCount, totalCount);
            if (this.cancelled.booleanValue()) {
                break;
            }
        }
        // When deep_scan is on, the progress counts and the collected list are handed to a
        // DeepScanTask, which is then started.
        if (PhoneSafePrefs.getInstance(this.context).getBooleanPref("deep_scan", false)) {
            new DeepScanTask(this, packageManager, scannedCount, totalCount, arrayList).start();
        } else if (totalCount == scannedCount) {
            this.statistics.scanPending = true;
        }
        this.statistics.scanPending = true;
        onScanStarted();
        // Restored at the end, so the next runScan call can proceed.
        this.enabled = Boolean.TRUE;
    }

    /**
     * Only level 3 results change state. The state becomes 1 for an installed app and 3 otherwise, and
     * the app is recorded in statistics under its source path.
     */
    public final void scanApp(AppInfo appInfo, ArrayList list) {
        OffsetLimits dangerResult = this.recordStore.scanFile(appInfo.filePath);
        appInfo.result = dangerResult;
        int i = dangerResult.anchorOffset;
        if (i == 3) {
            if (appInfo.installed) {
                dangerResult.limitOffset = 1;
            } else {
                dangerResult.limitOffset = 3;
            }
        }
        if (i == 3) {
            String str = appInfo.filePath;
            this.statistics.addEntry(str, appInfo);
        }
        // Every scanned app is logged with its name and level, whatever the level is.
        Log.i("AntiScanLog ->", appInfo.name + " " + appInfo.result.anchorOffset);
    }
}
