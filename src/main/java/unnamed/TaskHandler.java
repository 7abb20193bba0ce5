/*
 * Routes Android Handler messages to one of many screens and services, picking the branch by the
 * kind fixed at construction and casting target to that branch's class. Most kinds act in
 * handleMessage, which the base dispatchMessage calls on the handler's looper thread. Kinds 15 and
 * 16 act in dispatchMessage after letting the base dispatch run. Each branch reads message.what as
 * its own code set and reads or updates the target's fields and views, so the sender and the
 * target share those fields. If kind and target don't match, the first message fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;
import com.ixvatra.security.main.SplashActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.burglar.BurglarLoginActivity;
import jp.velberia.kmsplus.clear.HistoryShitClearActivity;
import jp.velberia.kmsplus.privacy.PrivacyContactPage;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import jp.velberia.kmsplus.vpn.BlockService;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskHandler extends Handler {
    /**
     * Fixed at construction: 15 and 16 act in dispatchMessage, 0 to 14 in handleMessage, and any
     * other value falls through to the base Handler.
     */
    public final int kind;
    /**
     * Cast by the chosen branch to the class it expects, so it must match kind.
     */
    public final Object target;

    /**
     * Binds to the given looper and fixes kind 2, so messages drive the BlockService branch on
     * that looper's thread.
     */
    public TaskHandler(BlockService blockService, Looper looper) {
        super(looper);
        this.kind = 2;
        this.target = blockService;
    }

    @Override // android.os.Handler
    public void dispatchMessage(Message message) {
        switch (this.kind) {
            case 15: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                super.dispatchMessage(message);
                int what = message.what;
                // what -1 goes straight to retryProject100Verify; only 2001 carrying a String is
                // parsed; any other code, or a non-String body, is ignored.
                if (what != -1) {
                    if (what == 2001) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            String response = (String) obj;
                            Log.d("SplashActivity", "paiduser response is " + response);
                            // Stays 0 if the package lookup fails, so setOldVersion then records
                            // 0.
                            int versionCode = 0;
                            try {
                                versionCode = splashActivity.getPackageManager().getPackageInfo(splashActivity.getPackageName(), 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                // getInt throws JSONException when the body is not JSON or has no
                                // integer status; the catch below only prints it, with no retry.
                                int status = new JSONObject(response).getInt("status");
                                // Status 1 sets user type 1, enables premium, clears the
                                // serial-expired flag, calls openMainActy and finishes the
                                // activity; status 0 sets type 2 and retries; any other status
                                // only retries.
                                if (status == 1) {
                                    CommonUtils2.setUserType(splashActivity, 1);
                                    CommonUtils2.setOldVersion(splashActivity, versionCode);
                                    PhoneSafePrefs instance = PhoneSafePrefs.getInstance(splashActivity.getBaseContext());
                                    instance.enableNosnPremium();
                                    instance.setSerialExpire(false);
                                    SplashActivity.openMainActy(splashActivity);
                                    splashActivity.finish();
                                } else if (status == 0) {
                                    CommonUtils2.setUserType(splashActivity, 2);
                                    CommonUtils2.setOldVersion(splashActivity, versionCode);
                                    SplashActivity.retryProject100Verify(splashActivity);
                                } else {
                                    SplashActivity.retryProject100Verify(splashActivity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    SplashActivity.retryProject100Verify(splashActivity);
                }
                return;
            }
            // Same flow as kind 15 for StartDescriptionActivity, with extra logging; on status 1
            // it dismisses its dialog and calls gotoMainActivity instead of finishing itself.
            case 16: {
                StartDescriptionActivity startDescriptionActivity = (StartDescriptionActivity) this.target;
                super.dispatchMessage(message);
                int what = message.what;
                if (what != -1) {
                    if (what == 2001) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            String response = (String) obj;
                            Log.d(StartDescriptionActivity.getTag(), "paiduser response is " + response);
                            int versionCode = 0;
                            try {
                                versionCode = startDescriptionActivity.getPackageManager().getPackageInfo(startDescriptionActivity.getPackageName(), 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.d(StartDescriptionActivity.getTag(), "PackageManager.NameNotFoundException: " + e.getMessage());
                                e.printStackTrace();
                            }
                            try {
                                int status = new JSONObject(response).getInt("status");
                                Log.d(StartDescriptionActivity.getTag(), "response status: " + status);
                                if (status == 1) {
                                    CommonUtils2.setUserType(startDescriptionActivity, 1);
                                    CommonUtils2.setOldVersion(startDescriptionActivity, versionCode);
                                    PhoneSafePrefs instance = PhoneSafePrefs.getInstance(startDescriptionActivity.getBaseContext());
                                    instance.enableNosnPremium();
                                    instance.setSerialExpire(false);
                                    DialogUtil.dismissDialog(StartDescriptionActivity.getMDialog(startDescriptionActivity));
                                    AppUtils2.gotoMainActivity(startDescriptionActivity);
                                } else if (status == 0) {
                                    CommonUtils2.setUserType(startDescriptionActivity, 2);
                                    CommonUtils2.setOldVersion(startDescriptionActivity, versionCode);
                                    StartDescriptionActivity.runProject100Verify(startDescriptionActivity);
                                } else {
                                    StartDescriptionActivity.runProject100Verify(startDescriptionActivity);
                                }
                            } catch (JSONException e) {
                                Log.d(StartDescriptionActivity.getTag(), "JSONException: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    StartDescriptionActivity.runProject100Verify(startDescriptionActivity);
                }
                return;
            }
            // Other kinds keep normal dispatch, which ends in handleMessage.
            default:
                super.dispatchMessage(message);
                return;
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.kind) {
            // LockPage: what 0 shows one scanned item at the top with its process name; what 1
            // refreshes the count text, sorts and redraws; other codes are ignored.
            case 0: {
                LockPage lockPage = (LockPage) this.target;
                ArrayList<HashMap<String, Object>> arrayList = lockPage.items;
                Context context = lockPage.context;
                int what = message.what;
                if (what != 0) {
                    if (what == 1) {
                        int mode = lockPage.mode;
                        TextView textView = lockPage.statusText;
                        // Mode 0 fills the format with the remaining count (totalCount -
                        // shownCount) and then shownCount. Other modes use lockedCount first
                        // and then the remainder.
                        if (mode == 0) {
                            // Example for mode 0: totalCount 10 and shownCount 3 give the
                            // arguments "7" and "3".
                            String string = context.getString(R.string.app_lock_num);
                            StringBuilder sb = new StringBuilder();
                            sb.append(lockPage.totalCount - lockPage.shownCount);
                            sb.append("");
                            textView.setText(String.format(string, sb.toString(), String.valueOf(lockPage.shownCount)));
                        } else {
                            textView.setText(String.format(context.getString(R.string.app_lock_num), String.valueOf(lockPage.lockedCount), (lockPage.totalCount - lockPage.lockedCount) + ""));
                        }
                        // Sorting with RankComparator(8) happens before the adapter is notified,
                        // so the redraw shows the sorted order.
                        Collections.sort(arrayList, new RankComparator(8));
                        lockPage.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // message.obj must be a HashMap whose KEY_PROCESS_NAME entry is a String.
                HashMap<String, Object> hashMap = (HashMap) message.obj;
                lockPage.statusText.setText(String.format(context.getString(R.string.processManageScanning), (String) hashMap.get(LockPage.KEY_PROCESS_NAME)));
                // Inserted at index 0, so the newest item shows first until the final sort.
                arrayList.add(0, hashMap);
                lockPage.adapter.notifyDataSetChanged();
                return;
            }
            // AppManagerListController: what 0 adds an app whose item type matches sortMode; what
            // 1 shows the ranking spinner and a summary, then the review dialog if the activity is
            // not finishing.
            case 1: {
                AppManagerListController appManagerListController = (AppManagerListController) this.target;
                Activity activity = appManagerListController.activity;
                Context context = appManagerListController.context;
                int what = message.what;
                if (what != 0) {
                    if (what == 1) {
                        ((Spinner) appManagerListController.rootView.findViewById(R.id.activity_app_manager_ranking_spinner)).setVisibility(View.VISIBLE);
                        // Below API 26 the summary also shows totalSize / 1024.0, so 2048.0 shows
                        // as 2.0; from API 26 on it shows only the count.
                        if (Build.VERSION.SDK_INT < 26) {
                            appManagerListController.statusView.setText(String.format(context.getString(R.string.strAppManagerScanCompleted), Integer.valueOf(appManagerListController.pendingCount), Double.valueOf(appManagerListController.totalSize / 1024.0d)));
                        } else {
                            appManagerListController.statusView.setText(String.format(context.getString(R.string.strAppManagerScanCompleted26), Integer.valueOf(appManagerListController.pendingCount)));
                        }
                        // Keeps the review dialog from attaching to an activity that is finishing.
                        if (!activity.isFinishing()) {
                            AppUtils2.showReviewDialog(activity);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The status text updates for every app, but the count, size and list change only
                // when KEY_ITEM_TYPE equals sortMode; unboxing throws if that key is missing.
                HashMap<String, Object> hashMap = (HashMap) message.obj;
                appManagerListController.statusView.setText(String.format(context.getString(R.string.processManageScanning), (String) hashMap.get(AppManagerListController.KEY_APP_NAME)));
                if (appManagerListController.sortMode == ((Integer) hashMap.get(AppManagerListController.KEY_ITEM_TYPE)).intValue()) {
                    appManagerListController.pendingCount++;
                    // KEY_APP_SIZE_F must hold a Double; the running sum feeds the completion
                    // text.
                    appManagerListController.totalSize += ((Double) hashMap.get(AppManagerListController.KEY_APP_SIZE_F)).doubleValue();
                    appManagerListController.appItems.add(0, hashMap);
                    appManagerListController.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            // BlockService: what 1 and 3 fall through to the start path, what 2 only stops, and
            // any other code is ignored.
            case 2: {
                BlockService blockService = (BlockService) this.target;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            return;
                        }
                    } else {
                        Log.d("BlockService", "VhostsService: 2. auth verify failed");
                        blockService.stopBlocking();
                        return;
                    }
                }
                Log.d("BlockService", "VhostsService: 1 and 3. auth verify success");
                // The shared state is set to 1 before the new thread starts.
                BlockState.instance.setState(1);
                Log.i("BlockService", "Start blocking");
                // stopBlocking runs before blockThread is overwritten, so a restart goes through
                // the same stop call as a failed verification.
                blockService.stopBlocking();
                // The service itself is the thread's Runnable.
                blockService.blockThread = new Thread(blockService, "BlockService");
                Thread thread = blockService.blockThread;
                thread.start();
                return;
            }
            // BurglarLoginActivity: what 1 makes the verify button clickable again with the blue
            // background; other codes are ignored.
            case 3: {
                BurglarLoginActivity burglarLoginActivity = (BurglarLoginActivity) this.target;
                super.handleMessage(message);
                if (message.what == 1) {
                    BurglarLoginActivity.getVerifyButton(burglarLoginActivity).setClickable(true);
                    // Context.getDrawable(int) needs API level 21 or higher.
                    BurglarLoginActivity.getVerifyButton(burglarLoginActivity).setBackground(burglarLoginActivity.getDrawable(R.drawable.circle_button_background_blue));
                    return;
                }
                return;
            }
            // ContactPicker: what 0 appends a batch of contacts, 1 starts the loading indicator
            // and 2 stops it.
            case 4: {
                ContactPicker contactPicker = (ContactPicker) this.target;
                BaseActivity baseActivity = contactPicker.activity;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            baseActivity.stopShowLoadProgress();
                            return;
                        }
                        return;
                    }
                    baseActivity.startShowLoadProgress();
                    return;
                }
                ((ArrayList) contactPicker.contacts).addAll((ArrayList) message.obj);
                contactPicker.adapter.notifyDataSetChanged();
                return;
            }
            // DangerAppActivity: what 1 appends a result list and hides progress; what 2 hides
            // progress and sets the empty view shown when the list has no items.
            // super.handleMessage runs for every code.
            case 5: {
                DangerAppActivity dangerAppActivity = (DangerAppActivity) this.target;
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        dangerAppActivity.stopShowLoadProgress();
                        DangerAppActivity.getDangerAppListView(dangerAppActivity).setEmptyView(dangerAppActivity.findViewById(R.id.danger_app_empty_view));
                    }
                } else {
                    DangerAppActivity.appendData(dangerAppActivity, (List) message.obj);
                    dangerAppActivity.stopShowLoadProgress();
                }
                super.handleMessage(message);
                return;
            }
            // HistoryShitClearActivity: 1 shows a tip from a map, 2 sets the progress bar from an
            // Integer, 3 clears the clipboard and 5 shows a short toast.
            case 6: {
                HistoryShitClearActivity historyShitClearActivity = (HistoryShitClearActivity) this.target;
                int what = message.what;
                if (what == 1) {
                    HistoryShitClearActivity.doShowTip(historyShitClearActivity, (HashMap) message.obj);
                } else if (what == 2) {
                    HistoryShitClearActivity.doUpdateProgressbar(historyShitClearActivity, (Integer) message.obj);
                } else if (what == 3) {
                    ((ClipboardManager) historyShitClearActivity.getBaseContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", ""));
                } else if (what == 4) {
                    historyShitClearActivity.getBaseContext().getContentResolver();
                } else if (what == 5) {
                    Toast.makeText(historyShitClearActivity.getBaseContext(), R.string.shiftHistoryEmpty, Toast.LENGTH_SHORT).show();
                }
                super.handleMessage(message);
                return;
            }
            // PackageListPresenter: 0 adds a found package, 1 shows the name being scanned, 2
            // shows the final count and summed size.
            case 7: {
                PackageListPresenter packageListPresenter = (PackageListPresenter) this.target;
                Context context = packageListPresenter.context;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            Log.d("PackageManager", "MSG_SCAN_COMPLETED");
                            // With nothing found, the select-all box is made invisible. It
                            // still keeps its layout space.
                            if (packageListPresenter.scanProgress == 0) {
                                packageListPresenter.selectAllBox.setVisibility(View.INVISIBLE);
                            }
                            // With "#.0", 12.34 formats as "12.3", and 0.5 formats as ".5" because
                            // the pattern has no required leading digit.
                            NumberFormat decimalFormat = new DecimalFormat("#.0");
                            packageListPresenter.emptyLabel.setText(String.format(context.getString(R.string.package_manager_scan_result), Integer.valueOf(packageListPresenter.scanProgress), decimalFormat.format(packageListPresenter.scrollOffset)));
                            return;
                        }
                        return;
                    }
                    Log.d("PackageManager", "MSG_SCANNING");
                    packageListPresenter.emptyLabel.setText(String.format(context.getString(R.string.strPackageManagerScanning), (String) message.obj));
                    return;
                }
                Log.d("PackageManager", "MSG_APK_FOUND");
                // message.obj is a two-element array: index 0 holds a size as text and index 1 the
                // PackageInfoItem.
                Object[] objArr = (Object[]) message.obj;
                PackageInfoItem packageInfoItem = (PackageInfoItem) objArr[1];
                Log.d("PackageManager", "addListItem");
                boolean isPackageInstalled = DeviceUtils.isPackageInstalled(context, packageInfoItem.packageName);
                HashMap map = new HashMap();
                map.put("icon", packageInfoItem.icon);
                map.put("desc", packageInfoItem.description);
                map.put("package_name", packageInfoItem.packageName);
                // Dividing by 1048576 (2^20) turns size 3145728 into 3.0 before dateFormat formats
                // it; any comma becomes a dot so Float.valueOf can parse it instead of throwing
                // NumberFormatException.
                map.put("package_size", String.format(context.getString(R.string.strPackageManagerPackageSize), Float.valueOf(packageListPresenter.dateFormat.format(packageInfoItem.size / 1048576.0d).replace(",", "."))));
                map.put("package_size_byte", packageInfoItem.size);
                map.put("file_path", packageInfoItem.filePath);
                // A package already in selectedPackages is listed as checked again.
                if (packageListPresenter.selectedPackages.indexOf(packageInfoItem.packageName) != -1) {
                    map.put("checked", Boolean.TRUE);
                } else {
                    map.put("checked", Boolean.FALSE);
                }
                // Installed packages go to the top with install_type 0; the rest are appended at
                // the end with install_type 1.
                if (isPackageInstalled) {
                    map.put("install_type", 0);
                    packageListPresenter.items.add(0, map);
                    packageListPresenter.adapter.notifyDataSetChanged();
                } else {
                    map.put("install_type", 1);
                    packageListPresenter.items.add(map);
                    packageListPresenter.adapter.notifyDataSetChanged();
                }
                // scanProgress counts found packages and scrollOffset sums the objArr[0] sizes;
                // both feed the what 2 summary.
                packageListPresenter.scanProgress++;
                packageListPresenter.scrollOffset += Float.valueOf(objArr[0].toString().replace(",", ".")).floatValue();
                return;
            }
            // PackageManagerActivity: 0 adds an item and adds to the count and total size, 1 shows
            // the scanned name, 2 shows the count and the total divided by 1048576.
            case 8: {
                PackageManagerActivity packageManagerActivity = (PackageManagerActivity) this.target;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            // Example: a total of 5242880 is passed to the format as 5.0.
                            PackageManagerActivity.getTextViewTitle(packageManagerActivity).setText(String.format(packageManagerActivity.getString(R.string.strPackageManagerScanCompleted), Integer.valueOf(PackageManagerActivity.getApkCount(packageManagerActivity)), Double.valueOf(PackageManagerActivity.getApkTotalSize(packageManagerActivity) / 1048576.0d)));
                            return;
                        }
                        return;
                    }
                    PackageManagerActivity.getTextViewTitle(packageManagerActivity).setText(String.format(packageManagerActivity.getString(R.string.strPackageManagerScanning), (String) message.obj));
                    return;
                }
                PackageInfoItem packageInfoItem = (PackageInfoItem) message.obj;
                PackageManagerActivity.addListItem2(packageManagerActivity, packageInfoItem);
                PackageManagerActivity.setApkCount(packageManagerActivity, PackageManagerActivity.getApkCount(packageManagerActivity) + 1);
                PackageManagerActivity.setApkTotalSize(packageManagerActivity, PackageManagerActivity.getApkTotalSize(packageManagerActivity) + packageInfoItem.size);
                return;
            }
            // PermissionManager: what 1 redraws the list and sets the finished title; other codes
            // are ignored.
            case 9: {
                PermissionManager permissionManager = (PermissionManager) this.target;
                if (message.what == 1) {
                    permissionManager.adapter.notifyDataSetChanged();
                    permissionManager.titleView.setText(permissionManager.activity.getString(R.string.app_mgr_permission_scan_finish));
                    return;
                }
                return;
            }
            // PhoneSafeService: what 1 and 3 start protection; what 2 stops the service; other
            // codes are ignored.
            case 10: {
                PhoneSafeService phoneSafeService = (PhoneSafeService) this.target;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            return;
                        }
                    } else {
                        Log.d("PhoneSafeService", "onCreate: 2. auth verify failed");
                        phoneSafeService.stopSelf();
                        // From API 26, stopForeground(true) also removes the foreground
                        // notification.
                        if (Build.VERSION.SDK_INT >= 26) {
                            phoneSafeService.stopForeground(true);
                            return;
                        }
                        return;
                    }
                }
                Log.d("PhoneSafeService", "onCreate: 1 and 3. auth verify success");
                phoneSafeService.startProtection();
                return;
            }
            // ConnectionTracker: on what 4 the saved update file is installed with request code
            // 10010 if it exists; the base handler runs for every code.
            case 11:
                if (message.what == 4) {
                    Context context = ((ConnectionTracker) this.target).context;
                    File updateApkFile = PhoneSafePrefs.getInstance(context).getUpdateApkFile();
                    // Checked first so that a missing file never reaches installApk.
                    if (updateApkFile.exists()) {
                        AppUtils2.installApk(context, updateApkFile.getPath(), 10010);
                    }
                }
                super.handleMessage(message);
                return;
            case 12:
                // The check and creation are not locked, so the instance is shared only as far as
                // its callers' threads allow.
                if (PushNotificationUtil.instance == null) {
                    PushNotificationUtil.instance = new PushNotificationUtil(2);
                }
                // String.valueOf turns a null obj into the text "null".
                PushNotificationUtil.showPushNotification(((ContextHolder) this.target).context, String.valueOf(message.obj));
                return;
            // PrivacyMainActivity: on what 0, reloads the contacts, messages and calls pages,
            // notifies each adapter, then hides the progress; each adapter must be of the cast
            // type.
            case 13: {
                PrivacyMainActivity privacyMainActivity = (PrivacyMainActivity) this.target;
                if (message.what == 0) {
                    PrivacyContactPage contactPage = PrivacyMainActivity.getContactPage(privacyMainActivity);
                    contactPage.loadContacts();
                    ((PrivacyListAdapter) contactPage.adapter).notifyDataSetChanged();
                    PrivacySmsPage smsPage = PrivacyMainActivity.getSmsPage(privacyMainActivity);
                    smsPage.refreshSmsList();
                    ((SimpleAdapter) smsPage.adapter).notifyDataSetChanged();
                    AppListAdapter callsPage = PrivacyMainActivity.getCallsPage(privacyMainActivity);
                    callsPage.refreshList();
                    ((SimpleAdapter) callsPage.adapter).notifyDataSetChanged();
                    privacyMainActivity.stopShowLoadProgress();
                    return;
                }
                return;
            }
            case 14: {
                // Same refresh as kind 13, reached through the contact page's mainActivity; the
                // contact page is fetched again from the activity.
                PrivacyMainActivity privacyMainActivity = ((PrivacyContactPage) this.target).mainActivity;
                if (message.what == 0) {
                    PrivacyContactPage contactPage = PrivacyMainActivity.getContactPage(privacyMainActivity);
                    contactPage.loadContacts();
                    ((PrivacyListAdapter) contactPage.adapter).notifyDataSetChanged();
                    PrivacySmsPage smsPage = PrivacyMainActivity.getSmsPage(privacyMainActivity);
                    smsPage.refreshSmsList();
                    ((SimpleAdapter) smsPage.adapter).notifyDataSetChanged();
                    AppListAdapter callsPage = PrivacyMainActivity.getCallsPage(privacyMainActivity);
                    callsPage.refreshList();
                    ((SimpleAdapter) callsPage.adapter).notifyDataSetChanged();
                    privacyMainActivity.stopShowLoadProgress();
                    return;
                }
                return;
            }
            // Kinds 15, 16 and unknown kinds reach the base no-op.
            default:
                super.handleMessage(message);
                return;
        }
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws if that
     * thread has none; kind picks the branch, and obj must match it.
     */
    public TaskHandler(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }
}
