/*
 * Settings screen for the safe browser that fills two lists: navigation rows that open other
 * screens, and a second list with a setting row and, under one feature-flag combination, two
 * switch rows. Under that same combination the activity listens for VPN broadcasts from creation
 * until destruction and resyncs the VPN switch on each start. A background scan reads another
 * package's content provider and stores its bit flags in static fields of AntiBroadcastReceiver,
 * which the switch logic then reads. Toggling the switch opens a confirmation dialog that starts
 * or stops BlockService, or reverts the switch if cancelled.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;
import jp.velberia.kmsplus.CornerListView;
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.vpn.BlockService;

import unnamed.ActivityTask;
import unnamed.AlertDialogBuilder;
import unnamed.BlockState;
import unnamed.DialogButtonListener;
import unnamed.DialogUtil;
import unnamed.DispatchingReceiver;
import unnamed.FeatureFlags;
import unnamed.NavItem;
import unnamed.ReceiverRegistrar;
import unnamed.SettingRowItem;
import unnamed.SettingsAdapter;
import unnamed.SwitchItem;

public class SafeBrowserSettingActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private final String TAG = "SafeBrowserSetting";
    /**
     * Matched in onActivityResult; startVPN also passes it directly when VPN consent already
     * exists.
     */
    private static final int VPN_REQUEST_CODE = 15;
    /**
     * One instance per activity, so the same object is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver mReceiver = new DispatchingReceiver(this, 9);

    private SettingsAdapter adapter1;
    private SettingsAdapter adapter2;
    private Dialog mLoadingDialog;
    /**
     * Null until setVpnSwitch is called; handleStatusChanged and checkAdCleanerStatus skip it
     * while null, but revertSwitchOnCancel uses it unchecked.
     */
    private Switch mVpnSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_safe_browser_setting);
        setHeaderTitle(getString(R.string.setting));
        // Lists are built before any receiver is registered.
        init();

        // This flag condition must match the ones in onStart and onDestroy exactly;
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        if (FeatureFlags.isDefaultEdition()
                || FeatureFlags.hasFlag(110)) {
            if (!FeatureFlags.hasFlag(103)
                && !FeatureFlags.hasFlag(107)
                && !FeatureFlags.hasFlag(202))
            {
                IntentFilter filter = new IntentFilter();
                filter.addAction("jp.velberia.kmsplus.vpn.status_changed");
                filter.addAction("jp.velberia.kmsplus.vpn.fishing_error");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ReceiverRegistrar.registerSafeBrowserReceiver(this, mReceiver, filter);
                else
                    registerReceiver(mReceiver, filter);

                Intent intent = new Intent("jp.velberia.kmsplus.anti.req_from_kms");
                // Naming the component makes the broadcast explicit, so it reaches only that
                // receiver, including a manifest-declared one on Android 8 and later.
                intent.setComponent(new ComponentName("jp.velberia.adblock", "jp.velberia.adblock.BootReceiver"));
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onStart() {
    	super.onStart();

        if (FeatureFlags.isDefaultEdition()
                || FeatureFlags.hasFlag(110)) {
            if (!FeatureFlags.hasFlag(103)
                    && !FeatureFlags.hasFlag(107)
                    && !FeatureFlags.hasFlag(202))
            {
                // Pulls the current status from BlockState when the screen becomes visible, rather
                // than waiting for the next broadcast.
                handleStatusChanged();
            }
        }
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FeatureFlags.isDefaultEdition()
                || FeatureFlags.hasFlag(110)) {
            if (!FeatureFlags.hasFlag(103)
                    && !FeatureFlags.hasFlag(107)
                    && !FeatureFlags.hasFlag(202))
            {
                unregisterReceiver(mReceiver);
            }
        }
    }

    private void handleStatusChanged() {
        if ((FeatureFlags.isDefaultEdition() || FeatureFlags.hasFlag(110))
                && !FeatureFlags.hasFlag(103)
                && !FeatureFlags.hasFlag(107)
                && !FeatureFlags.hasFlag(202)) {
            if (mVpnSwitch != null) {
                // Detaching the listener keeps setChecked from calling onCheckedChanged, which
                // would open a confirmation dialog.
                mVpnSwitch.setOnCheckedChangeListener(null);
                // 0: stopped, 1: starting, 3: started
                switch (BlockState.instance.getStatus()) {
                    case 0:
                        mVpnSwitch.setChecked(false);
                        DialogUtil.dismiss(mLoadingDialog);
                        break;
                    case 1:
                        // Dismissing first keeps repeated "starting" updates from stacking
                        // progress dialogs.
                        DialogUtil.dismiss(mLoadingDialog);
                        mLoadingDialog = DialogUtil.showProgress(this, getString(R.string.vpn_starting), true, false);
                        break;
                    case 3:
                        mVpnSwitch.setChecked(true);
                        DialogUtil.dismiss(mLoadingDialog);
                        break;
                }
                mVpnSwitch.setOnCheckedChangeListener(this);
                // Every status update also queues a fresh ad cleaner check on the thread pool.
                checkAdCleanerInstalled();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as refused consent, starts nothing here.
        if (requestCode == VPN_REQUEST_CODE && resultCode == RESULT_OK){
            startService(new Intent(this, BlockService.class));
        }
    }

    private void init(){
        adapter1 = new SettingsAdapter();

        // The last argument becomes itemId, which the click handler switches on; it is not the
        // position, because the row with id 2 sits at position 1.
        adapter1.add(new NavItem(getBaseContext(), R.string.browser_homepage_setting, "", R.drawable.arrow_right, 0));
        adapter1.add(new NavItem(getBaseContext(), R.string.browser_bookmark_setting, "", R.drawable.arrow_right, 2));

        // Needs all three flags off and API level 30 or lower.
        if (!FeatureFlags.hasFlag(110)
                && !FeatureFlags.hasFlag(103)
                && !FeatureFlags.hasFlag(107)
                && Build.VERSION.SDK_INT <= 30) {
            adapter1.add(new NavItem(getBaseContext(), R.string.bluelightcut_title, "", R.drawable.arrow_right, 3));
        }

        final CornerListView listView1 = (CornerListView) findViewById(R.id.activity_safe_browser_setting_listview);

        listView1.setAdapter(adapter1);

        listView1.setOnItemClickListener((parent, view, position, id) -> {
            // Resolves the clicked position to its item first, so hidden rows do not shift which
            // screen opens.
            switch (((NavItem) adapter1.items.get(position)).itemId) {
                case 0:
                    Intent intent4 = new Intent(SafeBrowserSettingActivity.this, EditHomepageActivity.class);
                    startActivity(intent4);
                    break;

                case 1:
                    Intent intent = new Intent(SafeBrowserSettingActivity.this, WebBlackListActivity.class);
                    startActivity(intent);
                    break;

                case 2:
                    Intent intent1 = new Intent(SafeBrowserSettingActivity.this, WebBookmarkListActivity.class);
                    startActivity(intent1);
                    break;

                case 3:
                    Intent intent2 = new Intent(SafeBrowserSettingActivity.this, BlueLightCutMainActivity.class);
                    startActivity(intent2);
                    break;
            }
        });

        final CornerListView listView2 = (CornerListView) findViewById(R.id.activity_safe_browser_setting_listview2);
        adapter2 = new SettingsAdapter();
        // The setting row is omitted only when flag 110 is set.
        if (!FeatureFlags.hasFlag(110)) {
            adapter2.add(new SettingRowItem(this, this));
        }

        // Same condition that guards the receiver, so the switch rows exist only when status
        // broadcasts are handled.
        if ( (FeatureFlags.isDefaultEdition() || FeatureFlags.hasFlag(110))
                && !FeatureFlags.hasFlag(103)
                && !FeatureFlags.hasFlag(107)
                && !FeatureFlags.hasFlag(202) ) {
            adapter2.add(new SwitchItem(this, this, R.string.vpn_request_title, getString(R.string.vpn_switch_subtitle), 0));
            adapter2.add(new SwitchItem(this, this, R.string.vpn_toast_title, "", 1));
        }
        listView2.setAdapter(adapter2);
    }

    private void checkAdCleanerInstalled() {
        // Runs off the UI thread on the app's shared pool, so the package scan and provider query
        // do not block the screen.
        AppContext.getInstance().threadPool.execute(new ActivityTask(this, 0));
    }

    /**
     * Only the "jp.velberia.adblock" package is queried. The first int column holds bit flags: bit
     * 0 sets authChecked and bit 1 sets kadFishingOn. For example, 3 sets both, and 2 sets only
     * kadFishingOn.
     */
    private void scanInstalledAdCleaner() {
        // Kept so that a flag that was true before this scan still triggers a UI refresh when it
        // ends up false.
        boolean wasAuthChecked = AntiBroadcastReceiver.authChecked;
        // At most one package is examined: the loop breaks after the first match, whether or not
        // its query succeeds.
        for (final PackageInfo packageInfo : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            Uri uri = null;
            if ("jp.velberia.adblock".equals(packageInfo.packageName)) {
                uri = Uri.parse("content://jp.velberia.adc.share/serial");
            }
            if (uri == null) {
                continue;
            }
            Cursor cursor = null;
            try {
                // Only NullPointerException is caught here; a provider that cannot be resolved
                // makes query return null, which the null check below handles.
                cursor = getContentResolver().query(uri, null, null, null, null);
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int code = cursor.getInt(0);
                    AntiBroadcastReceiver.authChecked = ((code & 1) == 1);
                    AntiBroadcastReceiver.kadFishingOn = ((code & 2) == 2);

                    // Early return skips the reset below, leaving both flags as just read and
                    // posting a single refresh.
                    if (AntiBroadcastReceiver.authChecked) {
                        runOnUiThread(new ActivityTask(this, 1));
                        cursor.close();
                        return;
                    }
                }
                cursor.close();
            }
            break;
        }
        // Reached when the package is absent, the query fails, the cursor is empty or bit 0 is
        // clear. For example, if an earlier scan read 3 and the package is now gone, authChecked
        // is still true, so it is cleared and a refresh is posted; if it was false before and is
        // false now, nothing is posted.
        if (AntiBroadcastReceiver.authChecked || wasAuthChecked) {
            AntiBroadcastReceiver.authChecked = false;
            runOnUiThread(new ActivityTask(this, 1));
        }
    }

    private void checkAdCleanerStatus() {
        // The ad cleaner state is reflected only while this app's own blocking is stopped (status
        // 0).
        switch (BlockState.instance.getStatus()) {
            case 0:
                if (mVpnSwitch != null) {
                    mVpnSwitch.setOnCheckedChangeListener(null);
                    // For example, provider code 3 with vpnStatus 3 gives checked; code 1 or any
                    // other vpnStatus gives unchecked.
                    mVpnSwitch.setChecked(AntiBroadcastReceiver.vpnStatus == 3
                            && AntiBroadcastReceiver.authChecked
                            && AntiBroadcastReceiver.kadFishingOn);
                    mVpnSwitch.setOnCheckedChangeListener(this);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton switcher, boolean on) {
        // Turning on when BlockService already runs does nothing.
        if (on) {
            if (!BlockService.isRunning()) {
                showVPNSwitcherVPN(getString(R.string.vpn_switch_on_title),
                    getString(R.string.vpn_switch_on));
            }
        } else {
            // When the switch is on only because of the ad cleaner, turning it off disables
            // blocking there without a dialog and clears kadFishingOn locally at once.
            if (AntiBroadcastReceiver.kadFishingOn && AntiBroadcastReceiver.authChecked
                    && AntiBroadcastReceiver.vpnStatus == 3) {
                AntiBroadcastReceiver.kadFishingOn = false;
                BlockState.instance.disable(this, "jp.velberia.disable_block_from_kms");
            } else {
                if (BlockService.isRunning()) {
                    showVPNSwitcherVPN(getString(R.string.vpn_switch_off_title),
                            getString(R.string.vpn_switch_off));
                }
            }
        }
    }

    /**
     * Not cancellable, so the user must press a button, and the switch cannot stay in a state that
     * no action followed.
     */
    private void showVPNSwitcherVPN(String title, String message) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeText(getString(R.string.cancer));
        dialog.setPositiveListener(new DialogButtonListener(this, dialog, 0));
        dialog.setNegativeListener(new DialogButtonListener(this, dialog, 1));
        dialog.show();
    }

    private void onVpnConfirm(AlertDialogBuilder dialog, View view) {
        dialog.dismiss();
        // One dialog serves both directions; the service's state when the button is pressed
        // decides whether to stop it or start the VPN.
        if (BlockService.isRunning()) {
            BlockService.stopVpn(this);
        } else {
            startVPN();
        }
    }

    private void revertSwitchOnCancel(AlertDialogBuilder dialog, View view) {
        dialog.dismiss();
        mVpnSwitch.setOnCheckedChangeListener(null);
        // Flips the switch back to its state before the tap, with the listener detached so no new
        // dialog opens.
        mVpnSwitch.setChecked(!mVpnSwitch.isChecked());
        mVpnSwitch.setOnCheckedChangeListener(this);
    }

    private void startVPN() {
        // prepare returns null when the user has already granted VPN consent; the direct
        // onActivityResult call then starts BlockService by the same path as a granted request.
        Intent vpnIntent = VpnService.prepare(this);
        if (vpnIntent != null) {
            startActivityForResult(vpnIntent, VPN_REQUEST_CODE);
        } else {
            onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null);
        }
    }

    // Entry points used by the receiver, background tasks, dialog buttons and list items.
    public static void onVpnStatusChanged(SafeBrowserSettingActivity activity) {
        activity.handleStatusChanged();
    }

    public static void cancelVpnDialog(SafeBrowserSettingActivity activity, AlertDialogBuilder dialog, View view) {
        activity.revertSwitchOnCancel(dialog, view);
    }

    public static void scanAdCleaner(SafeBrowserSettingActivity activity) {
        activity.scanInstalledAdCleaner();
    }

    public static void confirmVpnDialog(SafeBrowserSettingActivity activity, AlertDialogBuilder dialog, View view) {
        activity.onVpnConfirm(dialog, view);
    }

    public static void refreshAdCleanerStatus(SafeBrowserSettingActivity activity) {
        activity.checkAdCleanerStatus();
    }

    public static void setVpnSwitch(SafeBrowserSettingActivity activity, Switch vpnSwitch) {
        // Until this runs, status updates and ad cleaner refreshes leave the switch alone.
        activity.mVpnSwitch = vpnSwitch;
    }
}
