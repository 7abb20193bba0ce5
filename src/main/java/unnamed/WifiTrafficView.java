package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

/**
 * The Wi-Fi page of TrafficDefenseMainActivity: the Wi-Fi switch and today's and this cycle's
 * Wi-Fi traffic. The activity sets the fields and calls init once; the figures are reloaded on
 * resume, every few seconds while shown, and when the month check day changes.
 */
public final class WifiTrafficView implements ViewLifecycle {
    public TrafficDefenseMainActivity activity;
    public Context context;
    public View view;
    /** Whether Wi-Fi is switched on, as the switch image shows it. */
    public boolean enabled;
    public TrafficQueryTask updateTask;
    public SparseArray chartData;
    public View.OnClickListener clickListener;
    public DispatchingReceiver receiver;
    public TrafficDefenseManager wifiHelper;

    /**
     * Builds the page: the mobile-only rows are hidden and the switch row gets its icon, label
     * and click listener. Registers the receiver for the month check day.
     */
    public final void init() {
        wifiHelper = TrafficDefenseManager.getInstance(context);
        view = LayoutInflater.from(activity).inflate(R.layout.activity_traffic_defense, null);
        view.findViewById(R.id.fragment_traffic_defense_2g3g_switch).setVisibility(View.GONE);
        view.findViewById(R.id.month_left_traffic_tablerow).setVisibility(View.GONE);
        view.findViewById(R.id.traffic_defense_chart).setVisibility(View.GONE);
        view.findViewById(R.id.traffic_defense_chart_item).setVisibility(View.GONE);
        View wifiSwitch = view.findViewById(R.id.fragment_traffic_defense_wifi_switch);
        ((ImageView) wifiSwitch.findViewById(R.id.layout_limage_mtext_rimage_limage)).setBackgroundResource(R.drawable.device_access_network_wifi);
        ((TextView) wifiSwitch.findViewById(R.id.layout_limage_mtext_rimage_mtext)).setText(R.string.traffic_wifi);
        wifiSwitch.findViewById(R.id.layout_limage_mtext_rimage_rimage).setOnClickListener(clickListener);
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(activity, receiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
        } else {
            activity.registerReceiver(receiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
        }
    }

    /**
     * Shows the Wi-Fi figures of info; null leaves the page as it is.
     */
    public final void showTraffic(TrafficInfo info) {
        if (info == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.today_traffic_2g3g_value)).setText(AppUtils2.formatSizeKb(info.todayWifi));
        ((TextView) view.findViewById(R.id.month_traffic_2g3g_value)).setText(AppUtils2.formatSizeKb(info.monthWifi));
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final View onDestroy() {
        activity.unregisterReceiver(receiver);
        return view;
    }

    @Override
    public final void onPause() {
        if (updateTask != null) {
            updateTask.cancel(false);
        }
        updateTask = null;
    }

    @Override
    public final void onResume() {
        enabled = wifiHelper.isWifiEnabled();
        ImageView switchImage = (ImageView) view.findViewById(R.id.fragment_traffic_defense_wifi_switch)
                .findViewById(R.id.layout_limage_mtext_rimage_rimage);
        switchImage.setBackgroundResource(enabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
        AppContext.getInstance().threadPool.execute(new TrafficLoadTask(this, 4));
        if (updateTask == null) {
            TrafficQueryTask task = new TrafficQueryTask(1);
            task.wifiRef = new WeakReference<>(this);
            updateTask = task;
            task.execute(new Void[0]);
        }
    }
}
