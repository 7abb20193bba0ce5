/*
 * Home screen of the app: it picks a layout and a grid of feature entries from FeatureFlags, then
 * runs first-start dialogs, a chain of permission prompts, a timed update check, auth-code
 * verification, a notice download and, under features 310 or 110, a VPN switch that also reflects
 * the ad cleaner app's blocking state. onCreate sets the layout and calls init, which starts the
 * storage → notification → contacts → overlay permission chain and builds the paged grid. onResume
 * redraws the exam score and item icons and re-applies the auth rules. Permission and activity
 * results re-enter the same check methods by request code, so the chain resumes where it stopped.
 * Background work runs on AppContext's thread pool and comes back through runOnUiThread or Handler
 * messages. The switch state comes from BlockState and AntiBroadcastReceiver's static fields, and
 * its listener is detached whenever the code sets the switch itself.
 */
package jp.velberia.kmsplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import jp.velberia.kmsplus.appLock.AppLockPwdActivity;
import jp.velberia.kmsplus.appManager.AppManagerMainActivity;
import jp.velberia.kmsplus.appManager.PermissionActivityX;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.burglar.BurglarMainActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.burglar.BurglarSettingActivity;
import jp.velberia.kmsplus.call.CallListenerActivity;
import jp.velberia.kmsplus.clear.PhoneClearMainActivity;
import jp.velberia.kmsplus.draggableView.ListFragment;
import jp.velberia.kmsplus.exam.PhoneExamMainActivity;
import jp.velberia.kmsplus.privacy.CheckPwdActivity;
import jp.velberia.kmsplus.procesManager.ProcessManageActivity;
import jp.velberia.kmsplus.qr_code.QRCodeReadActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;
import jp.velberia.kmsplus.vpn.BlockService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ImageViewBinder;
import unnamed.OnlineAuthHelper;
import unnamed.CommonUtils;
import unnamed.ServerApi;
import unnamed.DeviceInfoHandler;
import unnamed.StreamRequest;
import unnamed.BurglarApi;
import unnamed.DispatchingReceiver;
import unnamed.NetworkClient;
import unnamed.AppUtils;
import unnamed.PrivacySpaceItem;
import unnamed.LogUtils;
import unnamed.UpdateCheckTask;
import unnamed.PagerPageListener;
import unnamed.AuthHandler;
import unnamed.MainClickListener;
import unnamed.ItemClickListener;
import unnamed.ActivityStats;
import unnamed.ConnectionTracker;
import unnamed.FeatureFlags;
import unnamed.ItemUpdateHandler;
import unnamed.MainPagerAdapter;
import unnamed.DataPagerAdapter;
import unnamed.ReceiverRegistrar;
import unnamed.StreamHolder;
import unnamed.PageChangeCallback;
import unnamed.BlockState;
import unnamed.ExamStateStore;
import unnamed.DialogUtil;
import unnamed.TrafficDefenseManager;
import unnamed.DeviceUtils;
import unnamed.AppUtils2;
import unnamed.ServerNotification;
import unnamed.PhoneSafePrefs;
import unnamed.AlertDialogBuilder;

public class NewMainActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String STR_FEEDBACK = "str_feedback";
    /**
     * Request code for the VpnService consent screen; startVPN also passes it straight to
     * onActivityResult when no consent is needed, so both paths end in the same branch.
     */
    private static final int VPN_REQUEST_CODE = 0x0F;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * is always more than 2000 ms after it, so the first press shows the toast instead of exiting.
     */
    private long exitTime = 0;
    /**
     * Request codes for the permission chain. Each check passes its code twice to
     * AppUtils2.checkPermissions, and both onRequestPermissionsResult and onActivityResult route
     * that code back to the same check.
     */
    private static final int providerPermissionRC = 10001;
    private static final int storagePermissionRC = 10002;
    private static final int overlayPermissionRC = 10003;
    /**
     * Request code for PhoneSafeSetActivity; onActivityResult finishes this screen on result 999
     * and clears the new-notice mark on 998.
     */
    private static final int REQ_SERIAL_RESET = 10004;
    private static final int REQ_NOTIFICATION = 10005;
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms is the minimum gap between two automatic update checks.
     */
    private static final long UPDATE_CHECK_RATE = 172800000; //48時間
    /**
     * Shared by the policy panel and its agree and disagree texts in checkPolicy; the dialog
     * buttons in showOem12Dlg get their own MainClickListener instances with other numbers.
     */
    View.OnClickListener clickListener = new MainClickListener(this, 1);
    /**
     * Registered on the main pager by initViewPager, through addOnPageChangeListener from API 24
     * and setOnPageChangeListener below that.
     */
    PageChangeCallback onPageChangeListener = new PagerPageListener(this, 2);

    /**
     * These views exist only in the grid layouts used by non-standard builds without feature 108,
     * and mVpnSwitch is looked up only under feature 310 or 110; every VPN method below is reached
     * only behind those two flags.
     */
    private SwitchCompat mVpnSwitch;
    private TextView mVpnStatus;
    private ImageView mAdCleanerImage;
    private TextView mAdCleanerText;
    private View mRootView;
    /**
     * Progress dialog shown while BlockState reports status 1; each status change dismisses it
     * before anything else is shown.
     */
    private Dialog mLoadingDialog;

    /**
     * Assigned only by initViewPager; onResume's item refresh reads it, which works because both
     * run only for non-standard builds without feature 108.
     */
    private MainPagerAdapter viewPagerAdaper;
    /**
     * Flat list of grid entries. Each map holds ItemImage (drawable id, 0 for a blank), ItemText,
     * intent (null for a blank) and ItemUpdate; addListItem writes them and the page adapters and
     * onResume read them.
     */
    private List<HashMap<String, Object>> appitems;
    /**
     * One SimpleAdapter per pager page, kept so onResume can redraw every page after icons change.
     */
    private List<SimpleAdapter> appAdapter;

    private static final String TAG="NewMainActivity";
    private List<ImageView> points;// 存放引导页面的小点点
    /**
     * Holds whichever first-start dialog showOem12Dlg or showOem12v33Dlg opened; the two test
     * different exact versionCodes, so at most one of them sets it in a launch.
     */
    private AlertDialog mDialog;
    /**
     * Set by showUnlockDlg; both of that dialog's button handlers cancel it.
     */
    private AlertDialog mDialogUnlock;

    /**
     * Static accessors from here to refreshVpnStatus expose private fields and methods to code
     * outside this class.
     */
    public static List<ImageView> getPagePoints(NewMainActivity activity) {
        return activity.points;
    }

    public static AlertDialog getDialog(NewMainActivity activity) {
        return activity.mDialog;
    }

    /**
     * Online auth of the code passed (or could not be checked): the try-days tip follows the
     * stored auth state.
     */
    public static void onAuthSuccess(NewMainActivity activity) {
        // showTryTip still hides the tip for standard, oem5kms, trial and feature-310 builds, so a
        // true argument only shows it on other builds.
        activity.showTryTip(!PhoneSafePrefs.getInstance(activity.getBaseContext()).isAuthCodeState());
    }

    /**
     * Redraws the switch from BlockState; handleStatusChanged returns at once unless feature 310
     * or 110 is on.
     */
    public static void refreshVpnStatus(NewMainActivity activity) {
        activity.handleStatusChanged();
    }

    /**
     * Called once from onCreate after the layout is in place, since the steps below look up views
     * by id. Order: one-time dialogs, the permission chain, the update check, the phone-check
     * panel, device registration, then either the scan button or the pager.
     */
    private void init() {
    	
    	// oem12v33 
    	initOem12Url();
    	showOem12Dlg();
    	showOem12v33Dlg();
    	showUnlockDlg();
    	
        PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);

        // Without feature 310 the permission chain starts at once; with it, only when the DataSave
        // 'agree' flag is false, which is the state in which checkPolicy does not inflate the
        // policy panel.
        if(!FeatureFlags.isFeature(310)) {
            checkStorageAuth();
        }else if(!pref.context.getSharedPreferences("DataSave", Context.MODE_PRIVATE).getBoolean("agree", true)){
            checkStorageAuth();
        }
        initCheckUpdate();
        // Skipped for standard builds, which use the draggable-list layout instead of the
        // phone-check panel.
        if(!FeatureFlags.isStandard()) initPhoneCheck();

        // Device registration: without a stored device id, one is requested first; with one, the
        // device details below are posted to BurglarApi.saveDeviceNameUrl off the UI thread.
        if(FeatureFlags.isNewLoginMode() || FeatureFlags.isFeature(104)) {
            if(TextUtils.isEmpty(ActivityStats.getDeviceId(getBaseContext()))) {
                BurglarApi.fetchDeviceId(getBaseContext(), false);
            } else {
                Context context = getBaseContext();
                String geoUrl = BurglarApi.saveGeoUrl;
                String deviceId = ActivityStats.getDeviceId(context);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("device_id", deviceId);
                params.put("uuid", CommonUtils.getDeviceUuid(context));
                params.put("device_name", Build.MODEL);
                params.put("app_version", "nosn");
                params.put("app_build", String.valueOf(4000470));
                params.put("platform_version", String.valueOf(Build.VERSION.SDK_INT));
                params.put("brand", Build.MANUFACTURER);
                params.put("user_id", ActivityStats.getUserId(context));
                params.put("platform", "android");
                
                AppUtils2.executeInBackground(1, new DeviceInfoHandler(context,0), BurglarApi.saveDeviceNameUrl, params);
            }
        }
        // Feature 108 uses a single scan button instead of the paged grid, so no item list or
        // pager is built for it here.
        if(FeatureFlags.isFeature(108)) {
            ImageButton scan = (ImageButton) findViewById(R.id.tone_scan);
            scan.setOnClickListener(new MainClickListener(this,0));
        }else{
            if(!FeatureFlags.isStandard()) initViewPager();
        }
    }

    /**
     * Automatic update check at most once per UPDATE_CHECK_RATE. The last check time lives in the
     * 'save_update_tiem' long pref and is stamped before the task starts, so a check that fails
     * still waits the full interval before the next try.
     */
    private void initCheckUpdate() {
    	
    	boolean requestAutoUpdate = false;
    	// Feature 102 turns auto update off even when one of the flags in the next branch is also
    	// set, because it is tested first.
    	if (FeatureFlags.isFeature(102)) {
    		requestAutoUpdate = false;
    	} else if (FeatureFlags.isOem5kms() || FeatureFlags.isTrial() || FeatureFlags.isFeature(215) || FeatureFlags.isFeature(321) ) {
    		requestAutoUpdate = true;
    	}
    	if (requestAutoUpdate) {
    		// The user setting 'auto_update_app' defaults to on when never written.
    		if (PhoneSafePrefs.getInstance(getBaseContext()).getBooleanPref("auto_update_app", true)) {
                long updateCheckTime = PhoneSafePrefs.getInstance(this).getLongPref(0, "save_update_tiem");
                long currentTime = System.currentTimeMillis();
                // A stored time later than now, for example after the device clock was set back,
                // is pulled down to now; otherwise currentTime - updateCheckTime would stay
                // negative and no check would run until the clock caught up.
                if (updateCheckTime > currentTime) {
                    // TIMEエラー
                    updateCheckTime = currentTime;
                    PhoneSafePrefs.getInstance(this).putLongPref(updateCheckTime, "save_update_tiem");
                }
                // Example: a last check 50 hours ago gives 180,000,000 ms, which is at least
                // 172,800,000, so a check runs; a stored 0 means no check has ever run.
                if (updateCheckTime == 0 || (currentTime - updateCheckTime) >= NewMainActivity.UPDATE_CHECK_RATE) {
                    PhoneSafePrefs.getInstance(this).putLongPref(currentTime, "save_update_tiem");

                    // 更新チェック
                    ConnectionTracker checkEnv = new ConnectionTracker(getBaseContext());
                    checkEnv.enabled = true;
                    checkEnv.active = false;
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of waiting in the default serial queue.
                    new UpdateCheckTask(checkEnv, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
    	}
        
    }

    /**
     * Last permission step for builds without feature 108: once contacts read and write pass the
     * check, PhoneSafeService starts and the overlay check follows; until then the callback for
     * providerPermissionRC calls this method again.
     */
    private void checkProviderAuth() {
        if(AppUtils2.checkPermissions(getBaseContext(),this, new String[]{
                        "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS"},
                getResources().getString(R.string.splash_contact_auth), providerPermissionRC, providerPermissionRC)) {
            Log.d(TAG,"provider permission granted");
            startService(new Intent(getBaseContext(), PhoneSafeService.class));
            checkOverlay();
        }
    }

    /**
     * Asks for the overlay permission through a dialog when it is missing. When it is held, a
     * different AppUtils2 dialog is shown instead, and since this method is only called from
     * checkProviderAuth, that dialog appears only after every earlier step of the chain passed.
     */
    private void checkOverlay() {
        if(!AppUtils2.hasOverlayPermission(this)) {
            Log.d(TAG,"permission denied");
            AppUtils2.showPermissionDialog(this,getResources().getString(R.string.splash_overlay_auth),getPackageName(), overlayPermissionRC);
        }else{
            AppUtils2.showReviewDialog(this);
        }
    }

    /**
     * Entry of the permission chain. On API 30 (VERSION_CODES.R) and later the test is all-files
     * access through Environment.isExternalStorageManager, and the legacy storage permissions
     * below are never requested there.
     */
    private void checkStorageAuth() {
    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            if(!Environment.isExternalStorageManager()) {
                // Sends the user to a settings screen under storagePermissionRC; onActivityResult
                // calls this method again on return, so the chain continues once access is
                // granted.
                AppUtils2.showSettingsDialog(this,getString(R.string.splash_storage_auth), storagePermissionRC, true);
            }else{
            	Log.d(TAG,"storage permission granted");
                ActivityHelper.refreshStorage();
                // Feature 108 ends the chain here: it starts PhoneSafeService and checks only the
                // overlay, skipping the notification and contacts steps.
                if(FeatureFlags.isFeature(108)) {
                    startService(new Intent(getBaseContext(), PhoneSafeService.class));
                    if(!AppUtils2.hasOverlayPermission(this)) {
                        Log.d(TAG,"permission denied");
                        AppUtils2.showPermissionDialog(this,getResources().getString(R.string.splash_overlay_auth),getPackageName(), overlayPermissionRC);
                    }
                }else{
                    checkNotificationPermission();
                }
            }
            // Keeps API 30 and later off the runtime-permission path below.
            return;
    	}
        if (AppUtils2.checkPermissions(getBaseContext(), this, new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                getResources().getString(R.string.splash_storage_auth), storagePermissionRC, storagePermissionRC)) {
            Log.d(TAG,"storage permission granted");
            ActivityHelper.refreshStorage();
            if(FeatureFlags.isFeature(108)) {
                startService(new Intent(getBaseContext(), PhoneSafeService.class));
                if(!AppUtils2.hasOverlayPermission(this)) {
                    Log.d(TAG,"permission denied");
                    AppUtils2.showPermissionDialog(this,getResources().getString(R.string.splash_overlay_auth),getPackageName(), overlayPermissionRC);
                }
            }else{
                checkNotificationPermission();
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33; once this check passes, the chain
     * moves on to contacts.
     */
    private void checkNotificationPermission() {
        if(AppUtils2.checkPermissions(getBaseContext(), this, new String[]{
                        "android.permission.POST_NOTIFICATIONS"},
                getResources().getString(R.string.splash_notification_auth), REQ_NOTIFICATION, REQ_NOTIFICATION)) {
            checkProviderAuth();
        }
    }

    /**
     * Redraws the VPN switch each time the screen becomes visible, since BlockState can change
     * while it is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(FeatureFlags.isFeature(310) || FeatureFlags.isFeature(110)) {
            handleStatusChanged();
        }
    }

    /**
     * Registered in onCreate for the fishing-error action and, under feature 310 or 110, the VPN
     * status action; unregistered in onDestroy.
     */
    private final BroadcastReceiver mReceiver = new DispatchingReceiver(this, 7);

    /**
     * Syncs the switch with BlockState: 0 shows off, 1 shows a starting dialog, 3 shows on; any
     * other status leaves the switch and its text as they were.
     */
    private void handleStatusChanged() {
        if(!FeatureFlags.isFeature(310) && !FeatureFlags.isFeature(110)) return;
        // Detaching the listener keeps setChecked from reaching onCheckedChanged, which would
        // otherwise open the VPN dialog or stop the VPN in reaction to this redraw.
        mVpnSwitch.setOnCheckedChangeListener(null);
        switch (BlockState.instance.getStatus()) {
            case 0:
                mVpnSwitch.setChecked(false);
                mVpnStatus.setText(R.string.vpn_status_off);
                DialogUtil.dismissDialog(mLoadingDialog);
                break;
            case 1:
                DialogUtil.dismissDialog(mLoadingDialog);
                // Any earlier dialog is dismissed first, so repeated status-1 updates never stack
                // two loading dialogs.
                mLoadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.vpn_starting), true, false);
                break;
            case 3:
                mVpnSwitch.setChecked(true);
                mVpnStatus.setText(R.string.vpn_status_on);
                DialogUtil.dismissDialog(mLoadingDialog);
                break;
        }
        mVpnSwitch.setOnCheckedChangeListener(this);
        // The ad cleaner check runs after this app's own state is drawn, because
        // checkAdCleanerStatus only acts when this app's status is 0.
        checkAdCleanerInstalled();
    }

    private void checkAdCleanerInstalled() {
        // The package list and content-provider query run on the shared thread pool, off the UI
        // thread.
        AppContext.getInstance().threadPool.execute(this::queryAdCleanerStatus);
    }

    // Reads the ad cleaner's state flags from its content provider, if that app is installed
    private void queryAdCleanerStatus() {
        // The earlier value is kept so that a true result that goes away, because the package is
        // gone or now reports bit 0 clear, still triggers one UI redraw below.
        boolean wasAuthChecked = AntiBroadcastReceiver.authChecked;
        for (PackageInfo info : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            Cursor cursor = null;
            Uri uri;
            // Only the ad cleaner package yields a URI; every other package is skipped, and the
            // loop stops after the first match whatever the query returned.
            if ("jp.velberia.adblock".equals(info.packageName)) {
                uri = Uri.parse("content://jp.velberia.adc.share/serial");
            } else {
                uri = null;
            }
            if (uri == null) {
                continue;
            }
            try {
                // A NullPointerException from the query is logged and handled like a null cursor.
                cursor = getContentResolver().query(uri, null, null, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Bit 0 of the first column sets authChecked and bit 1 sets kadFishingOn; for
                    // example flags 3 sets both, and flags 2 sets only kadFishingOn.
                    int flags = cursor.getInt(0);
                    AntiBroadcastReceiver.authChecked = (flags & 1) == 1;
                    AntiBroadcastReceiver.kadFishingOn = (flags & 2) == 2;
                    // When authorized, the UI redraw is posted and the method ends here, so the
                    // reset below never runs for this case.
                    if (AntiBroadcastReceiver.authChecked) {
                        runOnUiThread(this::checkAdCleanerStatus);
                        cursor.close();
                        return;
                    }
                }
                cursor.close();
            }
            break;
        }
        // Reached when the package is absent or not authorized: a previous true authChecked is
        // cleared and the UI redrawn once, while nothing is posted if it was false both before and
        // after. kadFishingOn keeps its value when the package is absent.
        if (AntiBroadcastReceiver.authChecked || wasAuthChecked) {
            AntiBroadcastReceiver.authChecked = false;
            runOnUiThread(this::checkAdCleanerStatus);
        }
    }

    /**
     * Shows the switch as on, with the ad cleaner icon and text, only when this app's VPN status
     * is 0 and the other app reports VPN status 3 with both its auth and fishing flags set; in
     * every other case all of them are set to off.
     */
    private void checkAdCleanerStatus() {
        if (BlockState.instance.getStatus() != 0) {
            return;
        }
        // Detached for the same reason as in handleStatusChanged.
        mVpnSwitch.setOnCheckedChangeListener(null);
        if (AntiBroadcastReceiver.vpnStatus == 3 && AntiBroadcastReceiver.authChecked && AntiBroadcastReceiver.kadFishingOn) {
            mVpnStatus.setText(R.string.vpn_status_on);
            mAdCleanerText.setVisibility(View.VISIBLE);
            mAdCleanerImage.setVisibility(View.VISIBLE);
            mVpnSwitch.setChecked(true);
        } else {
            mVpnStatus.setText(R.string.vpn_status_off);
            mAdCleanerText.setVisibility(View.GONE);
            mAdCleanerImage.setVisibility(View.GONE);
            mVpnSwitch.setChecked(false);
        }
        mVpnSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Positive button of the dialog built in showOem12v33Dlg: opens the support page with
     * ACTION_VIEW, then cancels mDialog.
     */
    private void openOem12v33Support(View v) {
        Uri uri = Uri.parse("http://info.vendor.example/support/kis/2015/02/post-2.html");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        mDialog.cancel();
    }

    private void cancelOem12v33Dialog(View v) {
        mDialog.cancel();
    }

    private void cancelUnlockDialog(View v) {
        mDialogUnlock.cancel();
    }

    /**
     * Negative button of the unlock-password dialog, labelled with R.string.modify.
     */
    private void openBurglarSettingFromUnlock(View v) {
        startActivity(new Intent(this,BurglarSettingActivity.class));
        mDialogUnlock.cancel();
    }

    /**
     * Runs on the thread pool from onResume for feature 108, reporting to AuthHandler(this, 0).
     * Result 1 saves a passed state and sends message 1; results 2 to 8 save the failure, send 2
     * and stop PhoneSafeService; any other code sends 3 and then saves the state with a false
     * flag, so message 3 goes out before that save.
     */
    private void verifyToneAuth(Handler mHandler) {
        Context context = getBaseContext();
        PhoneSafePrefs pref = PhoneSafePrefs.getInstance(context);
        // ONLINE_AUTH
        int errorCode = OnlineAuthHelper.verifyAuth(context, pref.getAuthCode());
        LogUtils.logResult(errorCode,"online auth, result:",TAG);
        if(errorCode==1) {
            Log.d(TAG,"1: Delta auth verify success");
            OnlineAuthHelper.saveAuthState(context, pref.getAuthCode(), true, errorCode);
            mHandler.sendEmptyMessage(1);
        }else if(Arrays.asList(
                new Integer[]{2, 3, 4, 5, 6, 7, 8}
        ).contains(errorCode)){
            pref.saveAuthResult(errorCode,false);
            Log.d(TAG,"2: Delta auth verify failed");
            mHandler.sendEmptyMessage(2);
            stopService(new Intent(getBaseContext(), PhoneSafeService.class));
        }else{
            // Any code outside 1 to 8 is logged as a network failure, the service keeps running
            // and the state is stored with a false flag.
            Log.d(TAG,"3: Delta net disconnected. auth verify success");
            mHandler.sendEmptyMessage(3);
            OnlineAuthHelper.saveAuthState(context, pref.getAuthCode(), false, errorCode);
        }
    }

    /**
     * Same result mapping as verifyToneAuth, called by onResume for the serial-checked builds with
     * AuthHandler(this, 1); only the log text and the order of logging and saving in the failure
     * branch differ.
     */
    private void verifyOnlineAuth(Handler mHandler) {
        Context context = getBaseContext();
        PhoneSafePrefs pref = PhoneSafePrefs.getInstance(context);
        // ONLINE_AUTH
        int errorCode = OnlineAuthHelper.verifyAuth(context, pref.getAuthCode());
        LogUtils.logResult(errorCode,"online auth, result:",TAG);
        if(errorCode==1) {
            Log.d(TAG,"1: auth verify success");
            OnlineAuthHelper.saveAuthState(context, pref.getAuthCode(), true, errorCode);
            mHandler.sendEmptyMessage(1);
        }else if(Arrays.asList(
                new Integer[]{2, 3, 4, 5, 6, 7, 8}
        ).contains(errorCode)){
            Log.d(TAG,"2: auth verify failed");
            pref.saveAuthResult(errorCode,false);
            mHandler.sendEmptyMessage(2);
            stopService(new Intent(getBaseContext(), PhoneSafeService.class));
        }else{
            Log.d(TAG,"3: net disconnected. auth verify success");
            mHandler.sendEmptyMessage(3);
            OnlineAuthHelper.saveAuthState(context, pref.getAuthCode(), false, errorCode);
        }
    }

    /**
     * Shows the policy panel while the DataSave 'agree' flag is true, which is also its default
     * when never written, so a fresh install sees it. ViewStub.inflate removes the stub from the
     * layout, so this can run only once per activity; onCreate calls it once.
     */
    private void checkPolicy(){
    	SharedPreferences prefSave = getSharedPreferences("DataSave", MODE_PRIVATE);
        boolean toAgree = prefSave.getBoolean("agree", true);
        if(toAgree){
        	ViewStub viewStub = (ViewStub) findViewById(R.id.policy);
    		mRootView = viewStub.inflate();
        	TextView agree = (TextView) mRootView.findViewById(R.id.agree_policy);
    		TextView disagree = (TextView) mRootView.findViewById(R.id.disagree_policy);
    		TextView personal = (TextView) mRootView.findViewById(R.id.text_personal_policy);
    		TextView companyPolicy = (TextView) mRootView.findViewById(R.id.text_kingsoft_policy);
    		TextView detailOem = (TextView) mRootView.findViewById(R.id.policy_content);
    		RelativeLayout showpolicy = (RelativeLayout) mRootView.findViewById(R.id.policy);
    		
    		// Feature-specific texts: the first matching flag wins, so a build with both 102 and
    		// 109 gets the 102 texts; with none of these flags the layout's own texts stay.
    		if(FeatureFlags.isFeature(102)){
    			personal.setText(R.string.personal_policy_oem5kms);
    			companyPolicy.setText(R.string.kingsoft_policy_oem5_kms);
    			detailOem.setText(R.string.detail_oem5kms);
    		}else if(FeatureFlags.isFeature(109)){
    			companyPolicy.setText(R.string.kingsoft_policy_oem51);
    			detailOem.setText(R.string.detail_oem51);
    		}else if(FeatureFlags.isFeature(104)){
    			companyPolicy.setText(R.string.kingsoft_policy_oem12);
    			detailOem.setText(R.string.detail_oem12);
    		}else if(FeatureFlags.isFeature(108)){
    			companyPolicy.setText(R.string.kingsoft_policy_oemTone);
    			detailOem.setText(R.string.detail_oemTone);
    		}else if(FeatureFlags.isFeature(202)){
    			companyPolicy.setText(R.string.kingsoft_policy_oemOnlyTablet);
    			detailOem.setText(R.string.detail_oemOnlyTablet);
    		}else if(FeatureFlags.isFeature(103)){
    			companyPolicy.setText(R.string.kingsoft_policy_oem6);
    			detailOem.setText(R.string.detail_oem6);
    		}
    		showpolicy.setOnClickListener(clickListener);
    		agree.setOnClickListener(clickListener);
    		disagree.setOnClickListener(clickListener);
    		// LinkMovementMethod makes link spans in these two texts respond to taps.
    		personal.setMovementMethod(LinkMovementMethod.getInstance());
    		companyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The notice list is fetched on the thread pool; fetchNotices reports back through markHasNew
     * on the UI thread.
     */
    private void getNotificationList() {
        AppContext.getInstance().threadPool.execute(this::fetchNotices);
    }

    /**
     * Skipped when the activity was destroyed while the request ran, since its views are gone by
     * then.
     */
    private void markHasNew() {
        if (!isDestroyed()) {
            setHasNew(true);
        }
    }

    /**
     * Downloads the notice list, builds one ServerNotification per entry and hands the list to
     * TrafficDefenseManager.deleteItems, whose boolean result decides whether the new-notice mark
     * is set. An IOException or JSONException, including a missing key in any single entry, drops
     * the whole list and leaves the mark as it was.
     */
    private void fetchNotices() {
        boolean hasNew = false;
        try {
            String url = "https://notice.vendor.example/kms/notice.php?platform=android&oem=";
            // Only the oem query value differs: 'nosn' for feature 310, '5' otherwise.
            if (FeatureFlags.isFeature(310)) {
                url += "nosn";
            } else {
                url += "5";
            }
            StreamRequest request = new StreamRequest(url);
            NetworkClient client = NetworkClient.instance;
            StreamHolder resp = new StreamHolder(client, request).execute();
            try {
            // Only a successful response with code 200 and a non-empty body is parsed; anything
            // else is just closed.
            if (resp.isSuccessful && resp.code == 200) {
                String ret = resp.body;
                if (!TextUtils.isEmpty(ret)) {
                    JSONObject jobj = new JSONObject(ret);
                    JSONArray infos = jobj.getJSONArray("notice_list");
                    ArrayList<ServerNotification> infoList = new ArrayList<>();
                    for (int i = 0; i != infos.length(); ++i) {
                        JSONObject item = infos.getJSONObject(i);
                        ServerNotification info = new ServerNotification(
                                item.getLong("message_id"),
                                item.getLong("ctime"),
                                item.getString("message"),
                                item.getString("link"),
                                true
                        );
                        infoList.add(info);
                    }
                    TrafficDefenseManager manager = TrafficDefenseManager.getInstance(AppContext.getInstance());
                    hasNew = manager.deleteItems(infoList);
                }
            }
            } finally {
                // Closing in finally releases the response even when parsing throws.
                resp.close();
            }
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        if (hasNew) {
            // The flag is written before the UI update, so it is kept even when the activity is
            // gone by then and markHasNew does nothing.
            PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("notification_has_new", true).apply();
            runOnUiThread(this::markHasNew);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The settings click set here opens PhoneSafeSetActivity under REQ_SERIAL_RESET.
        setCustomHeaderLogo(R.drawable.main_icon);
        setCustomHeaderTitle(getString(R.string.app_name));
        setCustomSettingClick(this::openPhoneSafeSet);
        super.onCreate(savedInstanceState);
        hideBarLayout();
        showCustomHeaderView();
        // Layout choice: feature 108 gets the tone layout, standard builds the draggable list, and
        // all others the grid layout, in its oem52 form for feature 110.
        if (FeatureFlags.isFeature(108)) {
            setCustomContentView(R.layout.activity_main_new_tone);
            TextView message = (TextView) findViewById(R.id.main_message);
            DeviceUtils.setupRemoteConfig(this, message);
        }else{
            if(FeatureFlags.isStandard()) {
                setCustomContentView(R.layout.activity_main_draggable);
                // With saved state the FragmentManager restores the list fragment itself, so
                // adding it again would put a second copy in the container.
                if(savedInstanceState == null) {
                    showFragment(ListFragment.newInstance());
                }
            }else {
                setCustomContentView(FeatureFlags.isFeature(110) ? R.layout.activity_main_new_oem52 : R.layout.activity_main_new);
                TextView message = (TextView) findViewById(R.id.main_message);
                RelativeLayout fishing = (RelativeLayout) findViewById(R.id.fishing_layout);
                mAdCleanerImage = (ImageView) findViewById(R.id.ad_cleaner_icon);
                mAdCleanerText = (TextView) findViewById(R.id.ad_cleaner_text);
                mVpnStatus = (TextView) findViewById(R.id.vpn_status);
    
                DeviceUtils.setupRemoteConfig(this, message);
                // Features 310 and 110 replace the message with the VPN panel; the switch listener
                // is attached here, and onStart later syncs the switch with BlockState through
                // handleStatusChanged.
                if (FeatureFlags.isFeature(310) || FeatureFlags.isFeature(110)) {
                    message.setVisibility(View.GONE);
                    fishing.setVisibility(View.VISIBLE);
                    mVpnSwitch = (SwitchCompat) findViewById(R.id.vpn_switch);
                    mVpnSwitch.setOnCheckedChangeListener(this);
                    
                    // Setting the component makes this an explicit broadcast to the ad cleaner's
                    // receiver, which manifest-declared receivers of other apps still get on API
                    // 26 and later.
                    Intent intent = new Intent("jp.velberia.kmsplus.anti.req_from_kms");
                    intent.setComponent(new ComponentName("jp.velberia.adblock", "jp.velberia.adblock.BootReceiver"));
                    sendBroadcast(intent);
                } else {
                    message.setVisibility(View.VISIBLE);
                    fishing.setVisibility(View.GONE);
                }
            }
        }
        // init runs after the content view is set, because it looks up views by id.
        init();
        // Policy panel only for these feature builds; checkPolicy itself shows it only while
        // 'agree' is still true.
        if(FeatureFlags.isFeature(310)
                || FeatureFlags.isFeature(108)
                || FeatureFlags.isFeature(104)
                || FeatureFlags.isFeature(207)
                || FeatureFlags.isFeature(202)
                || FeatureFlags.isFeature(103)
                || FeatureFlags.isFeature(107)){
            checkPolicy();
        }

        // For feature 108 after the policy was accepted ('agree' false), the header back button
        // and title are made fully transparent rather than removed, so they keep their place in
        // the layout.
        if(FeatureFlags.isFeature(108) && 
        		!getSharedPreferences("DataSave", Context.MODE_PRIVATE).getBoolean("agree", true)){
        	ImageView menu = (ImageView)findViewById(R.id.layout_header_backbutton);
        	menu.setAlpha(0f);
        	TextView title = (TextView) findViewById(R.id.layout_header_title);
        	title.setAlpha(0f);
        }
        if(FeatureFlags.isFeature(310)
                || FeatureFlags.isFeature(102)){
            getNotificationList();
        }
        // fishing_error is always listened for; status_changed is added only where the VPN switch
        // exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.velberia.kmsplus.vpn.fishing_error");
        if(FeatureFlags.isFeature(310) || FeatureFlags.isFeature(110)) {
            filter.addAction("jp.velberia.kmsplus.vpn.status_changed");
        }
        // On API 33 (TIRAMISU) and later registration goes through ReceiverRegistrar; older
        // versions use the plain registerReceiver call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverRegistrar.registerMainReceiver(this, mReceiver, filter);
        }else{
            this.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Item list for standard builds and for feature 300. Each initItemList method starts from
     * fresh lists, so the one initViewPager picks fully defines the grid, and the order of
     * addListItem calls is the order of entries across the pages.
     */
    private void initItemList() {
        Log.d(TAG, "initItemList");
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());

        Intent burglar = new Intent(this, BurglarMainActivity.class);
        addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());

        Intent listener = new Intent(this, CallListenerActivity.class);
        addListItem(R.drawable.stopwatch, this.getString(R.string.title_call_listener), listener, new ItemUpdateHandler());

        // Phone blocking appears only below API level 27 and the process manager only below API
        // 24, in every list that has them.
        if (Build.VERSION.SDK_INT < 27){
            Intent block = new Intent(this, PhoneBlockMainActivity.class);
            addListItem(R.drawable.short_cut_block_call, this.getString(R.string.title_phone_block), block, new ItemUpdateHandler());
        }

        // The privacy space label can be renamed: ServerApi's target is read as SharedPreferences
        // for 'privacy_space_show_name', with the default title when the key is unset.
        ServerApi api = new ServerApi(this);
        String value = ((SharedPreferences) api.target).getString("privacy_space_show_name", null);
        if (value == null) {
            value = this.getString(R.string.title_secret_protect);
        }
        Intent privacy = new Intent(this, CheckPwdActivity.class);
        privacy.putExtra("show_type", 0);
        addListItem(R.drawable.shield_icon, value, privacy, new PrivacySpaceItem(this,0));

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());

        Intent trafficDefense = new Intent(this,TrafficDefenseActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),trafficDefense, new ItemUpdateHandler());

        // For versionCode 300 the permission and app-lock entries start with their off icons until
        // 'upgrade_privacy' or 'upgrade_applock' is true; onResume switches them to the on icons
        // once those prefs turn true.
        if (FeatureFlags.versionCode == 300) {

            Intent appPermission = new Intent(this, PermissionActivityX.class);
            addListItem(PhoneSafePrefs.getInstance(this).getBooleanPref("upgrade_privacy", false)?R.drawable.permission:R.drawable.permission_off, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

            Intent appLock = new Intent(this, AppLockPwdActivity.class);
            addListItem(PhoneSafePrefs.getInstance(this).getBooleanPref("upgrade_applock", false)?R.drawable.app_lock:R.drawable.app_lock_off, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());

            Intent clear = new Intent(this, PhoneClearMainActivity.class);
            addListItem(R.drawable.main_clean_icon_pressed, this.getString(R.string.title_phone_clear), clear, new ItemUpdateHandler());

            if (Build.VERSION.SDK_INT < 24) {
                Intent manager = new Intent(this, ProcessManageActivity.class);
                addListItem(R.drawable.short_cut_program_manager, this.getString(R.string.title_process_mgr), manager, new ItemUpdateHandler());
            }

            addEmptyItem();
        } else {

            Intent appPermission = new Intent(this, PermissionActivityX.class);
            addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

            Intent appLock = new Intent(this, AppLockPwdActivity.class);
            addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());


            Intent clear = new Intent(this, PhoneClearMainActivity.class);
            addListItem(R.drawable.main_clean_icon_pressed, this.getString(R.string.title_phone_clear), clear, new ItemUpdateHandler());

            if (Build.VERSION.SDK_INT < 24) {
                Intent manager = new Intent(this, ProcessManageActivity.class);
                addListItem(R.drawable.short_cut_program_manager, this.getString(R.string.title_process_mgr), manager, new ItemUpdateHandler());
            }

            addEmptyItem();
        }
    }


    /**
     * Default OEM list, used when no more specific feature matched in initViewPager.
     */
    private void initItemListForOEM() {


        Log.d(TAG, "initItemListForOEM. Current version is " + FeatureFlags.versionCode);
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());
        
        // Feature 104 leaves out the TabSwitcherWebActivity entry; features 103 and 202 add the QR
        // reader.
        if(!FeatureFlags.isFeature(104)){
        	Intent safeBrowser = new Intent(this, TabSwitcherWebActivity.class);
	        addListItem(R.drawable.safe_browser, this.getString(
					R.string.title_safe_browser), safeBrowser, new ItemUpdateHandler());
        }
        
        if(FeatureFlags.isFeature(103) || FeatureFlags.isFeature(202)){
        	Intent QRCode = new Intent(this, QRCodeReadActivity.class);
            addListItem(R.drawable.camera, this.getString(R.string.title_qr_code), QRCode, new ItemUpdateHandler());
        }

        Intent trafficDefense = new Intent(this,TrafficDefenseMainActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),trafficDefense, new ItemUpdateHandler());

        // In new-login mode the burglar entry opens BurglarNewLoginActivity with 0x40000000,
        // Intent.FLAG_ACTIVITY_NO_HISTORY, so that screen is not kept in the back stack once the
        // user leaves it.
        if (FeatureFlags.isNewLoginMode()) {
            Intent burglar = new Intent(this, BurglarNewLoginActivity.class);
            burglar.setFlags(0x40000000);
            addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());
        } else {
            Intent burglar = new Intent(this, BurglarMainActivity.class);
            addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());
        }

        Intent listener = new Intent(this, CallListenerActivity.class);
        addListItem(R.drawable.stopwatch, this.getString(R.string.title_call_listener), listener, new ItemUpdateHandler());

        // versionCode 231 leaves out both the permission manager and app lock.
        if(FeatureFlags.versionCode != 231) {
            Intent appPermission = new Intent(this, PermissionActivityX.class);
            addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

            Intent appLock = new Intent(this, AppLockPwdActivity.class);
            addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());
        }

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());


        if (Build.VERSION.SDK_INT < 27 && !FeatureFlags.isFeature(103) && !FeatureFlags.isFeature(107)) {
            Intent block = new Intent(this, PhoneBlockMainActivity.class);
            addListItem(R.drawable.short_cut_block_call,this.getString(R.string.title_phone_block) , block, new ItemUpdateHandler());
        }

        // The privacy space entry is added only when none of features 103 and 107 or new-login
        // mode apply.
        if (!FeatureFlags.isFeature(103) && !FeatureFlags.isFeature(107) && !FeatureFlags.isNewLoginMode() ) {
            ServerApi api = new ServerApi(this);
            String value = ((SharedPreferences) api.target).getString("privacy_space_show_name", null);
            if (value == null) {
                value = this.getString(R.string.title_secret_protect);
            }
            Intent privacy = new Intent(this, CheckPwdActivity.class);
            privacy.putExtra("show_type", 0);
            addListItem(R.drawable.shield_icon, value, privacy, new PrivacySpaceItem(this,1));
        }

        Intent clear = new Intent(this, PhoneClearMainActivity.class);
        addListItem(R.drawable.main_clean_icon_pressed, this.getString(R.string.title_phone_clear), clear, new ItemUpdateHandler());

        if (Build.VERSION.SDK_INT < 24 && !FeatureFlags.isFeature(103) && !FeatureFlags.isFeature(107) && !FeatureFlags.isFeature(202) && !FeatureFlags.isFeature(207)) {
            Intent manager = new Intent(this, ProcessManageActivity.class);
            addListItem(R.drawable.short_cut_program_manager, this.getString(R.string.title_process_mgr), manager, new ItemUpdateHandler());
        }

        // Blue light cut needs new-login mode and is left out only on API 31 (VERSION_CODES.S)
        // exactly; later API levels still get it.
        if(FeatureFlags.isNewLoginMode() && !FeatureFlags.isFeature(103) && !FeatureFlags.isFeature(107)  && Build.VERSION.SDK_INT != Build.VERSION_CODES.S){
            Intent light = new Intent(this, BlueLightCutMainActivity.class);
            addListItem(R.drawable.short_cut_bluelight, this.getString(
                    R.string.bluelightcut_title), light, new ItemUpdateHandler());
        }
        addEmptyItem();
    }

    /**
     * List for feature 310. Its feedback entry targets this same activity with STR_FEEDBACK set,
     * which onNewIntent turns into a call to PhoneSafeSetActivity.feedback.
     */
    private void initItemListForGP() {
        Log.d(TAG, "initItemListForOEM. Current version is " + FeatureFlags.versionCode);
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());

        Intent safeBrowser = new Intent(this, TabSwitcherWebActivity.class);
        addListItem(R.drawable.safe_browser, this.getString(
                R.string.title_safe_browser), safeBrowser, new ItemUpdateHandler());

        Intent feedback = new Intent(this, NewMainActivity.class);
        feedback.putExtra(STR_FEEDBACK, true);
        addListItem(R.drawable.contact_icon, this.getString(R.string.feedback_item), feedback, new ItemUpdateHandler());

        Intent QRCode = new Intent(this, QRCodeReadActivity.class);
        addListItem(R.drawable.camera, this.getString(R.string.title_qr_code), QRCode, new ItemUpdateHandler());

        Intent burglar = new Intent(this, BurglarNewLoginActivity.class);
        addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());

        Intent listener = new Intent(this, CallListenerActivity.class);
        addListItem(R.drawable.stopwatch, this.getString(R.string.title_call_listener), listener, new ItemUpdateHandler());

        Intent appLock = new Intent(this, AppLockPwdActivity.class);
        addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());

        Intent trafficDefense = new Intent(this,TrafficDefenseMainActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),trafficDefense, new ItemUpdateHandler());

        Intent clear = new Intent(this, PhoneClearMainActivity.class);
        addListItem(R.drawable.main_clean_icon_pressed, this.getString(R.string.title_phone_clear), clear, new ItemUpdateHandler());

        if (Build.VERSION.SDK_INT < 27 && !FeatureFlags.isFeature(103) && !FeatureFlags.isFeature(107)) {
            Intent block = new Intent(this, PhoneBlockMainActivity.class);
            addListItem(R.drawable.short_cut_block_call,this.getString(R.string.title_phone_block) , block, new ItemUpdateHandler());
        }

        if (Build.VERSION.SDK_INT < 24) {
            Intent manager = new Intent(this, ProcessManageActivity.class);
            addListItem(R.drawable.short_cut_program_manager, this.getString(R.string.title_process_mgr), manager, new ItemUpdateHandler());
        }
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.S){
            Intent light = new Intent(this, BlueLightCutMainActivity.class);
            addListItem(R.drawable.short_cut_bluelight, this.getString(
                    R.string.bluelightcut_title), light, new ItemUpdateHandler());
        }

        Intent appPermission = new Intent(this, PermissionActivityX.class);
        addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

        addEmptyItem();
    }

    /**
     * Used for feature 104 and also for feature 111.
     */
    private void initItemListForOEM12() {
        Log.d(TAG, "initItemListForOEM. Current version is " + FeatureFlags.versionCode);
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());

        Intent trafficDefense = new Intent(this,TrafficDefenseMainActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),trafficDefense, new ItemUpdateHandler());

        Intent burglar = new Intent(this, BurglarNewLoginActivity.class);
        burglar.setFlags(0x40000000);
        addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());

        Intent QRCode = new Intent(this, QRCodeReadActivity.class);
        addListItem(R.drawable.camera, this.getString(R.string.title_qr_code), QRCode, new ItemUpdateHandler());
        
        Intent listener = new Intent(this, CallListenerActivity.class);
        addListItem(R.drawable.stopwatch, this.getString(R.string.title_call_listener), listener, new ItemUpdateHandler());
        
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.S){
            Intent light = new Intent(this, BlueLightCutMainActivity.class);
            addListItem(R.drawable.short_cut_bluelight, this.getString(
                    R.string.bluelightcut_title), light, new ItemUpdateHandler());
        }
        
        Intent appPermission = new Intent(this, PermissionActivityX.class);
        addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

        Intent appLock = new Intent(this, AppLockPwdActivity.class);
        addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());

        Intent clear = new Intent(this, PhoneClearMainActivity.class);
        addListItem(R.drawable.main_clean_icon_pressed, this.getString(R.string.title_phone_clear), clear, new ItemUpdateHandler());

        addEmptyItem();
    }
    
    /**
     * List for feature 107; it is not padded by addEmptyItem, so its last page may hold fewer
     * entries than the others.
     */
    private void initItemListForOEM6Faith() {
        
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());
        
        Intent trafficDefense = new Intent(this,TrafficDefenseMainActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),trafficDefense, new ItemUpdateHandler());
        
        Intent burglar = new Intent(this, BurglarNewLoginActivity.class);
        burglar.setFlags(0x40000000);
        addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());

        Intent QRCode = new Intent(this, QRCodeReadActivity.class);
        addListItem(R.drawable.camera, this.getString(R.string.title_qr_code), QRCode, new ItemUpdateHandler());
        
        Intent appPermission = new Intent(this, PermissionActivityX.class);
        addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

        Intent appLock = new Intent(this, AppLockPwdActivity.class);
        addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());
        
        if (Build.VERSION.SDK_INT < 27) {
            Intent block = new Intent(this, PhoneBlockMainActivity.class);
            addListItem(R.drawable.short_cut_block_call,this.getString(R.string.title_phone_block) , block, new ItemUpdateHandler());
        }
        
        
    }

    /**
     * For feature 104 the link text opens the shop page in a browser; the view is looked up
     * without a null check, so any layout used with 104 must contain oem12_jump_url.
     */
    private void initOem12Url(){
    	if(FeatureFlags.isFeature(104)){

   		 ((TextView)findViewById(R.id.oem12_jump_url)).setOnClickListener(this::openShopPage);
   	 }
    }

    /**
     * List for feature 216; onResume also shows the exam score in fixed English words for this
     * feature.
     */
    private void initItemListForOEM13() {
        Log.d(TAG, "initItemListForOEM13");
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent antiScan = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), antiScan, new ItemUpdateHandler());

        Intent appLock = new Intent(this, AppLockPwdActivity.class);
        addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());

        Intent burglar = new Intent(this, BurglarMainActivity.class);
        addListItem(R.drawable.short_cut_privacy_protection, this.getString(R.string.title_burglar), burglar, new ItemUpdateHandler());

        Intent listener = new Intent(this, CallListenerActivity.class);
        addListItem(R.drawable.stopwatch, this.getString(R.string.title_call_listener), listener, new ItemUpdateHandler());

        if (Build.VERSION.SDK_INT < 27){
            Intent block = new Intent(this, PhoneBlockMainActivity.class);
            addListItem(R.drawable.short_cut_block_call, this.getString(R.string.title_phone_block), block, new ItemUpdateHandler());
        }

        ServerApi api = new ServerApi(this);
        String value = ((SharedPreferences) api.target).getString("privacy_space_show_name", null);
        if (value == null) {
            value = this.getString(R.string.title_secret_protect);
        }
        Intent privacy = new Intent(this, CheckPwdActivity.class);
        privacy.putExtra("show_type", 0);
        addListItem(R.drawable.shield_icon, value, privacy, new PrivacySpaceItem(this,2));

        Intent appPermission = new Intent(this, PermissionActivityX.class);
        addListItem(R.drawable.permission, this.getString(R.string.app_mgr_permission_mgr), appPermission, new ItemUpdateHandler());

        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());

        Intent traffic = new Intent(this, TrafficDefenseActivity.class);
        addListItem(R.drawable.short_cut_flow_traffic, this.getString(R.string.title_net_traffic_defense),traffic, new ItemUpdateHandler());

        if (Build.VERSION.SDK_INT < 24) {
            Intent manager = new Intent(this, ProcessManageActivity.class);
            addListItem(R.drawable.short_cut_program_manager, this.getString(R.string.title_process_mgr), manager, new ItemUpdateHandler());
        }

        addEmptyItem();
    }

    private void initItemListForTONE() {

        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.scan_icon, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());
       
    }

    /**
     * List for feature 110: four entries with no padding; with two rows of two per page for 110,
     * that fills exactly one page.
     */
    private void initItemListForOEM52() {


        Log.d(TAG, "initItemListForOEM. Current version is " + FeatureFlags.versionCode);
        appitems=new ArrayList<HashMap<String, Object>>();
        appAdapter = new ArrayList<SimpleAdapter>();

        Intent uninstall = new Intent(this, AntiScanMainActivity.class);
        addListItem(R.drawable.anti_virus, this.getString(R.string.anti_scan), uninstall, new ItemUpdateHandler());
        
        Intent safeBrowser = new Intent(this, TabSwitcherWebActivity.class);
        addListItem(R.drawable.safe_browser, this.getString(
     		   R.string.title_safe_browser), safeBrowser, new ItemUpdateHandler());
        
        Intent appLock = new Intent(this, AppLockPwdActivity.class);
        addListItem(R.drawable.app_lock, this.getString(R.string.app_lock_title), appLock, new ItemUpdateHandler());
          
        Intent mgr = new Intent(this, AppManagerMainActivity.class);
        addListItem(R.drawable.shield_pkg_group_icon, this.getString(R.string.title_app_mgr), mgr, new ItemUpdateHandler());
        
    }

    /**
     * Fills the phone-check panel: the install-day count is formatted into
     * R.string.phone_safe_install_day and the button opens PhoneExamMainActivity. Features 104 and
     * 111 draw the text in white.
     */
    private void initPhoneCheck() {
        TextView desc = (TextView) findViewById(R.id.main_phone_check_desc);

        if(FeatureFlags.isFeature(104) || FeatureFlags.isFeature(111)) {
            desc.setTextColor(getColor(R.color.white));
        }

        desc.setText(String.format(this.getString(R.string.phone_safe_install_day), PhoneSafePrefs.getInstance(getBaseContext()).getInstallDays()));
        findViewById(R.id.main_phone_check_button).setOnClickListener(this::openPhoneExam);
    }

    /**
     * On each resume, feature 108 re-checks its auth code; other builds redraw the last exam
     * score, refresh grid icons and then apply the auth rules for serial-checked builds.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(FeatureFlags.isFeature(108)) {
            Log.d(TAG, "check delta auth");
            // The tip is hidden first so nothing stale stays on screen while the decision below
            // runs.
            showTryTip(false);
            PhoneSafePrefs pref = PhoneSafePrefs.getInstance(getBaseContext());
            // No stored code, or a passed state that has not expired, needs no network call;
            // otherwise verification runs in the background and AuthHandler(this, 0) gets the
            // result message.
            if (TextUtils.isEmpty(pref.getAuthCode()) || (!pref.isOnlineAuthExpired() && pref.isAuthCodeState())) {
                showTryTip(!PhoneSafePrefs.getInstance(getBaseContext()).isAuthCodeState());
            } else {
                showTryTip(false);
                AuthHandler mHandler = new AuthHandler(this, 0);
                AppContext.getInstance().threadPool.execute(() -> verifyToneAuth(mHandler));
            }
        }else{
            TextView score = (TextView) findViewById(R.id.main_phone_check_score);

            // Scores 1, 2 and 3 set text and color; any other value leaves the view as the layout
            // drew it. Feature 216 uses fixed English words, and feature 110 also swaps the circle
            // background.
            switch (ExamStateStore.getScore(getBaseContext())) {
                case 1:
                    if(FeatureFlags.isFeature(216)) {
                        score.setText("Great");
                    }else {
                        score.setText(R.string.exam_safe);
                    }
    
                    if(FeatureFlags.isFeature(110)) {
                        score.setTextColor(getColor(R.color.oem52_safe));
                        findViewById(R.id.score_layout).setBackgroundResource(R.drawable.oem52_circle_safe);
                    }else if(FeatureFlags.isFeature(104) || FeatureFlags.isFeature(111) || FeatureFlags.isFeature(216)) {
                        score.setTextColor(getColor(R.color.blue));
                    }else {
                        score.setTextColor(getColor(R.color.inverse));
                    }
                    break;
    
                case 2:
                    if(FeatureFlags.isFeature(216)) {
                        score.setText("Bad");
                    }else {
                        score.setText(R.string.exam_danger);
                    }
    
                    if(FeatureFlags.isFeature(110)) {
                        score.setTextColor(getColor(R.color.oem52_danger));
                        findViewById(R.id.score_layout).setBackgroundResource(R.drawable.oem52_circle_danger);
                    }else {
                        score.setTextColor(getColor(R.color.danger));
                    }
                    break;
    
                case 3:
                    if(FeatureFlags.isFeature(216)) {
                        score.setText("Good");
                    }else {
                        score.setText(R.string.exam_attation);
                    }
    
                    if(FeatureFlags.isFeature(110)) {
                        score.setTextColor(getColor(R.color.oem52_warning));
                        findViewById(R.id.score_layout).setBackgroundResource(R.drawable.oem52_circle_warning);
                    }else if(FeatureFlags.isFeature(104) || FeatureFlags.isFeature(111)) {
                        score.setTextColor(getColor(R.color.green));
                    }else {
                        score.setTextColor(getColor(R.color.danger2));
                    }
                    break;
    
            }
    
    
            // This refresh runs only where initViewPager built appitems and viewPagerAdaper:
            // non-standard builds without feature 108.
            if(!FeatureFlags.isStandard()) {
                PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
                for (HashMap<String, Object> hashMap : appitems) {
                    ItemUpdateHandler mHandler = (ItemUpdateHandler) hashMap.get("ItemUpdate");
                    String desc = (String)hashMap.get("ItemText");
                    // Entries are matched by their display text, so the permission and app-lock
                    // entries switch to their on icons once the upgrade prefs are true; each
                    // entry's ItemUpdateHandler then gets update(map).
                    if (getString(R.string.app_mgr_permission_mgr).equals(desc) && pref.getBooleanPref("upgrade_privacy", false)){
                        hashMap.put("ItemImage", R.drawable.permission);
                    }else if (getString(R.string.app_lock_title).equals(desc) && pref.getBooleanPref("upgrade_applock", false)){
                        hashMap.put("ItemImage", R.drawable.app_lock);
                    }
                    mHandler.update(hashMap);
                }
    
                // Every page adapter redraws, then the pager's registered observer and its
                // observable are told that the data changed.
                for (SimpleAdapter simpleAdapter : appAdapter) {
                    simpleAdapter.notifyDataSetChanged();
                }
                // tell the pager and its observers that the pages changed
                DataPagerAdapter pagerAdapter = this.viewPagerAdaper;
                // The observer is read under the adapter's lock; when it is null only the
                // observable is notified.
                synchronized (pagerAdapter) {
                    DataSetObserver observer = pagerAdapter.viewPagerObserver;
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
                pagerAdapter.mObservable.notifyChanged();
            }
            
            


            // Serial checks apply to special, oem5kms, trial and feature-310 builds; feature 215
            // skips them and hides the tip.
            if(FeatureFlags.isSpecialBuild() || FeatureFlags.isOem5kms() || FeatureFlags.isTrial()|| FeatureFlags.isFeature(310)) {
                if(FeatureFlags.isFeature(215)){
                    showTryTip(false);
                }else{
                    PhoneSafePrefs pref = PhoneSafePrefs.getInstance(getBaseContext());
                    String code = pref.getAuthCode();
                    Log.d(TAG,"code is set: " + !TextUtils.isEmpty(code));
                    Log.d(TAG,"check auth " + pref.isOnlineAuthExpired());
                    Log.d(TAG,"check auth " + pref.isAuthCodeState());
                    // Not premium, no code, no passed state and expired: a toast is shown, the
                    // user goes to the purchase screen for feature 310 or to OnlineAuthActivity
                    // otherwise, and this screen finishes.
                    if(!pref.isNosnPremium() && TextUtils.isEmpty(code) && !pref.isAuthCodeState() && pref.isOnlineAuthExpired()) {
                        showToast("\u30b7\u30ea\u30a2\u30eb\u306e\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
                        startActivity(new Intent(getBaseContext(), FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class));
                        finish();
                        return;
                    } else if(!pref.isNosnPremium() && !TextUtils.isEmpty(code) && (pref.isOnlineAuthExpired() || !pref.isAuthCodeState())) {
                        showTryTip(false);
                        AuthHandler mHandler = new AuthHandler(this, 1);
                        AppContext.getInstance().threadPool.execute(() -> verifyOnlineAuth(mHandler));
                    }else{
                        // Otherwise the tip follows the stored state; showTryTip still hides it
                        // for oem5kms, trial and feature-310 builds.
                        showTryTip(!PhoneSafePrefs.getInstance(getBaseContext()).isAuthCodeState());
                    }
                }
            } else {
                showTryTip(false);
            }
        }
    }

    /**
     * Pads appitems with blank entries (image 0, empty text, null intent) to a multiple of four.
     * Example: 10 entries gives 10 % 4 = 2 and remain 2, so two blanks make 12; 8 entries gives
     * remain 4, which is not below 4, so nothing is added. A null or empty list is left alone, and
     * an exception only stops the padding.
     */
    private void addEmptyItem() {
        try {
            if(appitems == null || appitems.size() <= 0) {
                return;
            }
            int remain = appitems.size() % 4;
            remain = 4 - remain;
            if(remain < 4) {
                for (int i = 0; i < remain; i++) {
                    addListItem(0, "", null, new ItemUpdateHandler());
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Appends one entry in the map shape that the page adapters and onResume read; appitems must
     * already have been created by one of the initItemList methods.
     */
    private void addListItem(int imageResId,  String desc, Intent intent, ItemUpdateHandler itemUpdate) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", imageResId);
        map.put("ItemText", desc);
        map.put("intent", intent);
        map.put("ItemUpdate", itemUpdate);
        appitems.add(map);
    }

    /**
     * Rows per page: always 2 for feature 110, otherwise 1 on small screens and 2 elsewhere; each
     * row holds two entries.
     */
    private int getPagerRow() {
        return FeatureFlags.isFeature(110) ? 2 : (DeviceUtils.isSmallScreen(this)? 1 : 2);
    }

    /**
     * Builds the paged grid: picks the entry list by feature, splits it into pages of
     * getPagerRow() × 2 entries, and gives each page its own GridView and SimpleAdapter.
     */
    private void initViewPager() {
    	
        MainPagerAdapter adapter = new MainPagerAdapter();
        adapter.pageViews = new ArrayList<View>();
        viewPagerAdaper = adapter;
        SquareViewPager viewPager = (SquareViewPager) findViewById(R.id.main_viewpager);

        viewPager.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        } else {
            viewPager.setOnPageChangeListener(onPageChangeListener);
        }

        // Feature 300 goes straight to initItemList; otherwise the first matching feature in this
        // chain picks the list, and 111 shares the feature-104 list.
        if(!FeatureFlags.isFeature(300)) {
            if (FeatureFlags.isFeature(108)) {
                initItemListForTONE();

            } else if (FeatureFlags.isFeature(216)) {
                Log.d(TAG,"OEM13");
                initItemListForOEM13();
            } else if (FeatureFlags.isFeature(310)) {
                Log.d(TAG,"GP");
                initItemListForGP();
            } else if (FeatureFlags.isStandard()) {
                Log.d(TAG,"OEM5kms");
                initItemList();
            } else if (FeatureFlags.isFeature(110)) {
                Log.d(TAG,"OEM52 Beta");
                initItemListForOEM52();
            } else if (FeatureFlags.isFeature(104)) {
                Log.d(TAG,"OEM12 Alpha");
                initItemListForOEM12();
            } else if (FeatureFlags.isFeature(111)) {
                Log.d(TAG,"OEM53 Alpha DX");
                initItemListForOEM12();
            }else if (FeatureFlags.isFeature(107)) {
                Log.d(TAG,"OEM6 Gamma");
                initItemListForOEM6Faith();
            }else {
                Log.d(TAG,"non-OEM13");
                initItemListForOEM();
            }



        } else {
            Log.d(TAG,"Others");
            initItemList();
        }

        int pagerRow = getPagerRow();
        int pageItemCount = pagerRow * 2;
        // Example: 12 entries with 2 rows means 4 per page and ceil(12 / 4) = 3 pages; with 1 row
        // it is 2 per page and 6 pages.
        int pageCount = (int) Math.ceil((double) appitems.size() / pageItemCount);

        initPoints(pageCount);
        viewPager.aspectMultiplier = pagerRow;
        viewPager.aspectBase = 2;

        for (int i = 0; i < pageCount; i++) {
            List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            for (int j = 0; j < pageItemCount; j++) {
                // Page i takes entries from i × pageItemCount up to the next page's start, so only
                // the last page can be short.
                int dataIndex = i * pageItemCount + j;
                if (dataIndex >= appitems.size()) {
                    break;
                }

                data.add(appitems.get(dataIndex));

            }
            if (data.isEmpty()) {
                break;
            }
            View gridLayout;
            GridView gridview;
            // The feature-110 page layout wraps the GridView, so it is found by id; in the default
            // layout the root view is the GridView itself.
            if(FeatureFlags.isFeature(110)) {
                gridLayout = getLayoutInflater().inflate(R.layout.layout_gridview_new_oem52,null);
                gridview = (GridView) gridLayout.findViewById(R.id.gridview);
            }else{
                gridLayout = getLayoutInflater().inflate(R.layout.layout_gridview_new, null);
                gridview = (GridView) gridLayout;
            }

            // Only ItemImage and ItemText are bound to views; intent and ItemUpdate stay in the
            // map, and onResume reads ItemUpdate back.
            SimpleAdapter gridViewAdapter = new SimpleAdapter(this, data , FeatureFlags.isFeature(110) ?R.layout.grid_item_new_oem_52 : R.layout.grid_item_new,
                    new String[] { "ItemImage" , "ItemText" },
                    new int[] { R.id.ItemImage, R.id.TextView01 });

            gridViewAdapter.setViewBinder(new ImageViewBinder(0));
            gridview.setAdapter(gridViewAdapter);
            gridview.setOnItemClickListener(new ItemClickListener(this, 5));

            appAdapter.add(gridViewAdapter);
            // Page views and adapters are appended in the same order, so index k in both lists
            // refers to the same page.
            adapter.pageViews.add(gridLayout);
        }
        // The pager is notified once, after every page is added, so it sees the final page count.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one indicator dot per page to main_points, the first marked selected; sizes are raw
     * pixels, 15 × 15 with 4 px side padding, not scaled by screen density.
     */
    private void initPoints(int count) {
        points = new ArrayList<ImageView>();
        ViewGroup group = (ViewGroup) findViewById(R.id.main_points);

        for (int i = 0; i < count; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setPadding(4, 0, 4, 0);

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            points.add(imageView);

            if (i == 0) {
                points.get(i).setBackgroundResource(R.drawable.page_point_selected);
            } else {
                points.get(i).setBackgroundResource(R.drawable.page_point_normal);
            }
            ll.addView(imageView);

            group.addView(ll);
        }
    }

    private void openPhoneExam(View v) {
        startActivity(new Intent(this, PhoneExamMainActivity.class));
    }

    private void openPhoneSafeSet(View v) {
        startActivityForResult(new Intent(this, PhoneSafeSetActivity.class), REQ_SERIAL_RESET);
    }

    /**
     * Tip click target: the purchase screen for feature 310, OnlineAuthActivity otherwise.
     */
    private void openAuthPage(View v) {
        startActivity(new Intent(getBaseContext(), FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class));
    }

    private void openShopPage(View v) {
        Uri uri = Uri.parse("http://www.shop.example/shop/default.aspx?bannerid=ml22_KnYwZ0OI&excid=CPCyahodk_1306&exmid=CPC&exsid=yaho");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Shows the remaining-trial tip only when showTip is true and the build is none of oem5kms,
     * trial or feature 310; every other case hides it, except standard builds, which return before
     * touching the view.
     */
    private void showTryTip(final boolean showTip) {
    	
    	if(FeatureFlags.isStandard()) return;
        if (showTip && !FeatureFlags.isOem5kms()&& !FeatureFlags.isTrial() && !FeatureFlags.isFeature(310)) {
            View tip = findViewById(R.id.try_day_tip);
            tip.setVisibility(View.VISIBLE);
            tip.setOnClickListener(this::openAuthPage);

            TextView tipText = (TextView) findViewById(R.id.try_day_tip_text);
            int tryDayCount = PhoneSafePrefs.getInstance(getBaseContext()).getTryDays();
            // The trial is 15 days: 3 used days shows 12 left, and any count above 14 shows 0, so
            // 16 shows 0 instead of -1.
            if (tryDayCount > 14) {
                tipText.setText(String.format(getString(R.string.try_day_left), 0));
            } else {
                tipText.setText(String.format(getString(R.string.try_day_left), 15 - tryDayCount));

            }
        } else {
            findViewById(R.id.try_day_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Double-back exit: a first press, or one more than 2000 ms after the last toast, shows
        // the toast and restarts the window; a second press within 2000 ms goes to the default
        // back handling.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this.getApplicationContext(),
                    R.string.retry_exit,
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turning on is ignored unless BlockState is 0; VpnService.prepare returns an intent when the
     * user still has to approve the VPN and null when approval already exists, which also picks
     * the dialog text. Turning off first disables the ad cleaner's blocking when it is the active
     * one, otherwise stops this app's VPN when its status is 3.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (BlockState.instance.getStatus() != 0) {
                return;
            }
            Intent vpn = VpnService.prepare(this);
            showVpnDialog(vpn);
        } else {
            if (AntiBroadcastReceiver.vpnStatus == 3 && AntiBroadcastReceiver.authChecked && AntiBroadcastReceiver.kadFishingOn) {
                AntiBroadcastReceiver.kadFishingOn = false;
                // Only the ad cleaner's blocking is turned off here, through BlockState with this
                // action string; the method returns before BlockService.stopVpn, so this app's own
                // VPN is left alone.
                BlockState.instance.disable(this,"jp.velberia.disable_block_from_kms");
                mVpnStatus.setText(R.string.vpn_status_off);
                mAdCleanerText.setVisibility(View.GONE);
                mAdCleanerImage.setVisibility(View.GONE);
                return;
            }
            if (BlockState.instance.getStatus() == 3) {
                BlockService.stopVpn (this);
            }
        }
    }

    /**
     * With no approval needed, onActivityResult is called directly with RESULT_OK, so both paths
     * reach the same BlockService start.
     */
    public void startVPN(Intent vpn) {
        if (vpn != null)
            startActivityForResult(vpn, VPN_REQUEST_CODE);
        else
            onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null);
    }

    /**
     * The dialog cannot be closed by back or an outside touch, so it ends only through its two
     * buttons; the negative one also resets the switch.
     */
    private void showVpnDialog(final Intent vpn) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.vpn_request_title));
        builder.setMessage(getString((vpn == null) ? R.string.vpn_start_message : R.string.vpn_request_message));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeText(getString(R.string.cancer));
        builder.setPositiveListener(v -> confirmVpnDialog(builder, vpn, v));
        builder.setNegativeListener(v -> cancelVpnDialog(builder, v));
        builder.show();
    }

    private void confirmVpnDialog(AlertDialogBuilder builder, Intent vpn, View v) {
        builder.dismiss();
        startVPN(vpn);
    }

    /**
     * setChecked(false) runs with the listener attached, so onCheckedChanged's off path runs too;
     * BlockService.stopVpn is reached from there only when the status is 3.
     */
    private void cancelVpnDialog(AlertDialogBuilder builder, View v) {
        builder.dismiss();
        mVpnSwitch.setChecked(false);
    }

    /**
     * Routes each runtime-permission result back to the check that asked for it, which reads the
     * permission state again and moves the chain on once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.logResult(requestCode,"callback\uff1a ","NewMainActivity");
        if(requestCode==providerPermissionRC) {
            checkProviderAuth();
        }else if(requestCode==storagePermissionRC) {
            checkStorageAuth();
        }else if(requestCode==REQ_NOTIFICATION) {
            checkNotificationPermission();
        }
    }

    /**
     * Returns from settings screens re-enter the same checks as the permission callback; a
     * RESULT_OK for the VPN request starts BlockService, and any other VPN result starts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==providerPermissionRC) {
            checkProviderAuth();
        }else if(requestCode==storagePermissionRC) {
            checkStorageAuth();
        // VPN
        } else if (requestCode == VPN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startService(new Intent(this, BlockService.class));
        }else if(requestCode == REQ_SERIAL_RESET) {
            // 999 from the settings screen closes this activity; 998 clears the new-notice mark.
            if(resultCode == 999) {
                finish();
            }else if(resultCode == 998) {
                setHasNew(false);
            }
        } else if (requestCode == REQ_NOTIFICATION) {
            checkNotificationPermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        this.unregisterReceiver(mReceiver);
    }

    /**
     * The feedback entry of the feature-310 grid reaches here when its intent is delivered to this
     * running instance.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(STR_FEEDBACK, false)) {
            PhoneSafeSetActivity.feedback(this);
        }
    }
    
    /**
     * replace removes whatever fragment is already in R.id.container; commit schedules the
     * transaction rather than running it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, "fragment");
        ft.commit();
    }

    /**
     * Feature 104 first-start notice for versionCode 4000301. The 'oem12_3.1_first_start' pref is
     * cleared on the first run of any feature-104 versionCode, so an install whose first run is
     * another versionCode never sees this dialog.
     */
    private void showOem12Dlg() {
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            // Reads this app's own package; on failure info stays null and no dialog opens.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    	PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
    	if(FeatureFlags.isFeature(104)){
    		boolean first_remind_oem12_3_1 = pref.getBooleanPref(
    				"oem12_3.1_first_start", true);
    		if(first_remind_oem12_3_1){
    			pref.putBooleanPref("oem12_3.1_first_start", !first_remind_oem12_3_1);
    		}
    	 if(first_remind_oem12_3_1 && info != null && info.versionCode == 4000301)  {
    		LayoutInflater inflater = (LayoutInflater)this.
    		getSystemService(LAYOUT_INFLATER_SERVICE);
    		View view = inflater.inflate(R.layout.show_oem12_start_dialog, null);
    		
    		mDialog = new AlertDialog.Builder(this).create();
    		mDialog.setCanceledOnTouchOutside(false);
    		
    		Button no = (Button) view.findViewById(R.id.push_notify_dialog_negative_button);
    		no.setText(getString(R.string.dialog_close_button));
    		no.setOnClickListener(new MainClickListener(this, 2));
    		Button yes = (Button) view.findViewById(R.id.push_notify_dialog_positive_button);
    		yes.setText(getString(R.string.dialog_open_button));
    		yes.setOnClickListener(new MainClickListener(this, 3));
    		// Along with the dialog, a notice is also posted through DialogUtil using the
    		// application context.
    		DialogUtil.showNoticeDialog(this.getApplicationContext(), 2, this.getString(R.string.app_name),  this.getString(R.string.oem12_first_start_content),"http://info.vendor.example/support/kis/2014/11/4031.html");   		
    		// setContentView comes after show because AlertDialog installs its own layout when
    		// first shown, which would replace a view set earlier.
    		mDialog.show();
    		mDialog.setContentView(view);	
    		}
    	}
    }
    
    
    /**
     * Same one-time pattern for versionCode 4000303 with its own pref key, content text and button
     * handlers; since the two versionCodes differ, at most one of the two dialogs opens in a
     * launch.
     */
    private void showOem12v33Dlg() {
    	
    	PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    	PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
    	if(FeatureFlags.isFeature(104)){
    		boolean first_remind_oem12_3_3 = pref.getBooleanPref(
					"oem12_3.3_first_start", true);
    		if(first_remind_oem12_3_3){
    			pref.putBooleanPref("oem12_3.3_first_start", !first_remind_oem12_3_3);
    		}
    	if(first_remind_oem12_3_3 && info != null && info.versionCode == 4000303) {
  	
    		LayoutInflater inflaters = (LayoutInflater)this.
    		getSystemService(LAYOUT_INFLATER_SERVICE);
    		View views = inflaters.inflate(R.layout.show_oem12_start_dialog, null);

    		mDialog = new AlertDialog.Builder(this).create();
    		mDialog.setCanceledOnTouchOutside(false);
    		
    		TextView content = (TextView) views.findViewById(R.id.push_notify_dialog_content);
    		content.setText(R.string.oem12_v33_first_start_content);
    		
    		Button no = (Button) views.findViewById(R.id.push_notify_dialog_negative_button);
    		no.setText(getString(R.string.dialog_close_button));
    		no.setOnClickListener(this::cancelOem12v33Dialog);
    		Button yes = (Button) views.findViewById(R.id.push_notify_dialog_positive_button);
    		yes.setText(getString(R.string.dialog_open_button));
    		yes.setOnClickListener(this::openOem12v33Support);
    		DialogUtil.showNoticeDialog(this.getApplicationContext(), 2, this.getString(R.string.app_name),  this.getString(R.string.oem12_v33_first_start_content),"http://info.vendor.example/support/kis/2015/02/post-2.html");   		
    		mDialog.show();
    		mDialog.setContentView(views);	
    		}
    	}
    }
    
    /**
     * Builds the versionCodes that get the unlock-password notice: 200 to 222 without 216 (22
     * codes), 300, 310, 320 and 321, and 100 to 105 without 104 (5 codes), 31 in all.
     */
    private void showUnlockDlg(){
    	List<Integer> unlockFids = new ArrayList<Integer>();
    	for(int i= 200;i<=222;i++){
    		if(i!=216){
    			unlockFids.add(i);
    		}
    	}
        // i takes 300, 310 and 320; 321 is added right after 320.
        for(int i=300;i<=320;i+=10){
        	unlockFids.add(i);
        	if(i == 320)
        		unlockFids.add(i+1);
        }

        for(int i=100;i<=105;i++){
        	if(i!=104){
        		unlockFids.add(i);
        	}
        }
        
    	boolean flag = unlockFids.contains(FeatureFlags.versionCode);
    	if(flag){
    		// The notice applies only once the 'opened' flag in burglar_setting is true.
    		boolean open = getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getBoolean("opened", false);
    		if(open){
    			PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
            	boolean first_remind_unlock_dlg = pref.getBooleanPref(
            			"showUnlockDlg", true);
            	// The 'showUnlockDlg' pref is used up on the first pass here even when a password
            	// already exists, so the dialog can appear at most once.
            	if(first_remind_unlock_dlg){
            		pref.putBooleanPref("showUnlockDlg", !first_remind_unlock_dlg);
            	}
            	// A random 6-digit password is generated and stored only when burglar_setting
            	// holds none; the dialog shows it formatted into
            	// R.string.burglar_unlock_dlg_content.
            	if(first_remind_unlock_dlg && TextUtils.isEmpty(getSharedPreferences("burglar_setting", Context.MODE_PRIVATE).getString("unlock_password", ""))){
            		String pwd = AppUtils2.randomDigits(6);
            		AppUtils.setPrefString(this, "unlock_password", pwd);

            		LayoutInflater inflaters = (LayoutInflater)this.
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            		View view = inflaters.inflate(R.layout.show_oem12_start_dialog, null);
            		mDialogUnlock = new AlertDialog.Builder(this).create();
            		mDialogUnlock.setCanceledOnTouchOutside(false);
            		TextView content = (TextView) view.findViewById(R.id.push_notify_dialog_content);
            		content.setText(String.format(getString(R.string.burglar_unlock_dlg_content), pwd));
            		Button no = (Button) view.findViewById(R.id.push_notify_dialog_negative_button);
            		no.setText(getString(R.string.modify));
            		no.setOnClickListener(this::openBurglarSettingFromUnlock);
            		Button yes = (Button) view.findViewById(R.id.push_notify_dialog_positive_button);
            		yes.setText(getString(R.string.cancer));
            		yes.setOnClickListener(this::cancelUnlockDialog);
            		// Same show-then-setContentView order as the first-start dialogs.
            		mDialogUnlock.show();
            		mDialogUnlock.setContentView(view);
            	}
    		}
    	}
    }
}
