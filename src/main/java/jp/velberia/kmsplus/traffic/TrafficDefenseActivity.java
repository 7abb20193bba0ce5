/*
 * Shows mobile data usage, a Wi-Fi switch and a daily usage chart. onCreate sets up the handler,
 * the manager, the list rows and a broadcast receiver. Each onResume runs checkOverlay, which
 * either requests overlay permission or refreshes the switches, queues the traffic query and chart
 * load on the shared thread pool, and starts one UpdateTrafficTask. loadChartData and
 * fetchTrafficInfo deliver their results as messages to TrafficDefenseHandler, which holds the
 * activity through a WeakReference. Static call*, get* and set* methods expose the private steps
 * and state to code outside the class.
 */
package jp.velberia.kmsplus.traffic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.ref.WeakReference;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.DispatchingReceiver;
import unnamed.TrafficDefenseRunnable;
import unnamed.TrafficClickListener2;
import unnamed.TrafficDefenseHandler;
import unnamed.UpdateTrafficTask;
import unnamed.TrafficDefenseManager;
import unnamed.DeviceUtils;
import unnamed.AppUtils2;
import unnamed.TrafficInfo;
import unnamed.ReceiverCompat;
import unnamed.CommonUtils2;

public class TrafficDefenseActivity extends BaseActivity {
	private static final String TAG = "TrafficDefenseActivity";

	/**
	 * Message codes that loadChartData and fetchTrafficInfo send to mHandler.
	 */
	private static final int MSG_SHOW_TRAFFIC_CHART = 0;
	private static final int MSG_UPDATE_TRAFFIC_SHOW = 1;
	
	private TextView mtvTodayLeft;
	private TableRow mtrTodayLeft;
	
	private TrafficDefenseHandler mHandler;
	
	private TrafficDefenseManager trafficMgr;
	private boolean wifiEnabled = false;
	/**
	 * Set by checkOverlay and set back to null by onPause, so each resume creates at most one
	 * task.
	 */
	private UpdateTrafficTask updateTask = null;
	/**
	 * Request code passed to the overlay permission request and matched again in onActivityResult.
	 */
	private final int OverlayAuth_RC = 10000;
	/**
	 * Replaced as a whole by loadChartData rather than updated entry by entry.
	 */
	private SparseArray<Double> mChartData = new SparseArray<Double>();

	private void init() {
		initAppRankListItem();
	}

	/**
	 * Handles the month_check_day broadcast; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new DispatchingReceiver(this, 13);

	private void showTrafficChart() {
		// Small screens hide the inline chart and show a clickable list row in its place. Larger
		// screens load the chart data on the shared thread pool.
		if (DeviceUtils.isSmallScreen(this)) {
			((LinearLayout)findViewById(R.id.traffic_defense_chart)).setVisibility(View.GONE);
			View view = findViewById(R.id.traffic_defense_chart_item);
			view.setOnClickListener(new TrafficClickListener2(this, 4));
			view.setBackgroundResource(R.drawable.list_corner_round_bottom);
			((TextView)view.findViewById(R.id.layout_ltext_rimage_ltext)).
				setText(R.string.traffic_defense_chart_item);
			((ImageView) view.findViewById(R.id.layout_ltext_rimage_rimage))
				.setBackgroundResource(R.drawable.arrow_right);
		} else {
			AppContext.getInstance().threadPool.execute(new TrafficDefenseRunnable(this, 0));
		}
	}

	private void loadChartData() {
		// The map is read here and only a message is sent, so drawing happens on mHandler's
		// thread.
		mChartData = trafficMgr.getDailyTrafficMap();
		mHandler.sendEmptyMessage(MSG_SHOW_TRAFFIC_CHART);
	}

	private View.OnClickListener 	switchWifiClickListener = 
		new TrafficClickListener2(this, 0);
	private View.OnClickListener 	switch2g3gClickListener = 
		new TrafficClickListener2(this, 1);

	/**
	 * 初始化开关列表
	 */
	private void initSwitch() {
		// wifi 
		wifiEnabled = trafficMgr.isWifiEnabled();
		// The right-hand image shows the current Wi-Fi state and carries the toggle listener. The
		// 2g/3g row below has no state image and makes the whole row clickable instead.
		addSwitchItemView(this.findViewById(R.id.fragment_traffic_defense_wifi_switch),
			R.drawable.device_access_network_wifi,
			R.string.traffic_wifi,
			wifiEnabled ? R.drawable.switch_on_normal : R.drawable.switch_off_normal, 
			switchWifiClickListener);

		// 2g/3g
		View view = findViewById(R.id.fragment_traffic_defense_2g3g_switch);
		view.setBackgroundResource(R.drawable.listview_item_bg);
		((ImageView)view.findViewById(R.id.layout_limage_mtext_rimage_limage))
			.setBackgroundResource(R.drawable.device_access_network_cell);
		((TextView)view.findViewById(R.id.layout_limage_mtext_rimage_mtext))
			.setText(R.string.traffic_2g3g);
		view.setOnClickListener(switch2g3gClickListener);
	}

	/**
	 * Adds the switch item view.
	 *
	 * @param containerView the container view
	 * @param limageResId the limage res id
	 * @param mtextResId the mtext res id
	 * @param rimageResId the rimage res id
	 * @param clickListener the click listener
	 */
	private void addSwitchItemView(View containerView, int limageResId, 
			int mtextResId, int rimageResId, View.OnClickListener clickListener) {
		((ImageView)containerView.findViewById(R.id.layout_limage_mtext_rimage_limage))
			.setBackgroundResource(limageResId);
		((TextView)containerView.findViewById(R.id.layout_limage_mtext_rimage_mtext))
			.setText(mtextResId);
		ImageView rimage = (ImageView)containerView
			.findViewById(R.id.layout_limage_mtext_rimage_rimage);
		rimage.setBackgroundResource(rimageResId);
		// A null listener leaves the image without a click handler.
		if (clickListener != null) {
			rimage.setOnClickListener(clickListener);
		}
	}
	
	private void checkOverlay() {
		// 权限检查
		if (!(AppUtils2.hasOverlayPermission(this))) {
			Log.d(TAG, "permission denied");
			// The outcome comes back through onActivityResult with OverlayAuth_RC, so the data
			// refresh waits until then.
			AppUtils2.requestOverlayPermission(this,
				getResources().getString(R.string.splash_overlay_auth), getPackageName(), OverlayAuth_RC);
		} else {
			Log.d(TAG, "permission granted");
			// 更新网络开关
			updateNetSwitch();
			// 更新网络流量状态
			getTrafficInfo();
			// 显示日常流量使用历史图
			showTrafficChart();

			// Only one update task is created per resume, because onPause resets the field to
			// null.
			if (updateTask == null) {
				updateTask = new UpdateTrafficTask();
				updateTask.activityRef = new WeakReference<TrafficDefenseActivity>(this); 
				updateTask.execute();
			}
		}
	}

	/**
	 * Update view show.
	 *
	 * @param info the info
	 */
	private void updateTrafficShow(TrafficInfo info) {
		// A null info leaves every label unchanged.
		if (info == null) return;

		// 今日总流量
		TextView mtvToday2g3gUsed = (TextView)findViewById(R.id.today_traffic_2g3g_value);
		mtvToday2g3gUsed.setText(AppUtils2.formatSizeKb(info.todayMobile));

		// 当月总流量
		TextView mtvMonth2g3gUsed = (TextView)findViewById(R.id.month_traffic_2g3g_value);
		long pkgTraffic = CommonUtils2.getBaseTraffic(this);
		// The base value is scaled by 1024 before it is added to monthMobile. For example, a base
		// of 500 adds 512000 to the monthly total.
		mtvMonth2g3gUsed.setText(AppUtils2.formatSizeKb(info.monthMobile + pkgTraffic * 1024));

		View monthLeftView = findViewById(R.id.month_left_traffic_tablerow);
		// The row is made visible on every update, even when the remaining value is zero.
		double mobileRemain = trafficMgr.getRemainingTraffic(info);
		monthLeftView.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.month_left_2g3g_traffic))
			.setText(AppUtils2.formatSizeKb(mobileRemain));
	}

	private void updateNetSwitch() {
		// WiFi
		wifiEnabled = trafficMgr.isWifiEnabled();
		// Re-reads the Wi-Fi state on each refresh and redraws only the image; the click listener
		// set in initSwitch stays in place.
		ImageView wifiImgView = (ImageView)findViewById(R.id.fragment_traffic_defense_wifi_switch)
			.findViewById(R.id.layout_limage_mtext_rimage_rimage);
		wifiImgView.setBackgroundResource(wifiEnabled ? 
			R.drawable.switch_on_normal : R.drawable.switch_off_normal);
	}

	private void getTrafficInfo() {
		// Queues the monthly query on the shared pool instead of running it on the calling thread.
		AppContext.getInstance().threadPool.execute(new TrafficDefenseRunnable(this, 1));
	}

	private void fetchTrafficInfo() {
		// 获取统计的网络流量
		Message msg = Message.obtain();
		msg.what = MSG_UPDATE_TRAFFIC_SHOW;
		// msg.obj carries whatever getMonthlyMobileTraffic returns; updateTrafficShow ignores a
		// null value.
		msg.obj = trafficMgr.getMonthlyMobileTraffic();// TrafficInfo
		mHandler.sendMessage(msg);
	}
	
	private void initAppRankListItem() {
		View listItem = findViewById(R.id.fragment_traffic_defense_app_ranklist);
		((TextView) listItem.findViewById(R.id.layout_ltext_rimage_ltext))
			.setText(R.string.traffic_defense_app_ranklist);
		((ImageView) listItem.findViewById(R.id.layout_ltext_rimage_rimage))
			.setBackgroundResource(R.drawable.arrow_right);
		// Small screens use list_corner_shape here, while showTrafficChart gives the chart row
		// list_corner_round_bottom on those same screens.
		if (DeviceUtils.isSmallScreen(this)) {
			listItem.setBackgroundResource(R.drawable.list_corner_shape);
		} else {
			listItem.setBackgroundResource(R.drawable.list_corner_round_bottom);
		}
		listItem.setOnClickListener(new TrafficClickListener2(this, 3));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Coming back from the overlay request without permission closes the screen; with
		// permission, checkOverlay runs again and reloads the content.
		if (OverlayAuth_RC == requestCode) {
			if (!(AppUtils2.hasOverlayPermission(this))) {
				finish();
			} else {
				checkOverlay();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Header, content view and setting click are set before super.onCreate, the same order the
		// chart and main traffic screens follow.
		setCustomHeaderTitle(R.string.title_net_traffic_defense);
		setCustomContentView(R.layout.activity_traffic_defense);
		setCustomSettingClick(new TrafficClickListener2(this, 2));
		super.onCreate(savedInstanceState);

		mHandler = new TrafficDefenseHandler();
    	mHandler.activityRef = new WeakReference<TrafficDefenseActivity>(this);
    	
    	trafficMgr = TrafficDefenseManager.getInstance(getBaseContext());
		init();
		initSwitch();
		// 注册月统计消息接收器
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later, registration goes through ReceiverCompat; older versions
			// call registerReceiver directly.
			ReceiverCompat.registerReceiver(this, mBroadcastReceiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
		} else {
			registerReceiver(mBroadcastReceiver, new IntentFilter("jp.velberia.kmsplus.traffic.month_check_day"));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The task is cancelled only when permission is present, since that is the only case in
		// which checkOverlay creates it. The field is cleared in either case so the next resume
		// starts a new task.
		if (AppUtils2.hasOverlayPermission(this)) {
			updateTask.cancel(false);
		}
		updateTask = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume checks the permission again and reloads the data.
		checkOverlay();
	}

	public static void callRenderChartLambda(TrafficDefenseActivity s) {
		s.loadChartData();
	}

	public static void callGetTrafficInfoLambda(TrafficDefenseActivity s) {
		s.fetchTrafficInfo();
	}

	public static void callUpdateTrafficShow(TrafficDefenseActivity s,
			TrafficInfo info) {
		s.updateTrafficShow(info);
	}

	public static void callGetTrafficInfo(TrafficDefenseActivity s) {
		s.getTrafficInfo();
	}

	public static void callShowTrafficChart(TrafficDefenseActivity s) {
		s.showTrafficChart();
	}

	public static SparseArray getChartData(TrafficDefenseActivity s) {
		return s.mChartData;
	}

	public static TrafficDefenseManager getTrafficMgr(TrafficDefenseActivity s) {
		return s.trafficMgr;
	}

	public static boolean isWifiEnabled(TrafficDefenseActivity s) {
		return s.wifiEnabled;
	}

	public static void setWifiEnabled(TrafficDefenseActivity s, boolean value) {
		s.wifiEnabled = value;
	}
}
