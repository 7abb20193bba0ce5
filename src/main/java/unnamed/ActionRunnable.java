/*
 * Runs one background job per instance, picked by an integer kind, and reports back mostly through
 * Android Handler messages. The jobs are: checking a newly installed package for danger by name
 * match, cloud query or local scan; building the app manager list with sizes; loading contacts,
 * SMS conversations or the call log in batches; verifying an online auth code; scanning external
 * storage; grouping installed apps by requested permissions; and chaining tasks in a serial queue.
 * Each job reads its inputs from first and second and usually ends with a completion message on
 * the handler it was given.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;


import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareCloudQuery;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.velberia.kmsplus.ChooseContactActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity;
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;

/**
 * Runs one of many small jobs, chosen by kind. The types of first and second depend on kind, and a
 * mismatch fails with ClassCastException at the cast. Any kind without its own case, including
 * negatives, falls to the default permission scan. The cases that only ran pasted library code, or
 * stale lambda bodies no caller creates any more, are kept in ActionRunnableInternals.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run(); kinds 24 and 25 go to the two auth helper methods, and every
     * value not listed there runs the default permission scan.
     */
    public final int kind;
    /**
     * First argument of the job, usually the object that owns the data or context (controller,
     * activity, receiver); its real type is fixed only by the cast in the chosen case.
     */
    public final Object first;
    /**
     * Second argument of the job, most often the Handler or TaskHandler that receives result
     * messages, or a String such as a package URI, URL or code.
     */
    public final Object second;

    /**
     * Stores the three values without any checks, so a wrong kind or wrong argument types only
     * show up when run() casts them.
     */
    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the stored auth code, verifies it online and tells the handler the outcome: message 1
     * for result 1, message 2 for results 2 to 8, message 3 for anything else. Unlike
     * verifyOnlineAuthWithStop, it never stops the service and it saves the auth state on every
     * path. For example, result 5 sends message 2, stores saveAuthResult(5, false), and then saves
     * the state as false with result 5.
     */
    private final void verifyOnlineAuthOnThread() {
        Context context = (Context) first;
        Handler handler = (Handler) second;

        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        String mcc = prefs.getAuthCode();
        int result = OnlineAuthHelper.verifyAuth(context, mcc);
        LogUtils.logResult(result, "online auth, result:", "OnlineAuthManager");

        boolean state = true;
        if (result == 1) {
            Log.d("OnlineAuthManager", "Thread 1. auth verify success");
            OnlineAuthHelper.saveAuthState(context, prefs.getAuthCode(), true, result);
            handler.sendEmptyMessage(1);
        } else if (Arrays.asList(2, 3, 4, 5, 6, 7, 8).contains(result)) {
            Log.d("OnlineAuthManager", "Thread 2. auth verify failed");
            prefs.saveAuthResult(result, false);
            handler.sendEmptyMessage(2);
            state = false;
        } else {
            Log.d("OnlineAuthManager", "Thread 3. net disconnected. auth verify success");
            handler.sendEmptyMessage(3);
            state = false;
        }

        // Runs for all three outcomes. On result 1 it repeats the save already made in the success
        // branch with the same true state; on the other paths it records false.
        OnlineAuthHelper.saveAuthState(context, prefs.getAuthCode(), state, result);
    }



    /**
     * Same verification as verifyOnlineAuthOnThread, but each branch returns on its own. A hard
     * failure (2 to 8) stops PhoneSafeService and does not call saveAuthState. Any other result
     * sends message 3 and saves the state as false. Success saves true and sends message 1.
     */
    private final void verifyOnlineAuthWithStop() {
        Context context = (Context) first;
        ServiceMessageHandler handler = (ServiceMessageHandler) second;

        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        String mcc = prefs.getAuthCode();
        int result = OnlineAuthHelper.verifyAuth(context, mcc);
        LogUtils.logResult(result, "online auth, result:", "OnlineAuthManager");

        if (result == 1) {
            Log.d("OnlineAuthManager", "1: auth verify success");
            OnlineAuthHelper.saveAuthState(context, prefs.getAuthCode(), true, result);
            handler.sendEmptyMessage(1);
            return;
        }

        if (Arrays.asList(2, 3, 4, 5, 6, 7, 8).contains(result)) {
            Log.d("OnlineAuthManager", "2: auth verify failed");
            prefs.saveAuthResult(result, false);
            handler.sendEmptyMessage(2);
            // The service is stopped only after the failure message is queued, so the handler
            // still receives message 2.
            context.stopService(new Intent(context, PhoneSafeService.class));
            return;
        }

        Log.d("OnlineAuthManager", "3: net disconnected. auth verify success");
        handler.sendEmptyMessage(3);
        OnlineAuthHelper.saveAuthState(context, prefs.getAuthCode(), false, result);
    }

    @Override
    public final void run() {
        // Each case casts first and second to the types it expects; a mismatch throws
        // ClassCastException before any work starts.
        switch (kind) {
            case 1: {
                // Waits 10 seconds on this thread, then asks the receiver's lockHolder handler to
                // act with message 1 carrying the context.
                AntiBroadcastReceiver antiBroadcastReceiver = (AntiBroadcastReceiver) first;
                Context context = (Context) second;
                int status = AntiBroadcastReceiver.vpnStatus;
                try {
                    // If the thread is interrupted during the sleep, the catch below only prints
                    // the trace and no message is sent.
                    Thread.sleep(10000L);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = context;
                    antiBroadcastReceiver.lockHolder.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                // Install defense: primary holds the Context and secondary the ScanRecordStore
                // used for the offline scan.
                MultiStateHolder multiStateHolder = (MultiStateHolder) first;
                String packageUri = (String) second;
                // The verdict is kept in appInfo.result.anchorOffset, where this case uses 3 for
                // danger and 2 for safe, and that value is also logged to the database below.
                ScanRecordStore scanRecordStore = (ScanRecordStore) multiStateHolder.secondary;
                Context context = (Context) multiStateHolder.primary;
                PackageManager packageManager = context.getPackageManager();
                AppInfo appInfo = new AppInfo();
                try {
                    // Strip the "package:" prefix of the broadcast data
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageUri.substring(8), 0);
                    appInfo.name = packageManager.getApplicationLabel(applicationInfo).toString();
                    appInfo.packageName = applicationInfo.packageName;
                    appInfo.filePath = applicationInfo.sourceDir;
                    appInfo.icon = applicationInfo.loadIcon(packageManager);
                    appInfo.installed = true;
                    Log.d("AntiScanInstallDefense", "Start detecting package");
                    // A name match is treated as danger at once, with no cloud or local scan.
                    if (HexUtils.matches(appInfo.name, packageUri)) {
                        // Starts from a zeroed OffsetLimits and then marks it as danger (anchor 3)
                        // with limitOffset 1.
                        appInfo.result = new OffsetLimits(0, 0);
                        appInfo.result.anchorOffset = 3;
                        appInfo.result.limitOffset = 1;
                        // The danger counter is read, incremented and written back as separate
                        // calls, so two installs checked at the same time can both write the same
                        // count.
                        long dangerCount = MemoryToastHelper.getDangerCount(context) + 1;
                        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
                        prefs.putLongPref(dangerCount, "danger_app_detect_count");
                        multiStateHolder.showDangerDialog(appInfo);
                    } else {
                        // With a network the cloud verdict decides; without one the local scanner
                        // in ScanRecordStore decides.
                        boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable(context);
                        PhoneSafePrefs.getInstance(context);
                        if (isNetworkAvailable) {
                            appInfo.result = new OffsetLimits(0, 0);
                            // The cloud is queried with the package name and an MD5 of the APK's
                            // signing data taken from its source path.
                            String signMd5 = MalwareCloudQuery.CalcSignMd5(appInfo.filePath);
                            CloudApkInfo cloudApkInfo = MalwareCloudQuery.doCloudQuery(appInfo.packageName, signMd5, context);
                            // A missing cloud answer (null) is treated the same as a clean one, so
                            // the app counts as safe.
                            if (cloudApkInfo == null || !cloudApkInfo.IsVirus()) {
                                Log.d("AntiScanInstallDefense", "use cloud: App is safe");
                                appInfo.result.anchorOffset = 2;
                                // Flag 110 selects how the safe result is shown: a
                                // PhoneSafeService intent carrying the text, or a notification
                                // built by the holder.
                                if (FeatureFlags.isEnabled(110)) {
                                    Intent intent = new Intent(context, PhoneSafeService.class);
                                    intent.putExtra("action", "action_install_app");
                                    // The message joins the installing label, the app name, a
                                    // newline, the result label and the risk label for anchor 2.
                                    intent.putExtra("message", context.getString(R.string.app_installing) + appInfo.name + "\n" + context.getString(R.string.app_install_defense_result) + multiStateHolder.getRiskLabel(appInfo.result.anchorOffset));
                                    context.startService(intent);
                                } else {
                                    multiStateHolder.showInstallResultNotification(appInfo);
                                }
                            } else {
                                Log.d("AntiScanInstallDefense", "use cloud: App is danger");
                                long dangerCount = MemoryToastHelper.getDangerCount(context) + 1;
                                PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
                                prefs.putLongPref(dangerCount, "danger_app_detect_count");
                                appInfo.result.anchorOffset = 3;
                                multiStateHolder.showDangerDialog(appInfo);
                            }
                        } else {
                            // The local scan returns its own OffsetLimits, which replaces any
                            // earlier result object.
                            appInfo.result = scanRecordStore.scanFile(appInfo.filePath);
                            int anchorOffset = appInfo.result.anchorOffset;
                            // Only 3 and 2 lead to a dialog or notice; any other scan value shows
                            // nothing but is still written to the log table.
                            if (anchorOffset == 3) {
                                Log.d("AntiScanInstallDefense", "App is danger");
                                long dangerCount = MemoryToastHelper.getDangerCount(context) + 1;
                                PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
                                prefs.putLongPref(dangerCount, "danger_app_detect_count");
                                // The danger dialog gets limitOffset 1, as in the name-match path.
                                appInfo.result.limitOffset = 1;
                                multiStateHolder.showDangerDialog(appInfo);
                            } else if (anchorOffset == 2) {
                                Log.d("AntiScanInstallDefense", "App is safe");
                                if (FeatureFlags.isEnabled(110)) {
                                    Intent intent = new Intent(context, PhoneSafeService.class);
                                    intent.putExtra("action", "action_install_app");
                                    intent.putExtra("message", context.getString(R.string.app_installing) + appInfo.name + "\n" + context.getString(R.string.app_install_defense_result) + multiStateHolder.getRiskLabel(appInfo.result.anchorOffset));
                                    context.startService(intent);
                                } else {
                                    multiStateHolder.showInstallResultNotification(appInfo);
                                }
                            }
                        }
                    }
                    // Every verdict that reaches this point adds one row to defenselog: actiontype
                    // 1 and the anchor value in the column named "sate". The database is opened
                    // and closed once per checked install.
                    SQLiteDatabase writableDatabase = new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("packagename", appInfo.packageName);
                    contentValues.put("actiontype", Integer.valueOf(1));
                    contentValues.put("appName", appInfo.name);
                    contentValues.put("sate", Integer.valueOf(appInfo.result.anchorOffset));
                    // insert returns the new row id, or -1 if the row was not added; the value is
                    // only logged.
                    long insert = writableDatabase.insert("defenselog", null, contentValues);
                    writableDatabase.close();
                    Log.d("db", appInfo.packageName + " insert " + String.valueOf(insert));
                    scanRecordStore.getClass();
                } catch (PackageManager.NameNotFoundException e) {
                    // The package is gone; nothing to check
                }
                return;
            }
            // Serial queue step: runs the wrapped task, and finally asks the executor to start the
            // next one. Even when the task throws, the queue moves on, and the exception still
            // reaches the caller.
            case 3: {
                SerialExecutor taskQueueExecutor = (SerialExecutor) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                    return;
                } finally {
                    taskQueueExecutor.scheduleNext();
                }
            }
            case 7: {
                // Builds one map per installed app (except this app) and sends each as message 0,
                // then message 1 once the list is done. An empty list sends only message 1.
                AppManagerListController appManagerListController = (AppManagerListController) first;
                Handler handler = (TaskHandler) second;
                String cacheSizeKey = AppManagerListController.KEY_CACHE_SIZE;
                String packageSizeKey = AppManagerListController.KEY_PACKAGE_SIZE;
                Context context = appManagerListController.context;
                PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> installedApplications;
                // Both branches query with the same flag, 8192, the value of PackageManager's flag
                // that also includes uninstalled packages; the result is stored on the controller
                // as well.
                if (Build.VERSION.SDK_INT >= 24) {
                    Log.d("AppManager", "get uninstalled packages");
                    appManagerListController.appList = packageManager.getInstalledApplications(8192);
                    installedApplications = appManagerListController.appList;
                } else {
                    appManagerListController.appList = packageManager.getInstalledApplications(8192);
                    installedApplications = appManagerListController.appList;
                }
                for (ApplicationInfo info : installedApplications) {
                    // This app is left out of its own list.
                    if (!info.packageName.equals(context.getPackageName())) {
                        Map hashMap = new HashMap();
                        hashMap.put(AppManagerListController.KEY_APP_NAME, info.loadLabel(packageManager).toString());
                        // Bit 1 of flags is ApplicationInfo.FLAG_SYSTEM, so the item type is 1 for
                        // system apps and 0 for user apps.
                        hashMap.put(AppManagerListController.KEY_ITEM_TYPE, (info.flags & 1) == 0 ? 0 : 1);
                        hashMap.put(AppManagerListController.KEY_APP_ICON, packageManager.getApplicationIcon(info));
                        double packageSize;
                        double cacheSize;
                        // On API 26 and later sizes come from StorageStatsManager; older versions
                        // use PackageStats from the controller's PackageinfoGetter.
                        if (Build.VERSION.SDK_INT >= 26) {
                            StorageStats storageStats;
                            PackageinfoGetter packageinfoGetter = appManagerListController.pendingTasks;
                            String packageName = info.packageName;
                            packageinfoGetter.getClass();
                            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
                            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                            StorageStats queryStatsForPackage = null;
                            // A failed query leaves storageStats null, which the check below turns
                            // into zero sizes.
                            try {
                                UUID uuid = StorageManager.UUID_DEFAULT;
                                queryStatsForPackage = ApiHelper.queryStorageStats(storageStatsManager, packageName, android.os.Process.myUserHandle());
                                storageStats = queryStatsForPackage;
                            } catch (Exception e) {
                                Log.d("PackageinfoGetter", e.getMessage());
                                storageStats = queryStatsForPackage;
                            }
                            String homeUrl = AppUtils2.HOME_URL;
                            // Sizes are only reported when usage access is available
                            if (context.getPackageManager().queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 65536).size() <= 0) {
                                cacheSize = 0.0d;
                                packageSize = cacheSize;
                            } else {
                                // Interval 4 is INTERVAL_BEST. An empty or null usage list, which
                                // is what the platform returns without usage access, also gives
                                // zero sizes.
                                List<UsageStats> queryUsageStats = ((UsageStatsManager) context.getSystemService("usagestats")).queryUsageStats(4, 0L, System.currentTimeMillis());
                                if (queryUsageStats == null || queryUsageStats.isEmpty() || storageStats == null) {
                                    packageSize = 0.0d;
                                    cacheSize = 0.0d;
                                } else {
                                    // Here package size means app plus data bytes; cache bytes are
                                    // reported on their own and are not included.
                                    packageSize = (double) (storageStats.getAppBytes() + storageStats.getDataBytes());
                                    Log.d("AppManager", String.format("%s, %.2f", info.packageName, packageSize));
                                    cacheSize = (double) storageStats.getCacheBytes();
                                }
                            }
                        } else {
                            PackageinfoGetter packageinfoGetter = appManagerListController.pendingTasks;
                            String packageName = info.packageName;
                            PackageStats packageStats = packageinfoGetter.queryPackageStats(packageManager, packageName);
                            // On older APIs the total adds all eight PackageStats fields,
                            // including both caches, so the package size there does include cache.
                            packageSize = (double) (packageStats.codeSize + packageStats.externalCodeSize + packageStats.dataSize + packageStats.externalDataSize + packageStats.cacheSize + packageStats.externalCacheSize + packageStats.externalMediaSize + packageStats.externalObbSize);
                            cacheSize = (double) (packageStats.cacheSize + packageStats.externalCacheSize);
                        }
                        // Values under 1 MiB are shown in KB, others in MB. For example, 524288
                        // bytes gives "512.00 KB" and 3145728 bytes gives "3.00 MB". The raw byte
                        // count is stored next to it for sorting.
                        double d = packageSize < 1048576.0d ? packageSize / 1024.0d : packageSize / 1048576.0d;
                        hashMap.put(AppManagerListController.KEY_PACKAGE_SIZE_D, Double.valueOf(packageSize));
                        if (packageSize < 1048576.0d) {
                            hashMap.put(packageSizeKey, String.format(context.getResources().getString(R.string.appManager_totalsize) + " %.2f KB", d));
                        } else {
                            hashMap.put(packageSizeKey, String.format(context.getResources().getString(R.string.appManager_totalsize) + " %.2f MB", d));
                        }
                        hashMap.put(AppManagerListController.KEY_CACHE_SIZE_D, Double.valueOf(cacheSize));
                        // Cache size uses the same 1 MiB threshold on its own, so package and
                        // cache can be shown in different units.
                        if (cacheSize < 1048576.0d) {
                            hashMap.put(cacheSizeKey, String.format(context.getResources().getString(R.string.appManager_cachesize) + " %.2f KB", cacheSize / 1024.0d));
                        } else {
                            hashMap.put(cacheSizeKey, String.format(context.getResources().getString(R.string.appManager_cachesize) + " %.2f MB", cacheSize / 1048576.0d));
                        }
                        // This field is always in KB, whatever unit the display string uses.
                        hashMap.put(AppManagerListController.KEY_APP_SIZE_F, Double.valueOf(packageSize / 1024.0d));
                        hashMap.put(AppManagerListController.KEY_PACKAGE_NAME, info.packageName);
                        // A new Message per app, because the handler keeps each one until it is
                        // processed.
                        Message message = new Message();
                        message.what = 0;
                        message.obj = hashMap;
                        handler.sendMessage(message);
                    }
                }
                // Message 1 marks the end of the list for the handler.
                Message message = new Message();
                message.what = 1;
                message.obj = null;
                handler.sendMessage(message);
                return;
            }
            case 8:
                BurglarNewLoginActivity.onCodeSentCallback((BurglarNewLoginActivity) this.first, (String) this.second);
                return;
            case 10: {
                // Sends 1 first, then loads entries for the picker's mode: 0 contacts, 1 SMS
                // conversations, 2 call log. Any other mode loads nothing. Message 2 is always
                // sent at the end. Entries go to the handler as message 0 with a list of maps; the
                // contacts list is cleared here but not filled by this code.
                ContactPicker contactPicker = (ContactPicker) first;
                Handler handler = (TaskHandler) second;
                handler.sendEmptyMessage(1);
                ChooseContactActivity context = contactPicker.context;
                ArrayList contacts = contactPicker.contacts;
                ChooseContactActivity activity = contactPicker.activity;
                int mode = contactPicker.mode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            contacts.clear();
                            // Call log, newest first. Entries whose number is already a privacy
                            // contact or a blocked contact are skipped.
                            Uri uri = CallLog.Calls.CONTENT_URI;
                            ContentResolver contentResolver = context.getContentResolver();
                            String[] projection = {"date", "number", "type", "duration"};
                            try {
                                // Only a SecurityException (such as missing call log permission)
                                // is caught; other failures leave this job. A query that throws
                                // here never opens a cursor, so nothing needs closing.
                                Cursor cursor = contentResolver.query(uri, projection, null, null, "date DESC");
                                int dateIndex = cursor.getColumnIndex("date");
                                int numberIndex = cursor.getColumnIndex("number");
                                int typeIndex = cursor.getColumnIndex("type");
                                int durationIndex = cursor.getColumnIndex("duration");
                                List batch = new ArrayList();
                                ContactNameResolver contactNameResolver = new ContactNameResolver();
                                int count = 0;
                                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                    long date = cursor.getLong(dateIndex);
                                    long type = cursor.getLong(typeIndex);
                                    // Numbers are normalized before the name lookup and the
                                    // privacy checks, so the same caller matches in different
                                    // formats.
                                    String phoneNumber = DeviceUtils.normalizePhoneNumber(cursor.getString(numberIndex));
                                    String name = contactNameResolver.resolveName(context, phoneNumber);
                                    long duration = cursor.getLong(durationIndex);
                                    int iconRes = 0;
                                    String callTime = "";
                                    // Types 1, 2 and 3 are the CallLog incoming, outgoing and
                                    // missed values. Other types keep icon 0 and an empty call
                                    // time.
                                    if (1 == type) {
                                        iconRes = R.drawable.privacy_incoming;
                                        callTime = activity.getString(R.string.call_income) + " " + contactPicker.formatDuration(duration);
                                    } else if (2 == type) {
                                        iconRes = R.drawable.privacy_outgoing;
                                        callTime = activity.getString(R.string.call_outgo) + " " + contactPicker.formatDuration(duration);
                                    } else if (3 == type) {
                                        iconRes = R.drawable.privacy_missed_call;
                                        callTime = activity.getString(R.string.call) + " " + contactPicker.formatDuration(duration);
                                    }
                                    if (PrivacyContactDb.findPrivacyContactId(activity, phoneNumber) == -1 && PrivacyContactDb.findBlockedContactId(activity, phoneNumber) == -1) {
                                        Map item = new HashMap();
                                        item.put("phone_num", phoneNumber);
                                        item.put("date", DateFormat.format("yyyy-MM-dd kk:mm", date));
                                        item.put("type", iconRes);
                                        item.put("name", name);
                                        item.put("checked", false);
                                        item.put("call_time", callTime);
                                        batch.add(item);
                                        // Only accepted entries are counted, so each batch holds
                                        // exactly 20 shown items, and the rest go out after the
                                        // loop.
                                        count++;
                                        // Deliver entries in batches of 20
                                        if (count % 20 == 0) {
                                            Message message = new Message();
                                            message.obj = batch;
                                            message.what = 0;
                                            handler.sendMessage(message);
                                            // A new list follows each sent batch, because the
                                            // handler keeps the list it was given.
                                            batch = new ArrayList();
                                        }
                                    }
                                }
                                if (batch.size() > 0) {
                                    Message message = new Message();
                                    message.obj = batch;
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                                cursor.close();
                            } catch (SecurityException e) {
                                Log.d("ChooseContact", "SecurityException: " + e.getMessage());
                            }
                        }
                    } else {
                        // SMS conversations, newest first. Unlike the call log and contacts, these
                        // entries are not filtered by the privacy or blocked lists.
                        contacts.clear();
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri conversationsUri = Uri.parse("content://mms-sms/conversations?simple=true");
                        Cursor cursor = null;
                        Cursor addressCursor = null;
                        try {
                            Uri addressesUri = Uri.parse("content://mms-sms/canonical-addresses");
                            cursor = contentResolver.query(conversationsUri, null, null, null, "date DESC");
                            int dateIndex = cursor.getColumnIndex("date");
                            int snippetIndex = cursor.getColumnIndex("snippet");
                            int recipientIdsIndex = cursor.getColumnIndex("recipient_ids");
                            List batch = new ArrayList();
                            ContactNameResolver contactNameResolver = new ContactNameResolver();
                            int count = 0;
                            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                long date = cursor.getLong(dateIndex);
                                String snippet = cursor.getString(snippetIndex);
                                // The recipient_ids column is read as an int and used as the _id
                                // in canonical-addresses to find the address of each thread.
                                addressCursor = contentResolver.query(addressesUri, null, "_id=" + cursor.getInt(recipientIdsIndex), null, null);
                                // The address cursor is closed in both branches for every thread,
                                // so at most one is open at a time; threads with no address row
                                // are skipped.
                                if (addressCursor.moveToFirst()) {
                                    String address = addressCursor.getString(addressCursor.getColumnIndex("address"));
                                    String name = contactNameResolver.resolveName(context, address);
                                    addressCursor.close();
                                    Map item = new HashMap();
                                    item.put("phone_num", address);
                                    item.put("date", DateFormat.format("yyyy-MM-dd kk:mm", date));
                                    // The snippet is stored under the key "snipent", which the
                                    // receiver must read by that exact spelling.
                                    item.put("snipent", snippet);
                                    item.put("name", name);
                                    item.put("checked", false);
                                    batch.add(item);
                                    count++;
                                    // SMS entries go out in batches of 10, with any remainder sent
                                    // after the loop.
                                    if (count % 10 == 0) {
                                        Message message = new Message();
                                        message.obj = batch;
                                        message.what = 0;
                                        handler.sendMessage(message);
                                        batch = new ArrayList();
                                    }
                                } else {
                                    addressCursor.close();
                                }
                            }
                            if (batch.size() > 0) {
                                Message message = new Message();
                                message.obj = batch;
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                            cursor.close();
                        } catch (Exception e) {
                            // Query failures are logged and any open cursors are closed
                            Log.d("ChooseContact", "Exception: " + e.getMessage());
                            if (addressCursor != null && !addressCursor.isClosed()) {
                                addressCursor.close();
                            }
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                } else if (PermissionUtils.checkPermission(activity.getBaseContext(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    contacts.clear();
                    try {
                        // Sorted by display name in the locale's order, ascending.
                        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
                        if (cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndex("_id");
                            int displayNameIndex = cursor.getColumnIndex("display_name");
                            int hasPhoneNumberIndex = cursor.getColumnIndex("has_phone_number");
                            List batch = new ArrayList();
                            int count = 0;
                            do {
                                String contactId = cursor.getString(idIndex);
                                String displayName = cursor.getString(displayNameIndex);
                                // Contacts without phone numbers are skipped; a contact with
                                // several numbers gives one entry per number that passes the
                                // filters.
                                if (cursor.getInt(hasPhoneNumberIndex) > 0) {
                                    Cursor phoneCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
                                    if (phoneCursor.moveToFirst()) {
                                        int numberIndex = phoneCursor.getColumnIndex("data1");
                                        int photoIndex = phoneCursor.getColumnIndex("data15");
                                        do {
                                            Map item = new HashMap();
                                            String phoneNumber = phoneCursor.getString(numberIndex);
                                            if (PrivacyContactDb.findPrivacyContactId(activity, phoneNumber) == -1 && PrivacyContactDb.findBlockedContactId(activity, phoneNumber) == -1) {
                                                // data15 is read as the photo blob. The "icon" value
                                                // is therefore either a decoded Bitmap or the
                                                // launcher drawable's resource id, and the receiver
                                                // must handle both types.
                                                byte[] blob = phoneCursor.getBlob(photoIndex);
                                                if (blob != null) {
                                                    item.put("icon", BitmapFactory.decodeStream(new ByteArrayInputStream(blob)));
                                                } else {
                                                    item.put("icon", R.drawable.ic_launcher);
                                                }
                                                item.put("name", displayName);
                                                item.put("phone_num", phoneNumber);
                                                item.put("checked", false);
                                                batch.add(item);
                                                count++;
                                                // Batches of 10 accepted numbers, with the remainder
                                                // sent after the loop.
                                                if (count % 10 == 0) {
                                                    Message message = new Message();
                                                    message.obj = batch;
                                                    message.what = 0;
                                                    handler.sendMessage(message);
                                                    batch = new ArrayList();
                                                }
                                            }
                                        } while (phoneCursor.moveToNext());
                                        phoneCursor.close();
                                    }
                                }
                            } while (cursor.moveToNext());
                            if (batch.size() > 0) {
                                Message message = new Message();
                                message.obj = batch;
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // Query failures are ignored
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(), R.string.splash_contact_auth, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Sent on every mode and path, so the picker can always treat it as the end of
                // loading.
                handler.sendEmptyMessage(2);
                return;
            }
            case 19:
                MonsterAuthActivity.handleAuthResult((MonsterAuthActivity) first, (String) second);
                return;
            case 20:
                MonsterMainActivity.handleAuthResult((MonsterMainActivity) first, (PhoneSafePrefs) second);
                return;
            case 21:
                MonsterWebActivity.checkFishingUrl((MonsterWebActivity) first, (String) second);
                return;
            case 24:
                verifyOnlineAuthOnThread();
                return;
            case 25:
                verifyOnlineAuthWithStop();
                return;
            case 26: {
                PackageListPresenter packageListPresenter = (PackageListPresenter) this.first;
                TaskHandler taskHandler = (TaskHandler) this.second;
                // Walks external storage from depth 0; the scanner reports through the same
                // TaskHandler, and message 2 follows once scan returns.
                DirectoryScanner directoryScanner = new DirectoryScanner(packageListPresenter, packageListPresenter.context, taskHandler);
                directoryScanner.scan(0, Environment.getExternalStorageDirectory().getPath());
                Message message = new Message();
                message.what = 2;
                message.obj = null;
                taskHandler.sendMessage(message);
                return;
            }
            case 27:
                PackageManagerActivity.runRefreshList((PackageManagerActivity) this.first, (TaskHandler) this.second);
                return;
            case 28: {
                PacketsTransfer packetsTransfer = (PacketsTransfer) this.first;
                String url = (String) this.second;
                Context context = packetsTransfer.blockService;
                // The text is formatted from the app's display name and the flagged URL, using the
                // blocking service as the context.
                Toast.makeText(context,
                        context.getString(R.string.fishing_toast_hint,
                        AppContext.getInstance().getString(R.string.new_app_name), url), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Permission scan: clears every group's package list, then fills groups 0 to 4
                // with each non-system app (except this one) that requests a permission listed in
                // that group. Message 1 is sent when done.
                PermissionManager permissionManager = (PermissionManager) this.first;
                TaskHandler handler = (TaskHandler) this.second;
                PackageManager packageManager = permissionManager.activity.getPackageManager();
                List<ApplicationInfo> installedApplications = Build.VERSION.SDK_INT >= 24 ? packageManager.getInstalledApplications(8192)
                        : packageManager.getInstalledApplications(8192);
                for (Object group : permissionManager.groups) {
                    PermissionGroup permissionGroup = (PermissionGroup) group;
                    // Each group's list is cleared and filled under its own lock, so readers that
                    // also lock it never see a list that is half cleared.
                    synchronized (permissionGroup.packages) {
                        try {
                            permissionGroup.packages.clear();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.d("PermissionsManager", e.getMessage());
                        }
                    }
                }
                for (ApplicationInfo applicationInfo : installedApplications) {
                    try {
                        // Bit 1 is FLAG_SYSTEM, so system apps are never placed in a group.
                        if ((applicationInfo.flags & 1) != 1 && !permissionManager.activity.getPackageName().equals(applicationInfo.packageName)) {
                            // Flag 4096 is GET_PERMISSIONS, which fills requestedPermissions; apps
                            // that request nothing have a null array and are skipped.
                            String[] requestedPermissions = packageManager.getPackageInfo(applicationInfo.packageName, 4096).requestedPermissions;
                            if (requestedPermissions != null && requestedPermissions.length > 0) {
                                for (String permission : requestedPermissions) {
                                    // Reads exactly groups 0 to 4, so groups must hold at least
                                    // five entries. With fewer, the IndexOutOfBoundsException is
                                    // caught per app below, and that app is only partly grouped.
                                    for (int groupIndex = 0; groupIndex < 5; groupIndex++) {
                                        PermissionGroup permissionGroup = permissionManager.groups.get(groupIndex);
                                        int permissionIndex = 0;
                                        while (permissionIndex < permissionGroup.permissions.size()) {
                                            synchronized (permissionGroup.packages) {
                                                try {
                                                    // Matching ignores case, and a package is added to a
                                                    // group once even when several of its permissions
                                                    // match. For example, an app asking for two
                                                    // permissions of the same group appears there once.
                                                    if (permission.equalsIgnoreCase(permissionGroup.permissions.get(permissionIndex)) && !permissionGroup.packages.contains(applicationInfo.packageName)) {
                                                        permissionGroup.packages.add(applicationInfo.packageName);
                                                    }
                                                } catch (ArrayIndexOutOfBoundsException e) {
                                                    Log.d("PermissionsManager", e.getMessage());
                                                }
                                            }
                                            permissionIndex++;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one app, such as the package being removed during the
                        // scan, only prints the trace and the loop goes on with the next app.
                        e.printStackTrace();
                    }
                }
                // Message 1 tells the handler that all groups are filled.
                Message message = new Message();
                message.what = 1;
                message.obj = null;
                handler.sendMessage(message);
                return;
            }
        }
    }
}
