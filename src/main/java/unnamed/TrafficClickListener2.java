/*
 * Click handler whose kind picks the action. Kind 0 toggles Wi-Fi through the activity's traffic
 * manager and redraws the clicked switch. Kind 1 opens the data settings. Kind 2 starts the
 * settings screen, kind 3 the ranking screen, and any other kind the chart screen. Only kind 0
 * uses the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficDefenseActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseChartActivity;
import jp.velberia.kmsplus.traffic.TrafficRankListActivity;
import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

public final class TrafficClickListener2 implements View.OnClickListener {
    public final int kind;
    public final TrafficDefenseActivity activity;

    public TrafficClickListener2(TrafficDefenseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        TrafficDefenseActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The WifiManager is fetched from the traffic manager's context on every click. A
                // null result means the device offers no Wi-Fi service.
                WifiManager wifiManager = (WifiManager) TrafficDefenseActivity.getTrafficMgr(activity).context.getSystemService("wifi");
                if (wifiManager != null) {
                    // The flag is flipped first. The background follows the new flag only when the
                    // manager call returns true; otherwise the flag is flipped back and a failure
                    // toast is shown.
                    TrafficDefenseActivity.setWifiEnabled(activity, !TrafficDefenseActivity.isWifiEnabled(activity));
                    // The manager is asked for the flag's new value, so on success the flag and
                    // the background match. Example: starting from off, the flag becomes true and
                    // the background becomes switch_on_normal.
                    if (TrafficDefenseActivity.getTrafficMgr(activity).setWifiEnabled(TrafficDefenseActivity.isWifiEnabled(activity))) {
                        view.setBackgroundResource(TrafficDefenseActivity.isWifiEnabled(activity) ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                        // Nothing follows the switch, so this break ends the click just as a
                        // return would.
                        break;
                    }
                    TrafficDefenseActivity.setWifiEnabled(activity, !TrafficDefenseActivity.isWifiEnabled(activity));
                    activity.showToast(R.string.operator_failed);
                    return;
                }
                // With no Wi-Fi service the flag is left unchanged, a toast is shown, and the
                // switch is drawn disabled.
                activity.showToast(R.string.no_exist_wifi);
                view.setBackgroundResource(R.drawable.switch_off_disabled);
                return;
            case 1:
                TrafficDefenseActivity.getTrafficMgr(activity).openDataSettings();
                return;
            case 2:
                // Kinds 2, 3 and the default each start an activity from the base context;
                // setClass here gives the same intent as the two-argument constructor below.
                Intent intent = new Intent();
                intent.setClass(activity.getBaseContext(), TrafficSettingActivity.class);
                activity.startActivity(intent);
                return;
            case 3:
                activity.startActivity(new Intent(activity.getBaseContext(), TrafficRankListActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity.getBaseContext(), TrafficDefenseChartActivity.class));
        }
    }
}
