/*
 * Runs one of several deferred jobs chosen by a numeric case id, each on the object passed in as
 * its target, so one Runnable class can serve many screens and services. Most cases forward to a
 * static helper on the target's class. A few are done inline: building the launcher-app list for
 * the lock page, polling the foreground package to raise the lock screen, and reloading
 * phone-block data before broadcasting a refresh. Case 28 moves newly blocked calls from the
 * system call log into a private block database. The target must have the type its case id
 * expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.appLock.AppLockLayerActivity;
import jp.velberia.kmsplus.auth.GooglePurchaseActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.burglar.BurglarLoginActivity;
import jp.velberia.kmsplus.burglar.BurglarMainActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.setting.MonsterBookmarkActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity;

/**
 * Pairs a target with a case id, both fixed at construction. Some cases sleep or loop, so run()
 * blocks its calling thread: for 30 s in case 10, and until the screen turns off in case 9.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch branch in run() and so also decides what type target must be.
     */
    public final int caseId;
    /**
     * Object that the chosen branch casts and works on, for example LockPage for 8, CallLogManager
     * for 28, and ContentChangeObserver for any id with no case of its own.
     */
    public final Object target;

    public BackgroundTask(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids without a case here (library callbacks went to BackgroundTaskInternals) fall through
        // to the default case.
        int i = this.caseId;
        switch (i) {
            case 6:
                AppContext.dispatchBackground((AppContext) this.target);
                return;
            case 7:
                AppLockLayerActivity.runCreateCamera((AppLockLayerActivity) this.target);
                return;
            case 8:
                // Builds the app list for the lock page. Each launcher package appears once,
                // excluded packages are dropped, and the rest are filtered by mode. One handler
                // message is sent per shown app, then a final message with what = 1.
                LockPage lockPage = (LockPage) this.target;
                int i11 = lockPage.mode;
                Context context = lockPage.context;
                // Refreshes the locked-package list first, because the filter below checks
                // membership in it with indexOf.
                lockPage.installedList = new SecurityQuestionDbHelper(context).queryLockedPackages();
                PackageManager packageManager = context.getPackageManager();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                PackageManager packageManager2 = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // A package with several launcher activities is returned several times by the
                // query; arrayList3 records names already seen so each ApplicationInfo is added
                // only once.
                for (ResolveInfo resolveInfo : packageManager2.queryIntentActivities(intent, 0)) {
                    String str = resolveInfo.activityInfo.applicationInfo.packageName;
                    if (!arrayList3.contains(str)) {
                        arrayList2.add(resolveInfo.activityInfo.applicationInfo);
                        arrayList3.add(str);
                    }
                }
                // Counters are reset before the loop. totalCount starts at the deduplicated size
                // and drops by one per excluded package; for example, 10 unique apps that include
                // this app and one fixed package give totalCount 8.
                lockPage.shownCount = 0;
                lockPage.lockedCount = 0;
                lockPage.totalCount = arrayList2.size();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                    // Skips this app, the page's excludedPackage and two fixed package names.
                    if (applicationInfo.packageName.equals(context.getPackageName()) || applicationInfo.packageName.equals(lockPage.excludedPackage) || applicationInfo.packageName.equals("com.google.android.gms") || applicationInfo.packageName.equals("com.drarivik.ShouJiKongService")) {
                        lockPage.totalCount--;
                    } else {
                        // Mode 0 keeps only apps absent from installedList. Mode 1 passes every
                        // app through this test, then the next test keeps only apps present in
                        // installedList. Any other mode keeps every app. shownCount counts apps
                        // passing this test, lockedCount those passing both.
                        if (i11 != 0 || lockPage.installedList.indexOf(applicationInfo.packageName) == -1) {
                            lockPage.shownCount++;
                            if (i11 != 1 || lockPage.installedList.indexOf(applicationInfo.packageName) != -1) {
                                lockPage.lockedCount++;
                                HashMap hashMap = new HashMap();
                                hashMap.put(LockPage.KEY_LABEL, applicationInfo.loadLabel(packageManager).toString());
                                hashMap.put(LockPage.KEY_ICON, packageManager.getApplicationIcon(applicationInfo));
                                hashMap.put(LockPage.KEY_PACKAGE, applicationInfo.packageName);
                                // Each kept app goes to the handler as what = 0 with a map of
                                // label, icon and package name, so the UI can add rows while the
                                // scan continues.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = hashMap;
                                lockPage.handler.sendMessage(message);
                            }
                        }
                    }
                }
                // what = 1 marks the end of the list and is sent even when no app was kept.
                Message message2 = new Message();
                message2.what = 1;
                lockPage.handler.sendMessage(message2);
                return;
            case 9:
                // Polls the foreground package about every 850 ms until screenOffFlag is set. The
                // monitor's lock is held for the whole loop, so other code synchronized on it
                // waits until then.
                AppLockMonitor appLockMonitor = (AppLockMonitor) this.target;
                synchronized (appLockMonitor) {
                    String packageName = appLockMonitor.service.getPackageName();
                    Log.d("AppLockService", "start check");
                    while (!AppLockMonitor.screenOffFlag) {
                        try {
                            Thread.sleep(850L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A null result skips the rest of this pass and the loop polls again.
                        String systemInfo = appLockMonitor.getSystemInfo();
                        if (systemInfo == null) {
                            continue;
                        }
                        if (systemInfo != null && !systemInfo.trim().equals("")) {
                            Log.d("AppLockService", "topPkg:" + systemInfo + ",strApk:" + AppLockMonitor.lastPackage);
                        }
                        // When this app itself or the fixed services package comes to the front,
                        // the change is only logged and lastPackage stays as it was.
                        if (!systemInfo.equals(packageName) && !systemInfo.equals("com.google.android.gms")) {
                            // lastPackage holds an app that was just unlocked; while it stays in
                            // front, no lock is shown again.
                            if (systemInfo.equals(AppLockMonitor.lastPackage)) {
                                continue;
                            }
                            if (systemInfo != AppLockMonitor.lastPackage) {
                                // If the new front package is the monitor's packageName or one
                                // other fixed package, the loop re-reads the foreground after 150
                                // ms. Finding lastPackage in front again keeps it unlocked.
                                // Otherwise lastPackage is cleared, so leaving the unlocked app
                                // relocks it.
                                if (!TextUtils.isEmpty(AppLockMonitor.lastPackage) && (systemInfo.equals(appLockMonitor.packageName) || systemInfo.equals("com.estrongs.android.pop"))) {
                                    try {
                                        Thread.sleep(150L);
                                    } catch (InterruptedException e2) {
                                        e2.printStackTrace();
                                    }
                                    if (AppLockMonitor.lastPackage.equals(appLockMonitor.getSystemInfo())) {
                                        continue;
                                    }
                                }
                                AppLockMonitor.lastPackage = "";
                            }
                            // A locked app raises the lock screen only when no app is currently
                            // unlocked and it is still in front after 150 ms. The "pkg" extra
                            // tells the lock activity which package to guard.
                            if (appLockMonitor.lockedApps.contains(systemInfo)) {
                                if (TextUtils.isEmpty(AppLockMonitor.lastPackage)) {
                                    try {
                                        Thread.sleep(150L);
                                    } catch (InterruptedException e3) {
                                        e3.printStackTrace();
                                    }
                                    if (systemInfo.equals(appLockMonitor.getSystemInfo())) {
                                        Intent intent2 = new Intent();
                                        intent2.setFlags(1351122944);
                                        Context context2 = appLockMonitor.service;
                                        intent2.setClassName(context2.getPackageName(), "jp.velberia.kmsplus.appLock.AppLockLayerActivity");
                                        intent2.putExtra("pkg", systemInfo);
                                        context2.startActivity(intent2);
                                    }
                                }
                            }
                        } else {
                            Log.d("AppLockService", systemInfo);
                        }
                    }
                }
                return;
            case 10:
                // Waits 30 s on the current thread, then sends what = 1 to the login activity's
                // handler; if the wait is interrupted, no message is sent.
                BurglarLoginClickListener burglarLoginClickListener = (BurglarLoginClickListener) this.target;
                try {
                    Thread.sleep(30000L);
                    Message message3 = new Message();
                    message3.what = 1;
                    BurglarLoginActivity.getHandler(burglarLoginClickListener.activity).sendMessage(message3);
                    return;
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                    return;
                }
            case 11:
                BurglarMainActivity.runCheckServiceState((BurglarMainActivity) this.target);
                return;
            case 12:
                ((BurglarNewLoginActivity) this.target).finish();
                return;
            case 14:
                ((AntiVirusScanner) this.target).startScan();
                return;
            case 17:
                DangerAppActivity.startLoadData((DangerAppActivity) this.target);
                return;
            case 20:
                GooglePurchaseActivity.dispatchPurchaseCompleted((GooglePurchaseActivity) this.target);
                return;
            case 23:
                MonsterAuthActivity.goToMainActivity((MonsterAuthActivity) this.target);
                return;
            case 24:
                MonsterBookmarkActivity.fetchBookmarks((MonsterBookmarkActivity) this.target);
                return;
            case 25:
                MonsterDangerActivity.buildDataList((MonsterDangerActivity) this.target);
                return;
            case 27:
                OnlineAuthActivity.accessOnPurchaseCompleted((OnlineAuthActivity) this.target);
                return;
            case 28:
                backupCallLog();
                return;
            default:
                // Reloads the phone-block data from storage: contacts in states 1 and 2, a fresh
                // ContactNameResolver, blocked SMS, call records and block keywords. It then
                // broadcasts the block_message action so receivers pick up the refreshed data.
                Context context3 = ((ContentChangeObserver) this.target).context;
                PhoneBlockManager phoneBlockManager2 = PhoneBlockManager.getInstance(context3);
                phoneBlockManager2.holder = phoneBlockManager2.getContactsByState(1);
                phoneBlockManager2.state = phoneBlockManager2.getContactsByState(2);
                phoneBlockManager2.store = new ContactNameResolver();
                PhoneBlockManager delegatedInstance2 = PhoneBlockManager.getDelegatedInstance(context3);
                delegatedInstance2.store = delegatedInstance2.readBlockedSms();
                CallLogManager callLogManager = CallLogManager.getInstance(context3);
                callLogManager.calls = callLogManager.queryCalls();
                MultiStateHolder contextInstance = MultiStateHolder.getContextInstance(context3);
                contextInstance.secondary = contextInstance.loadBlockKeywords();
                Intent intent3 = new Intent();
                intent3.setAction("jp.velberia.kmsplus.block_message");
                context3.sendBroadcast(intent3);
                return;
        }
    }

    /**
     * Moves each new call-log entry whose number matches the block rules into the calls table of
     * block.db, and deletes the system entry after a successful insert. It also adds the numbers
     * of short incoming calls to the block list when a duration setting is on. Does nothing unless
     * blocking is enabled.
     */
    private final void backupCallLog() {
        CallLogManager callLogManager = (CallLogManager) this.target;
        Context context = callLogManager.context;
        if (ContextHolder.getTrafficInstance(context).isBlockOpened()) {
            // Below API 24 the query starts after the stored lastCallId and returns if none is set
            // (-1). From API 24 on it always covers the last 10 s; for example, now = 100000 ms
            // queries date > 90000.
            if (Build.VERSION.SDK_INT < 24) {
                if (callLogManager.lastCallId == -1) {
                    return;
                }
            } else {
                callLogManager.lastCallId = System.currentTimeMillis() - 10000;
            }
            Uri parse = Uri.parse("content://call_log/calls");
            ContentResolver contentResolver = context.getContentResolver();
            Cursor query = contentResolver.query(CallLog.Calls.CONTENT_URI, null, "date > ?", new String[]{String.valueOf(callLogManager.lastCallId)}, "date DESC");
            // Reset right after the query so the same threshold is not reused on the next call
            // below API 24.
            callLogManager.lastCallId = -1L;
            // Resolves each of the 25 column indexes once. A column missing from this device's
            // call log gives index -1 and is stored below as -1 or null.
            int[] iArr = new int[25];
            String[] strArr = CallLogManager.callLogColumns;
            for (int i = 0; i < 25; i++) {
                iArr[i] = query.getColumnIndex(strArr[i]);
            }
            SQLiteDatabase openDatabase = PrivacyContactDb.openDatabase(context, "block.db", true);
            try {
                try {
                    query.moveToFirst();
                    while (true) {
                        boolean isAfterLast = query.isAfterLast();
                        int nightSetting = 2;
                        int normalSetting = 1;
                        if (isAfterLast) {
                            break;
                        }
                        String string = query.getString(query.getColumnIndex("number"));
                        long j = query.getLong(query.getColumnIndex("duration"));
                        int i4 = query.getInt(query.getColumnIndex("type"));
                        String string2 = query.getString(query.getColumnIndex("name"));
                        // HexUtils decides which match setting applies; only rows whose number
                        // matches are copied and removed from the system log.
                        if (HexUtils.useStrictMatch(context) ? HexUtils.matchesNumber(context, string, nightSetting) : HexUtils.matchesNumber(context, string, normalSetting)) {
                            int findContactId = PrivacyContactDb.findContactId(context, "block.db", string);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("privacy_contact_id", Integer.valueOf(findContactId));
                            for (int i5 = 0; i5 < 25; i5++) {
                                int i6 = CallLogManager.callLogColumnFlags[i5];
                                // Flag 0 copies the column as a long and flag 1 as a string; any
                                // other flag leaves the column out of the row.
                                if (i6 == 0) {
                                    contentValues.put(strArr[i5], Long.valueOf(iArr[i5] == -1 ? -1L : query.getLong(iArr[i5])));
                                } else if (i6 == 1) {
                                    contentValues.put(strArr[i5], iArr[i5] == -1 ? null : query.getString(iArr[i5]));
                                }
                            }
                            long nret = openDatabase.insert("calls", null, contentValues);
                            Log.d("PhoneBlockCallManager", "backupCalls, insert, nret=" + nret);
                            // insert returns -1 on failure, and then the system entry is kept so
                            // the call record is not lost.
                            if (nret != -1) {
                                contentResolver.delete(parse, "_id=?", new String[]{String.valueOf(query.getLong(query.getColumnIndex("_id")))});
                            }
                            // Observers of the phone-block provider are notified whether or not
                            // the insert succeeded.
                            context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                            if (ContextHolder.getTrafficInstance(context).isBlockNotificationEnabled()) {
                                NotificationHelper.showNotification(context, context.getString(R.string.title_phone_block), String.format(context.getString(R.string.phone_block_call_notification), string), new Intent(context, (Class<?>) PhoneBlockMainActivity.class), 0, 0);
                            }
                        }
                        // Type 1 is an incoming call in CallLog.Calls, and duration is in seconds.
                        // This check runs for every row, whether or not it was blocked above.
                        if (1 == i4 && j >= 0) {
                            ContextHolder trafficInstance = ContextHolder.getTrafficInstance(context);
                            // A call from a number not yet in the block database is added to it
                            // when it lasts at most 3 s or 30 s and the matching setting is on.
                            if (((trafficInstance.context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("duration_3_sec", false) && j <= 3) || (ContextHolder.getTrafficInstance(context).context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("duration_30_sec", false) && j <= 30)) && PrivacyContactDb.findContactId(context, "block.db", string) == -1) {
                                // A 2 s call qualifies under either setting, a 20 s call only
                                // under duration_30_sec. The number is added with state 1, and a
                                // notification shows the number and duration.
                                ContactList contactList = new ContactList();
                                contactList.addContact(string, string2);
                                PhoneBlockManager phoneBlockManager2 = PhoneBlockManager.getInstance(context);
                                PrivacyContactDb.insertPrivacyContacts((Context) phoneBlockManager2.context, "block.db", contactList, 1, false, true);
                                ((Context) phoneBlockManager2.context).getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                                NotificationHelper.showNotification(context, context.getString(R.string.title_phone_block), String.format(context.getString(R.string.phone_block_add_black_from_calllog), string, Long.valueOf(j)), new Intent(context, (Class<?>) PhoneBlockMainActivity.class), 0, 0);
                            }
                        }
                        query.moveToNext();
                    }
                } catch (Exception unused) {
                }
            } finally {
                // Both the database and the cursor are closed even when a row throws; an exception
                // ends the loop, leaving any later rows unhandled.
                openDatabase.close();
                query.close();
            }
        }
    }
}
