/*
 * Scans running apps in the background and reports each user app's memory use to the memory-clear
 * screen. The activity is first told the scan has started. The worker then matches each running
 * process to its installed app and skips unknown, own-package and system apps. For each remaining
 * app it builds a row map, posts it to the handler and updates totals. The scan ends early when
 * the activity reports a stop, and the finish callback runs on the UI thread afterwards.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ikingsoftjp.mguard.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.clear.MemoryClearActivity;

public final class MemoryScanTask extends AsyncTask<Void, Void, Void> {
    /**
     * Carries the handler and activity used during the scan and collects every row map built.
     */
    public final ScanState progressHolder;
    public final Context context;
    public final MemoryClearActivity activity;

    public MemoryScanTask(MemoryClearActivity activity, Context context, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.progressHolder = new ScanState(activity, handler);
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        MemoryClearActivity.runScanStart(activity);
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {
        ScanState progressHolder = this.progressHolder;
        Handler handler = progressHolder.handler;
        MemoryClearActivity activity = progressHolder.activity;
        Context context = this.context;

        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        HashMap<String, ApplicationInfo> appInfoMap = new HashMap<>();
        List<ApplicationInfo> list;
        if (Build.VERSION.SDK_INT >= 24) {
            list = context.getPackageManager().getInstalledApplications(8192);
        } else {
            list = context.getPackageManager().getInstalledApplications(8192);
        }

        for (ApplicationInfo info : list) {
            appInfoMap.put(info.processName, info);
        }

        String label;

        PackageManager pm = context.getPackageManager();
        int count = infoList.size();
        ArrayList procList = new ArrayList();

        ArrayList runningApps = ActivityStats.getRunningApps();

        int total_count = runningApps.size();

        // Keyed by process name, so a running process matches the app whose processName equals it;
        // on a duplicate processName the later app in the list wins.
        HashMap<String, ApplicationInfo> processInfoMap = new HashMap<>();
        List<ApplicationInfo> installed;
        if (Build.VERSION.SDK_INT >= 24) {
            installed = context.getPackageManager().getInstalledApplications(8192);
        } else {
            installed = context.getPackageManager().getInstalledApplications(8192);
        }

        for (ApplicationInfo info : installed) {
            processInfoMap.put(info.processName, info);
        }

        Log.d("ProcessManager", "app size is " + String.valueOf(runningApps.size()));

        // usedTotalMem sums kilobytes of PSS across listed apps; backgroundCount and scannedCount
        // count only listed apps, not skipped ones.
        int size = runningApps.size();
        int index = 0;
        int usedTotalMem = 0;
        int backgroundCount = 0;
        int scannedCount = 0;

        while (index < size) {
            RunningAppInfo procInfo = (RunningAppInfo) runningApps.get(index);
            index++;

            String processName = procInfo.processName;
            ApplicationInfo appInfo;
            if (processName == null) {
                appInfo = null;
            } else {
                appInfo = processInfoMap.get(processName);
            }

            if (appInfo == null) {
                Log.d("ProcessManager", "app info is null");
            } else if (appInfo.packageName.equals(context.getPackageName())) {
                Log.d("ProcessManager", "info package name" + appInfo.packageName);
            } else if ((appInfo.flags & 1) != 0) {
                Log.d("ProcessManager", "system app");
            } else if (appInfo.loadLabel(pm) != null) {
                label = appInfo.loadLabel(pm).toString();
                if (label == null) {
                    Log.d("ProcessManager", "process name is null");
                } else {
                    String pkg_name = appInfo.packageName;

                    Drawable icon;
                    // If the package can't be found the launcher icon is used instead, so every
                    // row has an icon.
                    try {
                        icon = pm.getApplicationIcon(pkg_name);
                    } catch (PackageManager.NameNotFoundException ex) {
                        icon = context.getDrawable(R.drawable.ic_launcher);
                    }

                    // Asks about this one pid and reads the first and only result.
                    long mem_size = am.getProcessMemoryInfo(new int[]{procInfo.pid})[0].getTotalPss();
                    usedTotalMem = (int) (usedTotalMem + mem_size);
                    ++backgroundCount;
                    Log.d("ProcessManager", String.format("ProcessManager totalMemory %d, background %d", usedTotalMem, backgroundCount));
                    Log.d("MemoryClearActivity", String.format("MemoryClearActivity totalMemory %d, background %d", usedTotalMem, backgroundCount));
                    HashMap info = new HashMap();
                    info.put("icon", icon);
                    info.put("title", label);
                    info.put("packagename", pkg_name);
                    info.put("checked", Boolean.TRUE);
                    info.put("memsize", mem_size);
                    // Converts kilobytes to megabytes rounded half-up to two places: 3000 KB gives
                    // 2.9296875 and shows as 2.93MB.
                    float mem_f = new BigDecimal(mem_size / 1024.0F).setScale(2, 4).floatValue();
                    info.put("detail", activity.getString(R.string.phone_use_memory) + ":" + mem_f + "MB");
                    info.put("activity", activity);

                    // The running total goes through the same conversion, so the activity always
                    // shows the sum of rows reported so far.
                    MemoryClearActivity.setUsedTotalMem(activity, new BigDecimal(usedTotalMem / 1024.0F).setScale(2, 4).floatValue());
                    MemoryClearActivity.setBackgroundCount(activity, backgroundCount);

                    // Message what is 1 with the row map as obj; the handler delivers it on its
                    // own thread.
                    Message msg = Message.obtain(handler, 1, info);
                    handler.sendMessage(msg);

                    progressHolder.items.add(info);

                    scannedCount++;

                    MemoryClearActivity.sendProgressMsg(activity, handler, total_count, scannedCount);
                    // Checked after each listed app, so a stop request takes effect before the
                    // next process is examined; returning normally still lets onPostExecute run.
                    if (MemoryClearActivity.isStop(activity)) {
                        return null;
                    }
                }
            } else {
                Log.d("ProcessManager", "info label is null");
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread after the scan, whether it finished or stopped early.
        MemoryClearActivity.runScanFinish(activity);
        super.onPostExecute(result);
    }
}
