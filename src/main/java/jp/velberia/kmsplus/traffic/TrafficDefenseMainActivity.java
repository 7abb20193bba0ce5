/*
 * Hosts the traffic-monitoring pages in a pager that cannot be swiped. There is a 2g/3g page
 * backed by TrafficDefensePresenter unless flag 110 is on, and always a Wi-Fi page backed by
 * WifiTrafficView. init checks overlay permission, adds each page to the tab bar and viewList
 * together, gives the same pages to TrafficPagerAdapter, and schedules a BlockListTask. The
 * activity passes onPause, onResume and onDestroy on to every page in viewList.
 */
package jp.velberia.kmsplus.traffic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NoScrollViewPager;
import jp.velberia.kmsplus.TabBar;

import unnamed.ClickDispatcher;
import unnamed.ActivityHelper;
import unnamed.DispatchingReceiver;
import unnamed.ViewLifecycle;
import unnamed.TabEventListener;
import unnamed.PagerPageListener;
import unnamed.BlockListTask;
import unnamed.ClickDispatcher3;
import unnamed.ActivityStats;
import unnamed.FeatureFlags;
import unnamed.TrafficPagerAdapter;
import unnamed.TrafficDefensePresenter;
import unnamed.AppUtils2;
import unnamed.WifiTrafficView;

public class TrafficDefenseMainActivity extends BaseActivity {
	private static final String TAG = "TrafficDefenseMainActivity";
	private final int OverlayAuth_RC = 10000;
	
	private TabBar mTabBar;
	private NoScrollViewPager mViewPager;
	private TrafficPagerAdapter pagerAdapter;
	private List<ViewLifecycle> viewList;
	private Handler reviewHanlder;
	
	private void init() {
		checkOverlay();
		mTabBar = (TabBar) findViewById(R.id.activity_phone_block_main_bar);
		this.viewList = new ArrayList<ViewLifecycle>();
		/** 2g/3g流量监控页面 */
		if (!FeatureFlags.isEnabled(110))
		addView(this.mTabBar, this.viewList, 0, R.string.traffic_2g3g, new TrafficDefensePresenter(this));
		/** wifi流量监控页面 */
		WifiTrafficView wifiView = new WifiTrafficView();
		// The Wi-Fi page's fields are assigned directly before init is called, starting disabled
		// with no update task and empty chart data.
		wifiView.enabled = false;
		wifiView.updateTask = null;
		wifiView.chartData = new SparseArray<>();
		wifiView.clickListener = new ClickDispatcher3(wifiView, 6);
		wifiView.receiver = new DispatchingReceiver(wifiView, 15);
		wifiView.context = getBaseContext();
		wifiView.activity = this;
		wifiView.init();
		addView(this.mTabBar, this.viewList, 1, R.string.traffic_wifi, wifiView);
		// With flag 110 on, the Wi-Fi page is the only page and the tab bar is hidden.
		if (FeatureFlags.isEnabled(110)) {
			this.mTabBar.setVisibility(View.GONE);
		}
		this.mTabBar.setOnEventListener(new TabEventListener(this, 7));

		this.mViewPager = (NoScrollViewPager) findViewById(R.id.activity_phone_block_main_viewpager);
		// setNoScroll turns off swiping, so the page changes only when code sets it.
		mViewPager.setNoScroll(true);
		pagerAdapter = new TrafficPagerAdapter(this);

		// The adapter holds the same page objects as viewList, so the lifecycle calls below reach
		// the pages shown in the pager.
		pagerAdapter.views.addAll(this.viewList);
		mViewPager.setAdapter(pagerAdapter);
		int sdk = Build.VERSION.SDK_INT;
		// API 24 and later register with addOnPageChangeListener; older versions use the setter.
		if (sdk >= 24) {
			mViewPager.addOnPageChangeListener(this.onPageChangeListener);
		} else {
			mViewPager.setOnPageChangeListener(this.onPageChangeListener);
		}
		reviewHanlder = new Handler();
		// BlockListTask runs after 10 * 1000 ms, which is ten seconds; onDestroy removes it if it
		// is still pending.
		reviewHanlder.postDelayed(new BlockListTask(this, 15), 10 * 1000);

	}

	/**
	 * The tab and the page are added in one call, so the tab bar and the list grow together.
	 */
	private void addView(TabBar bar, List<ViewLifecycle> list,
		int index, int resId, ViewLifecycle pres) {
		bar.addTab(index, getString(resId));
		list.add(pres);
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new PagerPageListener(this, 7);

	// 评论对话框
	private void openReviewDialog() {
		AppUtils2.showReviewDialog(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.title_net_traffic_defense);
		setCustomContentView(R.layout.activity_traffic_defense_main);
        // The setting click is wired only when flag 110 is off, and it is set before
        // super.onCreate like the header and content.
        if (!FeatureFlags.isEnabled(110))
		setCustomSettingClick(new ClickDispatcher(this, 11));
		
		super.onCreate(savedInstanceState);
		init();
		ActivityStats.trackActivity(getBaseContext(), getClass().getSimpleName());
		ActivityHelper.handleCreate(this,9);
	}

	public static void callOnTrafficSettingClick(
		TrafficDefenseMainActivity s, View arg0) {
		s.openTrafficSettings(arg0);
	}

	// 打开流量设置
	private void openTrafficSettings(View arg0) {
		Intent i = new Intent(getBaseContext(), TrafficSettingActivity.class);
		startActivity(i);
	}

	public static void callRequestOverlay(
		TrafficDefenseMainActivity tDefenseMainActy) {
		tDefenseMainActy.openReviewDialog();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A denied overlay request closes the screen; a granted one runs checkOverlay again, which
		// then only logs.
		if (OverlayAuth_RC == requestCode) {
			if (!(AppUtils2.hasOverlayPermission(this))) {
				finish();
			} else {
				checkOverlay();
			}
		}
	}
	
	private void checkOverlay() {
		// 权限检查
		if (!(AppUtils2.hasOverlayPermission(getBaseContext()))) {
			Log.d(TAG, "permission denied");
			AppUtils2.requestOverlayPermission(this,
				getResources().getString(R.string.splash_overlay_auth), getPackageName(), OverlayAuth_RC);
		} else {
			Log.d(TAG, "permission granted");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each page is destroyed after the activity. Pending callbacks on reviewHanlder are then
		// cleared so BlockListTask cannot run after the screen is gone.
		for (int i = 0; i < this.viewList.size(); ++i) {
			this.viewList.get(i).onDestroy();
		}
		reviewHanlder.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		for (int i = 0; i < this.viewList.size(); ++i) {
			this.viewList.get(i).onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < this.viewList.size(); ++i) {
			this.viewList.get(i).onResume();
		}
	}

	public static TabBar getTabBar(TrafficDefenseMainActivity s) {
		return s.mTabBar;
	}

	public static NoScrollViewPager getViewPager(
		TrafficDefenseMainActivity activity) {
		return activity.mViewPager;
	}

	public static List getViewList(TrafficDefenseMainActivity s) {
		return s.viewList;
	}
}
