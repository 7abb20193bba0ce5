/*
 * Runs the burglar-protection home screen: on creation it walks a chain of permission checks, then
 * builds the screen's two fixed items and its action list. The chain goes fine/coarse location,
 * background location (API 29 and up only), usage access, do-not-disturb, then overlay. When a
 * check helper returns true, the next step runs at once. Otherwise the request code passed to that
 * helper comes back through onActivityResult or onRequestPermissionsResult, which re-runs the same
 * step. onCreate also queues a background task on the shared thread pool, and onResume refreshes
 * the protection status row every time the screen returns.
 */
package jp.velberia.kmsplus.burglar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;
import jp.velberia.kmsplus.PhoneSafeService;

import unnamed.ActivityHelper;
import unnamed.ActivityStats;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BackgroundTask;
import unnamed.ClickAction;
import unnamed.ClickDispatcher;
import unnamed.FeatureFlags;
import unnamed.ItemClickHandler;
import unnamed.PermissionUtils;
import unnamed.ViewClickListener;

public class BurglarMainActivity extends BaseActivity {
    private final String TAG = "BurglarMainActivity";
    /**
     * No branch in either result callback reacts to this code, so a result carrying it is dropped.
     */
    private final int SMSReceivePermission_RC = 10000;
    private final int LocationPermission_RC = 10001;
    /**
     * Request codes 10001 to 10005 are matched in the result callbacks to decide which permission
     * step to re-run; the literals 10003 and 10005 passed in checkAlertWinAuth and
     * checkBackgroundAuth equal these constants.
     */
    private final int USAGESTATS_RC = 10002;
    private final int AlertWinAuth_RC = 10003;
    private final int DoNotDisturb_RC = 10004;
    private final int BackgroundLocationPermission_RC = 10005;
    /**
     * Handed to the header's setting button in onCreate before super.onCreate runs.
     */
    private final View.OnClickListener setListener = new ClickDispatcher(this, 3);

    /**
     * Pairs each key with the value at the same index and appends the map as one row. objArr must
     * be at least as long as strArr or the loop throws ArrayIndexOutOfBoundsException; extra
     * values are ignored. For example, keys {"Image","Desc","OnClick"} with three values give a
     * three-entry row.
     */
    private void addItemData(List<HashMap<String, Object>> list, String[] strArr, Object[] objArr) {
        HashMap hashMap = new HashMap();
        for (int i = 0; i < strArr.length; i++) {
            hashMap.put(strArr[i], objArr[i]);
        }
        list.add(hashMap);
    }

    /**
     * Last step of the permission chain. The item and the list are only built once overlay
     * permission is present. If it is missing, the request goes out with code 10003, and
     * onActivityResult either repeats this check or finishes the activity.
     */
    private void checkAlertWinAuth() {
        if (!AppUtils2.hasOverlayPermission(this)) {
            Log.d(TAG, "permission denied");
            AppUtils2.requestOverlayPermission(this, getResources().getString(R.string.splash_overlay_auth), getPackageName(), 10003);
            return;
        }
        initControlBurglaredPhoneItem();
        initListView();
    }

    /**
     * Both request-code arguments are 10005, so every outcome of this request lands in the
     * BackgroundLocationPermission_RC branches.
     */
    private void checkBackgroundAuth() {
        if (AppUtils2.checkPermission(getBaseContext(), this, "android.permission.ACCESS_BACKGROUND_LOCATION", getString(R.string.splash_location_auth), 10005, 10005)) {
            Log.d(TAG, "background_location permission granted");
            checkUsageStatsAuth();
        }
    }

    /**
     * Chooses one of three states for the status row. Opened with SMS disabled hides the subtitle
     * and uses listener mode 1. Opened with SMS shows the safe phone number and uses mode 2. Not
     * opened uses the danger text style and mode 3. Feature flag 310 only swaps the title wording.
     */
    private void checkBurglarOpened() {
        View findViewById = findViewById(R.id.open_burglar);
        findViewById.setBackgroundResource(R.drawable.list_corner_round_top);
        TextView textView = (TextView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_lttext);
        ((ImageView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        TextView textView2 = (TextView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext);
        if (AppUtils.isFeatureOpened(getBaseContext())) {
            if (FeatureFlags.isEnabled(310)) {
                textView.setText(R.string.burglar_opened_setting_text);
            } else {
                textView.setText(R.string.burglar_opened_text);
            }
            textView.setTextAppearance(R.style.myTextApprearence_medium_light);
            if (FeatureFlags.isSmsDisabled()) {
                // With SMS disabled no safe phone number is shown.
                textView2.setVisibility(View.GONE);
                findViewById.setOnClickListener(new ViewClickListener(this, 1));
                return;
            }
            // Builds the subtitle as the label, a colon, then the stored number, e.g. label + ":"
            // + "09012345678".
            textView2.setText(getString(R.string.set_safephone) + ":" + AppUtils.getSafePhoneNumber(getBaseContext()));
            textView2.setVisibility(View.VISIBLE);
            findViewById.setOnClickListener(new ViewClickListener(this, 2));
            return;
        }
        if (FeatureFlags.isEnabled(310)) {
            textView.setText(R.string.burglar_opened_unsetting_text);
        } else {
            textView.setText(R.string.burglar_no_opened);
        }
        textView.setTextAppearance(R.style.myTextApprearence_medium_danger);
        textView2.setVisibility(View.GONE);
        findViewById.setOnClickListener(new ViewClickListener(this, 3));
    }

    /**
     * Continues to the overlay check only when the helper reports do-not-disturb access; otherwise
     * DoNotDisturb_RC brings control back here.
     */
    private void checkDoNotDisturbSetting() {
        if (AppUtils2.checkDoNotDisturbPermission(this)) {
            checkAlertWinAuth();
        }
    }

    private void checkLocationAuth() {
        // SDK level decides two things here: 30 and up picks the newer rationale string, and 29
        // and up inserts the background-location step before usage access. Below 29, background
        // location is skipped entirely.
        int i = Build.VERSION.SDK_INT;
        if (AppUtils2.checkPermissions(getBaseContext(), this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, getString(i >= 30 ? R.string.splash_location_new : R.string.splash_location_auth), LocationPermission_RC, LocationPermission_RC)) {
            if (i >= 29) {
                checkBackgroundAuth();
                return;
            }
            Log.d(TAG, "location permission granted");
            checkUsageStatsAuth();
        }
    }

    private void checkServiceState() {
        // Runs off the UI thread on the app-wide pool rather than blocking onCreate.
        AppContext.getInstance().threadPool.execute(new BackgroundTask(this, 11));
    }

    private void checkUsageStatsAuth() {
        // Usage access is requested with USAGESTATS_RC, so the user's return re-enters this method
        // from onActivityResult.
        if (AppUtils2.checkUsageAccessPermission(this, USAGESTATS_RC, getResources().getString(R.string.burglar_usageStats_permission))) {
            checkDoNotDisturbSetting();
        }
    }

    /**
     * Static bottom item of the screen; its texts are fixed and only the click mode 0 listener
     * gives it behaviour.
     */
    private void initControlBurglaredPhoneItem() {
        View findViewById = findViewById(R.id.control_burglared_phone);
        findViewById.setOnClickListener(new ViewClickListener(this, 0));
        findViewById.setBackgroundResource(R.drawable.list_corner_round_bottom);
        ((TextView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(R.string.handle_burglared_phone);
        ((TextView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(R.string.handle_burglared_phone_explain);
        ((ImageView) findViewById.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
    }

    /**
     * Builds five rows in a fixed order. The fifth row's label depends on whether SMS is disabled,
     * and that row uses the context-taking ClickAction constructor instead of an int mode. The
     * adapter binds only the Image and Desc keys to views, so each row's OnClick entry stays in
     * the row map unbound.
     */
    private void initListView() {
        ArrayList arrayList = new ArrayList();
        ClickAction lockAction = new ClickAction(2);
        lockAction.context = this;
        addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_suoding), getString(R.string.burglar_phone_lock), lockAction});
        ClickAction alarmAction = new ClickAction(4);
        alarmAction.context = this;
        addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_baojing), getString(R.string.burglar_phone_alarm_sound), alarmAction});
        ClickAction locationAction = new ClickAction(1);
        locationAction.context = this;
        addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_dingwei), getString(R.string.burglar_phone_location_find), locationAction});
        ClickAction deleteAction = new ClickAction(0);
        deleteAction.context = this;
        addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_xiaohui), getString(R.string.burglar_phone_data_delete), deleteAction});
        if (FeatureFlags.isSmsDisabled()) {
            addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_huanka), getString(R.string.burglar_sim_changed_notify), new ClickAction(this)});
        } else {
            addItemData(arrayList, new String[]{"Image", "Desc", "OnClick"}, new Object[]{Integer.valueOf(R.drawable.protection_huanka), getString(R.string.burglar_phone_sms_notify), new ClickAction(this)});
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, arrayList, R.layout.layout_limage_mtext_rimage, new String[]{"Image", "Desc"}, new int[]{R.id.layout_limage_mtext_rimage_limage, R.id.layout_limage_mtext_rimage_mtext});
        CornerListView cornerListView = (CornerListView) findViewById(R.id.listview);
        cornerListView.setAdapter(simpleAdapter);
        cornerListView.setSelector(R.drawable.list_corner_shape);
        cornerListView.setOnItemClickListener(new ItemClickHandler(4));
        // Called after the adapter is set so the list recomputes with the rows just added.
        cornerListView.refreshView();
    }

    /**
     * Scans at most 30 running-service entries for PhoneSafeService by class name and starts it
     * only when no entry matches. On Android 8 and later, getRunningServices reports only the
     * caller's own services, which still covers this app's service.
     */
    private void startServiceIfNotRunning() {
        String str = PhoneSafeService.class.getName();
        boolean z = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30)) {
            if (runningServiceInfo.service.getClassName().equals(str)) {
                z = true;
            }
        }
        if (!z) {
            startService(new Intent(getBaseContext(), PhoneSafeService.class));
            Log.d(getClass().toString(), "service started");
        }
    }

    /**
     * Static bridge so helper classes outside this one can reach the private openBurglarSetting.
     */
    public static void openBurglarSettingClick(BurglarMainActivity burglarMainActivity, View view) {
        burglarMainActivity.openBurglarSetting(view);
    }

    /**
     * Static bridge to the private service check, callable from outside this class.
     */
    public static void runCheckServiceState(BurglarMainActivity burglarMainActivity) {
        burglarMainActivity.startServiceIfNotRunning();
    }

    private void openBurglarSetting(View view) {
        startActivity(new Intent(getBaseContext(), BurglarSettingActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != SMSReceivePermission_RC) {
            if (requestCode == LocationPermission_RC) {
                checkLocationAuth();
            } else if (requestCode == BackgroundLocationPermission_RC) {
                // While still denied, the user is sent to system settings with the same request
                // code, so this branch runs again on return.
                if (PermissionUtils.checkSelfPermission(getBaseContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    AppUtils2.showSettingsDialog(this, getResources().getString(R.string.splash_location_auth), BackgroundLocationPermission_RC);
                    return;
                }
                checkBackgroundAuth();
            } else if (requestCode == USAGESTATS_RC) {
                checkUsageStatsAuth();
            } else if (requestCode == DoNotDisturb_RC) {
                checkDoNotDisturbSetting();
            } else if (AlertWinAuth_RC == requestCode) {
                // Overlay permission is required to use the screen: returning without it closes
                // the activity instead of asking again.
                if (!AppUtils2.hasOverlayPermission(this)) {
                    finish();
                } else {
                    checkAlertWinAuth();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        setCustomHeaderTitle(R.string.title_burglar);
        setCustomContentView(R.layout.activity_burglar_main);
        setCustomSettingClick(this.setListener);
        super.onCreate(bundle);
        checkLocationAuth();
        checkServiceState();
        ActivityStats.recordPage(getBaseContext(), getClass().getSimpleName());
        ActivityHelper.setPageCode(this, 5);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "callback");
        if (requestCode != SMSReceivePermission_RC) {
            if (requestCode == LocationPermission_RC) {
                checkLocationAuth();
                return;
            }
            if (requestCode == BackgroundLocationPermission_RC) {
                if (PermissionUtils.checkSelfPermission(getBaseContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    AppUtils2.showSettingsDialog(this, getResources().getString(R.string.splash_location_auth), BackgroundLocationPermission_RC);
                    return;
                }
                checkBackgroundAuth();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBurglarOpened();
    }
}
