/*
 * Shared click handler whose constructor pairs a target object with an action code. onClick
 * switches on the code, casts the target to the type that code expects, and runs the matching UI
 * action: dismissing dialogs, starting an activity, toggling Wi-Fi or opening traffic-reset
 * confirmations. The code and the target's runtime type must agree, because a mismatch fails the
 * cast with ClassCastException at click time. Any code without its own case falls to the default
 * branch, which dismisses a ServiceDialogHolder's dialog.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.TabBar;
import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appLock.SettingActivity;
import jp.velberia.kmsplus.burglar.SmsControlActivity;
import jp.velberia.kmsplus.traffic.TrafficRankListActivity;
import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 8 have their own cases and every other value goes
     * to the default.
     */
    public final int actionType;
    /**
     * Held as Object so one listener class can serve many screens. Its runtime type must match
     * what actionType's case casts it to.
     */
    public final Object target;

    public ClickDispatcher3(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object target = this.target;
        switch (actionType) {
            case 0:
                NightModeDialog nightModeDialog = (NightModeDialog) target;
                // Saves the dialog's selectedIndex under the schedule_scan_mode key before
                // closing, so the choice outlives the dialog.
                PhoneSafePrefs.getInstance(nightModeDialog.getContext()).putLongPref(nightModeDialog.selectedIndex, "schedule_scan_mode");
                nightModeDialog.dismiss();
                return;
            case 1:
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.startActivity(new android.content.Intent(settingActivity, AppLockActivity.class));
                return;
            case 2:
                SmsControlActivity smsControlActivity = (SmsControlActivity) target;
                // Shows the invalid-SIM toast when MemoryToastHelper reports the SIM as not ready.
                if (!MemoryToastHelper.isSimReady(smsControlActivity.getBaseContext())) {
                    smsControlActivity.showToast(R.string.invalid_sim);
                    return;
                }
                return;
            case 3:
                TabSelectListener tabSelectListener = ((TabBar) target).eventListener;
                if (tabSelectListener != null) {
                    // The clicked view's tag must be an Integer tab index. When no listener is
                    // set, the click does nothing.
                    tabSelectListener.onTabSelected((Integer) view.getTag());
                    return;
                }
                return;
            case 4:
                ((Toolbar) target).collapseActionView();
                return;
            case 5:
                ((TrafficDefensePresenter) target).settings.openDataSettings();
                return;
            case 6:
                WifiTrafficView wifiToggleItem = (WifiTrafficView) target;
                Context context = wifiToggleItem.context;
                // getSystemService returns null when the device has no Wi-Fi service. That case is
                // handled after this block with a toast and the disabled switch image.
                if (((WifiManager) wifiToggleItem.wifiHelper.context.getSystemService("wifi")) != null) {
                    // The flag is flipped before the request and flipped back if setWifiEnabled
                    // reports failure. This keeps enabled in step with the switch image shown.
                    wifiToggleItem.enabled = !wifiToggleItem.enabled;
                    if (wifiToggleItem.wifiHelper.setWifiEnabled(wifiToggleItem.enabled)) {
                        view.setBackgroundResource(wifiToggleItem.enabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                        return;
                    } else {
                        wifiToggleItem.enabled = !wifiToggleItem.enabled;
                        Toast.makeText(context, R.string.operator_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(context, R.string.no_exist_wifi, Toast.LENGTH_SHORT).show();
                view.setBackgroundResource(R.drawable.switch_off_disabled);
                return;
            case 7:
                // Sets the clicked row's indicator to the collapse drawable, then shows the popup
                // menu anchored to that same view.
                view.findViewById(R.id.layout_ltext_rimage_rimage).setBackgroundResource(R.drawable.navigation_collapse);
                TrafficRankListActivity.openPopMenu((TrafficRankListActivity) target, view);
                return;
            case 8:
                TrafficClearItem trafficClearItem = (TrafficClearItem) target;
                String label = trafficClearItem.label;
                TrafficSettingActivity trafficSettingActivity = trafficClearItem.activity;
                try {
                    Log.d("TrafficSettingActivity", label);
                    TrafficDefenseManager trafficDefenseManager = TrafficDefenseManager.getInstance(trafficSettingActivity.getBaseContext());
                    // Only the labels MOBILE_CLEAR and WIFI_CLEAR open a dialog; any other label
                    // is just logged. Both dialogs are non-cancelable, so the user must press a
                    // button. The positive listener gets mode 0 for mobile or 1 for Wi-Fi plus the
                    // TrafficDefenseManager, and the negative listener gets the dialog to close.
                    if (label.equals("MOBILE_CLEAR")) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(trafficSettingActivity);
                        alertDialogBuilder.setTitle(trafficSettingActivity.getString(R.string.title_net_traffic_defense));
                        alertDialogBuilder.setMessage(trafficSettingActivity.getString(R.string.traffic_mobile_taffilc_confirm_delete));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setCanceledOnTouchOutside(false);
                        alertDialogBuilder.setPositiveListener(new TrafficClickListener(this, 0, alertDialogBuilder, trafficDefenseManager));
                        alertDialogBuilder.setNegativeListener(new DialogDismissListener(alertDialogBuilder, 1));
                        alertDialogBuilder.show();
                    } else if (label.equals("WIFI_CLEAR")) {
                        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(trafficSettingActivity);
                        alertDialogBuilder2.setTitle(trafficSettingActivity.getString(R.string.title_net_traffic_defense));
                        alertDialogBuilder2.setMessage(trafficSettingActivity.getString(R.string.traffic_wifi_taffilc_confirm_delete));
                        alertDialogBuilder2.setCancelable(false);
                        alertDialogBuilder2.setCanceledOnTouchOutside(false);
                        alertDialogBuilder2.setPositiveListener(new TrafficClickListener(this, 1, alertDialogBuilder2, trafficDefenseManager));
                        alertDialogBuilder2.setNegativeListener(new DialogDismissListener(alertDialogBuilder2, 2));
                        alertDialogBuilder2.show();
                    }
                    return;
                } catch (Exception e) {
                    Log.d("TrafficSettingActivity", e.getMessage());
                    return;
                }
            default:
                ((ServiceDialogHolder) target).dialog.dismiss();
                return;
        }
    }
}
