/*
 * Presenter for the traffic-defense screen. It inflates the layout, wires the mobile-data switch
 * row and listens for the monthly check broadcast. On resume it refreshes the Wi-Fi switch image,
 * starts background loads and binds the chart area; on pause it cancels the running query. The
 * constructor builds the view at once, so settings and view are set before any lifecycle call, and
 * showTraffic fills today, month and remaining values when data arrives.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;

public final class TrafficDefensePresenter implements ViewLifecycle {
    public View view;


    /**
     * Read from settings when the view is inflated and again on each resume.
     */
    public boolean wifiEnabled;
    public TrafficDefenseManager settings;
    public final TrafficDefenseMainActivity activity;
    /**
     * At most one query runs at a time; onPause clears it so onResume starts a fresh one.
     */
    public TrafficQueryTask trafficTask;
    public PresenterAdapter receiverAdapter;
    public SparseArray views;
    public final ClickDispatcher3 switchClickListener;
    public final DispatchingReceiver trafficReceiver;

    public TrafficDefensePresenter(TrafficDefenseMainActivity activity) {
        super();
        wifiEnabled = false;
        trafficTask = null;
        views = new SparseArray();
        switchClickListener = new ClickDispatcher3(this, 5);
        trafficReceiver = new DispatchingReceiver(this, 14);
        this.activity = activity;
        // Building the view here registers the receiver and loads settings, which onResume and
        // onDestroy depend on.
        getView();
    }

    @Override
    public final View getView() {
        // Inflation, wiring and receiver registration happen only once per instance, however often
        // getView is called.
        if (view == null) {
            view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.activity_traffic_defense, null);
            receiverAdapter = new PresenterAdapter(this);
            settings = TrafficDefenseManager.getInstance(activity);
            wifiEnabled = settings.isWifiEnabled();
            View country_2g3g_swtich = view.findViewById(R.id.fragment_traffic_defense_2g3g_switch);
            country_2g3g_swtich.setBackgroundResource(R.drawable.listview_item_bg);
            ((ImageView)country_2g3g_swtich.findViewById(R.id.layout_limage_mtext_rimage_limage)).setBackgroundResource(R.drawable.device_access_network_cell);
            ((TextView)country_2g3g_swtich.findViewById(R.id.layout_limage_mtext_rimage_mtext)).setText(R.string.traffic_2g3g);
            country_2g3g_swtich.setOnClickListener(switchClickListener);
            // On API 33 and later registration goes through ReceiverCompat; older releases use the
            // activity's own call.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(activity, trafficReceiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
            } else {
                activity.registerReceiver(trafficReceiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
            }
        }

        return view;
    }

    /**
     * Small screens hide the chart and show a clickable row in its place. Other
     * screens load the chart data on the shared thread pool.
     */
    public final void bindChartItem() {
        if (DeviceUtils.isSmallScreen(activity)) {
            ((LinearLayout)view.findViewById(R.id.traffic_defense_chart)).setVisibility(View.GONE);
            View chartItem = view.findViewById(R.id.traffic_defense_chart_item);
            chartItem.setOnClickListener(new ClickDispatcher(this, 12));
            chartItem.setBackgroundResource(R.drawable.list_corner_round_bottom);
            ((TextView)chartItem.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.traffic_defense_chart_item);
            ((ImageView)chartItem.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        } else {
            AppContext.getInstance().threadPool.execute(new TrafficLoadTask(this, 1));
        }
    }

    public final void showTraffic(TrafficInfo info) {
        if (info != null) {
            ((TextView)view.findViewById(R.id.today_traffic_2g3g_value)).setText(AppUtils2.formatSizeKb(info.todayMobile));
            TextView monthValue = (TextView)view.findViewById(R.id.month_traffic_2g3g_value);
            long baseTraffic = CommonUtils2.getBaseTraffic(activity);
            // The base amount is multiplied by 1024 before adding: monthMobile 5000 with a base of
            // 2 shows 7048.
            monthValue.setText(AppUtils2.formatSizeKb(info.monthMobile + baseTraffic * 1024L));
            View leftTraffic = view.findViewById(R.id.month_left_traffic_tablerow);
            // Remaining traffic is worked out by the settings manager from the same info.
            double remaining = settings.getRemainingTraffic(info);
            // The remaining-traffic row appears once data has arrived.
            leftTraffic.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.month_left_2g3g_traffic)).setText(AppUtils2.formatSizeKb(remaining));
        }

    }

    @Override
    public final View onDestroy() {
        if (view == null) {
            // Ensures a non-null view is returned even if none was built.
            view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.activity_traffic_defense, null);
        }

        // Expects the receiver registered in getView; unregistering one that isn't registered
        // throws IllegalArgumentException.
        activity.unregisterReceiver(trafficReceiver);
        return view;
    }

    @Override
    public final void onPause() {
        AsyncTask task = trafficTask;
        if (task != null) {
            // Passing false lets a running query finish its current step instead of interrupting
            // its thread.
            task.cancel(false);
        }

        trafficTask = null;
    }

    @Override
    public final void onResume() {
        wifiEnabled = settings.isWifiEnabled();
        View wifiSwitch = view.findViewById(R.id.fragment_traffic_defense_wifi_switch);
        ImageView switchImage = (ImageView)wifiSwitch.findViewById(R.id.layout_limage_mtext_rimage_rimage);
        // Shows the on or off switch image for the state just read.
        switchImage.setBackgroundResource(wifiEnabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
        // The kind 0 load runs on the shared pool, next to the chart load that bindChartItem may
        // start.
        AppContext.getInstance().threadPool.execute(new TrafficLoadTask(this, 0));
        bindChartItem();
        if (trafficTask == null) {
            TrafficQueryTask task = new TrafficQueryTask(0);
            // A weak reference lets the presenter be collected while the query is still running.
            task.presenterRef = new WeakReference<>(this);
            trafficTask = task;
            task.execute(new Void[0]);
        }

    }
}
