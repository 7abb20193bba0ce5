/*
 * Runs the virus scan screen: a scan button with a spinning animation, a progress area, and a
 * two-row list of scan details. startScan runs a cloud query (AntiVirusScanner posting to hander)
 * when the network is up, or a local AntiScanTask otherwise. Progress reaches the private update
 * methods through the static bridge methods. Results come from antiScanMgr.statistics. The scan
 * that ran decides the verdict: danger, unknown (stopped) or safe, and it is saved to
 * ExamStateStore. A scan starts on its own when the window gains focus and no files have been
 * counted yet. Pausing saves the file count and stops any scan.
 */
package jp.velberia.kmsplus.anti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.ActivityHelper;
import unnamed.ActivityStats;
import unnamed.AntiScanCallback;
import unnamed.AntiScanItem;
import unnamed.AntiVirusScanner;
import unnamed.AppInfo;
import unnamed.AppScanner;
import unnamed.AppUtils2;
import unnamed.BackgroundTask;
import unnamed.DeviceUtils;
import unnamed.ExamStateStore;
import unnamed.FeatureFlags;
import unnamed.ImageViewBinder;
import unnamed.ItemClickListener;
import unnamed.NoNetworkDialog;
import unnamed.ScanLogCache;
import unnamed.ServiceMessageHandler;

// ==========
// Anti-Scan MainActivity
// ==========
public class AntiScanMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AntiScanMainActivity";
    /**
     * Message codes for scan progress and results sent through hander; each value must stay
     * distinct.
     */
    public static final int MSG_UPDATE_SCAN_INFO = 1;
    public static final int MSG_SHOW_SCAN_RESULT = 2;
    public static final int MSG_CLOUD_SCAN_UPDATE = 3;
    public static final int MSG_CLOUD_SCAN_FINISH = 4;
    public static final int MSG_CLOUD_SCAN_FIND_VIRUS = 5;
    public static final int MSG_CLOUD_SCAN_NO_NETWORK = 6;

    /**
     * Local scan state, created in init: statistics supplies the counts and cancelled marks a
     * stopped local scan.
     */
    protected AppScanner antiScanMgr;

    private SimpleAdapter sAdapter;
    private ImageView spinImage;
    private ImageView appImage;
    private TextView appName;
    private TextView buttonText;
    private TextView scanCountTextView;

    /**
     * Handler given to each cloud scanner and returned by getHandlerBridge.
     */
    private Handler hander;

    /**
     * Request code that links the overlay permission screen to onActivityResult.
     */
    private final int OverlayAuth_RC = 10000;

    /**
     * Null until the first cloud query, and never reset afterwards; its cancelled flag later
     * decides between the unknown and safe verdicts.
     */
    private AntiVirusScanner mCloudQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.anti_scan);
        setCustomContentView(R.layout.activity_anti_scan_main);
        setCustomSettingClick(this::onSettingClick);
        super.onCreate(savedInstanceState);

        // Views must be looked up before anything calls updateScanResult or scanUpdate, because
        // both dereference them.
        initControls();
        init();

        ActivityStats.recordActivity(getBaseContext(), this.getClass().getSimpleName());
        ActivityHelper.trackPage(this, 1);
    }

    private void initControls() {
        spinImage = findViewById(R.id.anti_scan_result_spin_icon);
        spinImage.setImageBitmap(DeviceUtils.loadScaledBitmap(getBaseContext(), R.drawable.anti_scan_btn_item_new));
        appImage = findViewById(R.id.anti_scan_result_scanapp_icon);
        buttonText = findViewById(R.id.anti_scan_result_scanbutton_text);
        appName = findViewById(R.id.anti_scan_result_scan_info);
        scanCountTextView = findViewById(R.id.anti_scan_result_scan_count);
    }

    private void init() {
        ServiceMessageHandler serviceMessageHandler = new ServiceMessageHandler();
        // The handler holds the activity both through a weak reference and directly as owner.
        serviceMessageHandler.target = new WeakReference<>(this);
        serviceMessageHandler.owner = this;
        hander = serviceMessageHandler;
        antiScanMgr = new AntiScanCallback(this, this);

        // Row 0 shows file scan info and row 1 shows the second AntiScanItem. updateAdapter reads
        // each row's "Tag" entry as its AntiScanItem, so fillItemInfo must put it there.
        ArrayList<HashMap<String, Object>> data = new ArrayList<>(2);
        sAdapter = new SimpleAdapter(this, data, R.layout.layout_ltext_rtext_rimage,
                new String[]{"Desc", "Info", "Goto"},
                new int[]{R.id.layout_ltext_rtext_rimage_ltext, R.id.layout_ltext_rtext_rimage_rtext,
                        R.id.layout_ltext_rtext_rimage_rimage});
        HashMap<String, Object> item = new HashMap<String, Object>();
        new AntiScanItem(0).fillItemInfo(this, item);
        data.add(item);
        item = new HashMap<String, Object>();
        new AntiScanItem(1).fillItemInfo(this, item);
        data.add(item);
        this.sAdapter.setViewBinder(new ImageViewBinder(0));
        CornerListView listview = findViewById(R.id.anti_scan_result_listview);
        listview.setAdapter(this.sAdapter);
        listview.setOnItemClickListener(new ItemClickListener(this, 0));

        ImageView scanButton = findViewById(R.id.anti_scan_result_scanbutton);
        scanButton.setOnClickListener(this);
        scanButton.setImageBitmap(
                DeviceUtils.loadScaledBitmap(getBaseContext(), R.drawable.anti_scan_btn_bg_normal_new));
        scanButton.setVisibility(View.VISIBLE);
        // The touch handler only swaps images and returns false, so the click still reaches
        // onClick.
        scanButton.setOnTouchListener(this::onScanButtonTouch);
    }

    private void updateScanResult() {
        // Nothing changes until a file has been counted, except row 1, which is refreshed every
        // time. Example: 120 files and 0 dangers after a cancelled cloud query show "Unknown" and
        // save state 3.
        if (getScanFileCount() != 0) {
            stopScanAnimation();
            appImage.setVisibility(View.INVISIBLE);
            scanCountTextView.setVisibility(View.INVISIBLE);
            appName.setText(String.format("%s%d,%s%d",
                    this.getString(R.string.scan_file_count), getScanFileCount(),
                    this.getString(R.string.find_danger_count), getDangerAppCount()));
            if (hasDangerApp()) {
                buttonText.setText(FeatureFlags.isEnabled(216) ? "Bad" : getString(R.string.app_danger));
                setTextDangerColor(R.color.danger);
                ExamStateStore.saveState(this, 2);
            } else {
                // A stopped scan, cloud or (offline) local, is unknown; a finished one is safe.
                if (mCloudQuery != null ? mCloudQuery.cancelled : antiScanMgr.cancelled) {
                    buttonText.setText(FeatureFlags.isEnabled(216) ? "Unknown" : getString(R.string.app_unknown));
                    setTextDangerColor(R.color.danger2);
                    ExamStateStore.saveState(this, 3);
                } else {
                    buttonText.setText(FeatureFlags.isEnabled(216) ? "Great" : getString(R.string.app_safe));
                    setTextDangerColor(R.color.inverse);
                    ExamStateStore.saveState(this, 1);
                }
            }
            buttonText.setVisibility(View.VISIBLE);
            if (getScanFileCount() != 0) {
                updateAdapter(0);
            }
        }
        updateAdapter(1);
    }

    /**
     * Button HandleEvent
     */
    @Override
    public void onClick(View v) {
        // The same button stops a running scan or starts a new one, depending on isScanning.
        if (this.isScanning()) {
            this.stopScan();
        } else {
            this.startScan();
        }
    }

    /**
     * Swaps the scan button image while it is pressed.
     */
    private boolean onScanButtonTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageView) v).setImageBitmap(
                    DeviceUtils.loadScaledBitmap(getBaseContext(), R.drawable.anti_scan_btn_bg_pressed_new));
        } else {
            ((ImageView) v).setImageBitmap(
                    DeviceUtils.loadScaledBitmap(getBaseContext(), R.drawable.anti_scan_btn_bg_normal_new));
        }
        return false;
    }

    /**
     * Activity ResultCallback
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the overlay settings closes the screen if permission is still missing;
        // otherwise checkOverlay runs again.
        if (OverlayAuth_RC == requestCode) {
            if (!AppUtils2.hasOverlayPermission(this)) {
                finish();
            } else {
                checkOverlay();
            }
        }
    }

    /**
     * Opens the scan settings screen.
     *
     * @param view the clicked view
     */
    private void onSettingClick(View view) {
        Intent it = new Intent(this, AntiScanSettingActivity.class);
        startActivity(it);
    }

    /**
     * Local scan update information
     *
     * @param msg message carrying the scanned item
     */
    private void localScanUpdate(Message msg) {
        // msg.obj is expected to be a map with the keys appIcon, Count and AppName; a null obj is
        // ignored before row 0 is refreshed.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item = (HashMap<String, Object>) msg.obj;

        if(item==null) {
            return;
        }

        Drawable drawable = (Drawable) item.get("appIcon");
        String count = (String) item.get("Count");
        String appName = (String) item.get("AppName");
        this.scanUpdate(drawable, count, appName);

        // Update the adapter file element information for the first
        this.updateAdapter(0);
    }

    /**
     * cloud scan update information
     *
     * @param msg message carrying the scanned app and progress
     */
    private void cloudScanUpdate(Message msg) {
        // Update the adapter file element information for the first
        this.updateAdapter(0);

        AppInfo dInfo = (AppInfo) msg.obj;
        if (dInfo != null) {
            Drawable drawable = dInfo.icon;
            // Progress reads scanned over total from arg2 and arg1; for example arg1=50 and
            // arg2=12 give "12/50". Row 0 is refreshed even when obj is null.
            String count = String.format("%d/%d", msg.arg2, msg.arg1);
            String appName = dInfo.name;
            this.scanUpdate(drawable, count, appName);
        }
    }

    /**
     * Scan Notify update information
     *
     * @param drawable app icon
     * @param count    progress text
     * @param appName  app name
     */
    private void scanUpdate(Drawable drawable, String count, String appName) {
        //Set the default ICON
        if (drawable == null) {
            // A missing app icon falls back to the launcher icon.
            drawable = this.getDrawable(R.drawable.ic_launcher);
        }

        // Show the app icon and count while scanning
        if (appImage.getVisibility() != View.VISIBLE) {
            appImage.setVisibility(View.VISIBLE);
            scanCountTextView.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.INVISIBLE);
        }
        appImage.setImageDrawable(drawable);
        scanCountTextView.setText(count);
        this.appName.setText(appName);
    }

    /**
     * Local files scan
     */
    private void startLocalScan() {
        // Each local scan uses a new task built with this activity.
        AntiScanTask lScan = new AntiScanTask(this);
        lScan.execute();
    }

    /**
     * Start cloud query
     */
    private void statrCloudQuery() {
        // Each start makes a new scanner and replaces the old reference, so stopCloudQuery can
        // only cancel the latest one. It runs on the shared pool through BackgroundTask with code
        // 14.
        mCloudQuery = new AntiVirusScanner(this, hander);
        AppContext.getInstance().threadPool.execute(new BackgroundTask(mCloudQuery, 14));
    }

    /**
     * stopcloudQuery
     */
    private void stopCloudQuery() {
        if (mCloudQuery != null) {
            // Cancelling only sets a flag, and the scanner must notice it and stop on its own.
            mCloudQuery.cancelled = true;
        }
    }

    /**
     * stopLocal Scan
     */
    private void stopLocalScan() {
        if (antiScanMgr != null) {
            antiScanMgr.cancelled = Boolean.TRUE;
        }
    }

    /**
     * Start Scan
     */
    private void startScan() {
        // Network availability is checked at start only, and the counters are not reset here.
        this.startScanAnim();
        this.setTextDangerColor(R.color.inverse);
        if (DeviceUtils.isNetworkAvailable(this)) {
            this.statrCloudQuery();
        } else {
            this.startLocalScan();
        }
    }

    /**
     * Start the scan animation
     */
    private void startScanAnim() {
        Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.spin_rotate_left);
        spinImage.setVisibility(View.VISIBLE);
        spinImage.startAnimation(anim);
    }

    /**
     * stopScan
     */
    private void stopScan() {
        // Both scans are stopped because either may be running; the null checks make this a no-op
        // for a scan never started.
        this.stopScanAnimation();
        this.stopLocalScan();
        this.stopCloudQuery();
    }

    /**
     * stopScan animation
     */
    private void stopScanAnimation() {
        this.spinImage.clearAnimation();
        this.spinImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Update top adapter information
     *
     * @param index adapter item index
     */
    private void updateAdapter(int index) {
        // The index is the list row, 0 or 1; its "Tag" AntiScanItem refills the row's map before
        // the list is redrawn.
        @SuppressWarnings("unchecked") HashMap<String, Object> item =
                (HashMap<String, Object>) this.sAdapter.getItem(index);
        AntiScanItem aItem = (AntiScanItem) item.get("Tag");
        aItem.fillItemInfo(this, item);
        this.sAdapter.notifyDataSetChanged();
    }

    /**
     * Gets the dangerous app count
     *
     * @return number of dangerous apps found
     */
    public int getDangerAppCount() {
        // Each statistics entry counts as one dangerous app.
        return antiScanMgr.statistics.entries.size();
    }

    public int getScanFileCount() {
        return antiScanMgr.statistics.fileCount;
    }


    private boolean hasDangerApp() {
        return this.getDangerAppCount() == 0 ? false : true;
    }

    private boolean isNeedScan() {
        // A scan is needed only while no file has been counted.
        return this.getScanFileCount() == 0;
    }

    // Scanning unless the local scan is done and no cloud query is still running
    private boolean isScanning() {
        // Example: local scan enabled and the cloud query cancelled gives false, so the next click
        // starts a new scan. Local enabled with no cloud query also gives false.
        if (antiScanMgr.enabled) {
            if (mCloudQuery == null || mCloudQuery.cancelled) {
                return false;
            }
        }
        return true;
    }

    /**
     * These static bridges let outside classes such as the handler reach the private methods.
     */
    public static void localScanUpdateBridge(AntiScanMainActivity activity, Message msg) {
        activity.localScanUpdate(msg);
    }

    public static void cloudScanUpdateBridge(AntiScanMainActivity activity, Message msg) {
        activity.cloudScanUpdate(msg);
    }

    public static void updateScanResultBridge(AntiScanMainActivity activity) {
        activity.updateScanResult();
    }

    public static void showNoNetWorkDialogBridge(AntiScanMainActivity activity) {
        activity.showNoNetWorkDialog();
    }

    public static boolean hasDangerAppBridge(AntiScanMainActivity activity) {
        return activity.hasDangerApp();
    }

    public static Handler getHandlerBridge(AntiScanMainActivity activity) {
        return activity.hander;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain redraws the result. An automatic scan starts only while the file count
        // is 0, so coming back after pausing with files already counted does not rescan.
        if (hasFocus) {
            updateScanResult();
            if(isNeedScan()) {
                this.startScan();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-network dialog and the overlay check both run again on every resume.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            showNoNetWorkDialog();
        }
        checkOverlay();
    }

    private void checkOverlay() {
        // Flag 108 turns off the overlay requirement.
        if (FeatureFlags.isEnabled(108))
            return;
        if (!AppUtils2.hasOverlayPermission(this)) {
            Log.d(TAG, "permission denied");
            String msg = getResources().getString(R.string.splash_overlay_auth);
            String pkn = getPackageName();
            // The outcome returns through onActivityResult with OverlayAuth_RC.
            AppUtils2.showPermissionDialog(this, msg, pkn, OverlayAuth_RC);
        }
    }

    private void showNoNetWorkDialog() {
        NoNetworkDialog noNetworkDialog = new NoNetworkDialog(this, this);
        noNetworkDialog.show();
    }

    /**
     * Sets the text color of the result widgets
     *
     * @param colorId color resource id
     */
    private void setTextDangerColor(int colorId) {
        // The verdict and the summary line always share one color.
        this.buttonText.setTextColor(this.getColor(colorId));
        this.appName.setTextColor(this.getColor(colorId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before stopping, saves the file count under "anti_scan_file_count" in the "anti_scan"
        // prefs, using the statistics' context; apply writes it asynchronously.
        ScanLogCache statistics = antiScanMgr.statistics;
        SharedPreferences dSp = statistics.context.getSharedPreferences("anti_scan", Context.MODE_PRIVATE);
        dSp.edit()
                .putInt("anti_scan_file_count", statistics.fileCount)
                .apply();

        // Leaving the screen always stops any scan in progress.
        stopScan();
    }
}
