/*
 * Hosts three app-management pages in a ViewPager with a matching tab bar: user apps, system apps
 * and a package list. init builds the pages and stores them in mPageList under the same indices
 * used as tab ids and pager positions. It then wires the tab bar and pager and loads the user-app
 * page first. On Android O and later, init waits until usage access is confirmed, and a result
 * carrying RC_USAGESTATS re-runs that check. Every other activity result is forwarded only to the
 * page the pager is showing.
 */
package jp.velberia.kmsplus.appManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ikingsoftjp.mguard.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.ActivityHelper;
import unnamed.ImageViewBinder;
import unnamed.BlockListAdapter;
import unnamed.AppManagerListController;
import unnamed.ProcessPagerAdapter;
import unnamed.TabEventListener;
import unnamed.PagerPageListener;
import unnamed.ActivityStats;
import unnamed.AppPage;
import unnamed.DataPagerAdapter;
import unnamed.PageChangeCallback;
import unnamed.ClickHandler;
import unnamed.AppUtils2;
import unnamed.PackageListPresenter;

public class AppManagerMainActivity extends BaseActivity
{
	private ViewPager mViewPager = null;
	private TabBar mTabBar = null;
	
	/**
	 * Both are the same controller class, told apart only by the page index they are built with.
	 */
	private AppManagerListController mUserAppManagerPage = null;
	private AppManagerListController mSystemAppManagerPage = null;
	private PackageListPresenter mPackageManager = null;
	/**
	 * Each page constant is also its tab id, its key in mPageList and its pager position; these
	 * must stay in step because onActivityResult looks pages up by the pager's current item.
	 */
	private static final int PAGE_USER_APP = 0;
	private static final int PAGE_SYSTEM_APP = 1;
	private static final int PAGE_PACKAGE = 2;
	
	private final String TAG = "AppManagerMainActivity";
	/**
	 * Filled only by init, so it stays empty until init has run.
	 */
	private SparseArray<AppPage> mPageList = new SparseArray<>();
	PageChangeCallback onPageChangeListener = new PagerPageListener(this, 1);
	/**
	 * Request code of the usage-access prompt; results with this code go back to the permission
	 * check instead of to a page.
	 */
	private final int RC_USAGESTATS = 10000;
	
	/**
	 * Builds all three pages before initTabBar and initViewPager, since getPagerAdapter reads each
	 * page's rootView; only the user-app page is refreshed here.
	 */
	private void init()
	{
		mUserAppManagerPage = new AppManagerListController(this, PAGE_USER_APP);
		mSystemAppManagerPage = new AppManagerListController(this, PAGE_SYSTEM_APP);
		// The package page's presenter is first reset field by field, then filled; rootView and
		// context are assigned twice and the later value wins.
		PackageListPresenter presenter = new PackageListPresenter();
		presenter.listView = null;
		presenter.adapter = null;
		presenter.items = null;
		presenter.emptyLabel = null;
		presenter.tabBar = null;
		presenter.actionButton = null;
		presenter.selectAllBox = null;
		presenter.rootView = null;
		presenter.context = null;
		presenter.loading = true;
		presenter.scanProgress = 0;
		presenter.scrollOffset = 0.0F;
		presenter.activity = this;
		// Inflated with no parent; the pager adapter later shows it as the third page.
		presenter.rootView = getLayoutInflater()
				.inflate(R.layout.activity_package_manager, null);
		Context context = presenter.context = getBaseContext();
		presenter.selectedPackages = new ArrayList<>();
		presenter.allSelected = false;
		Log.d("PackageManager", "init");
		// Keeps one decimal digit, e.g. 3.14159 is shown as "3.1".
		presenter.dateFormat = new DecimalFormat(".0");
		presenter.tabBar = (TabBar) presenter.rootView.findViewById(R.id.idPackageManagerTab);
		presenter.actionButton = (Button) presenter.rootView.findViewById(R.id.idPackageManagerDelete);
		presenter.items = new ArrayList<>();
		presenter.listView = (ListView) presenter.rootView.findViewById(R.id.idPackageManagerInstalledPackageList);
		// The package layout carries its own tab bar; hiding it leaves only the activity's tab bar
		// visible.
		presenter.tabBar.setVisibility(View.GONE);
		// Keys and view ids pair up by position: icon goes to the image, desc to the top text and
		// package_size to the bottom text of each row.
		String arrayList[] = { "icon", "desc", "package_size" };
		int values[] = { R.id.layout_li_mtt_mbt_rcheckbox_limage,
				R.id.layout_li_mtt_mbt_rcheckbox_mttext, R.id.layout_li_mtt_mbt_rcheckbox_mbtext };
		presenter.adapter = new BlockListAdapter(presenter, context, presenter.items, arrayList, values);
		presenter.adapter.setViewBinder(new ImageViewBinder(0));
		presenter.listView.setAdapter(presenter.adapter);
		presenter.emptyLabel = (TextView) presenter.rootView.findViewById(R.id.idPackageManagerPackageCount);
		// One handler class serves both controls; the second argument, 0 for the button and 1 for
		// the select-all box, tells them apart.
		presenter.actionButton.setOnClickListener(new ClickHandler(presenter, 0));
		presenter.selectAllBox = (CheckBox) presenter.rootView.findViewById(R.id.idPackageManagerSelectAllCheckBox);
		presenter.selectAllBox.setOnClickListener(new ClickHandler(presenter, 1));
		mPackageManager = presenter;
		
		mPageList.put(PAGE_USER_APP, mUserAppManagerPage);
		mPageList.put(PAGE_SYSTEM_APP, mSystemAppManagerPage);
		mPageList.put(PAGE_PACKAGE, mPackageManager);
		
		initTabBar();
		initViewPager();
		mUserAppManagerPage.refresh();
	}
	
	// 初始化Tab
	private void initTabBar()
	{
		// Tab ids reuse the page constants, so a tab event maps straight to a pager position.
		mTabBar = (TabBar)findViewById(R.id.idAppManageMainTab);
		mTabBar.addTab(PAGE_USER_APP, getString(R.string.app_mgr_user_app));
		mTabBar.addTab(PAGE_SYSTEM_APP, getString(R.string.app_mgr_system_app));
		mTabBar.addTab(PAGE_PACKAGE, getString(R.string.app_mgr_package_mgr));
		mTabBar.setOnEventListener(new TabEventListener(this, 1));
	}
	
	// 初始化ViewPage
	private void initViewPager()
	{
		mViewPager = (ViewPager) findViewById(R.id.idAppManageMainViewPager);
		mViewPager.setAdapter(getPagerAdapter());
		// 设置翻页监听器
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			mViewPager.addOnPageChangeListener(onPageChangeListener);
		}
		else
		{
			mViewPager.setOnPageChangeListener(onPageChangeListener);
		}
	}
	
	// 获得PagerAdapter
	private DataPagerAdapter getPagerAdapter()
	{
		final ArrayList<View> listViews = new ArrayList<>();
		final ArrayList<String> titleList = new ArrayList<>();
		
		// The order must match the page constants: index 0 is user apps, 1 is system apps and 2 is
		// packages.
		listViews.add(mUserAppManagerPage.rootView);
		listViews.add(mSystemAppManagerPage.rootView);
		listViews.add(mPackageManager.rootView);
		
		titleList.add(getString(R.string.app_mgr_user_app));
		titleList.add(getString(R.string.app_mgr_system_app));
		titleList.add(getString(R.string.app_mgr_package_mgr));
		
		return new ProcessPagerAdapter(listViews, titleList, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate");
		setCustomHeaderTitle(R.string.title_app_mgr);
		setCustomContentView(R.layout.activity_app_manager_main);
		// Header and layout are set before super.onCreate; init runs after it, so its findViewById
		// calls find the inflated layout.
		super.onCreate(savedInstanceState);
		
		// On O and later the pages are built only once usage access is confirmed; on older
		// versions init runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			checkUsageStatsPermission();
		}
		else {
			init();
		}
		
		ActivityStats.recordActivity(getBaseContext(), getClass().getSimpleName());
		ActivityHelper.setPageCode(this, 8);
	}
	
	/** 检查Usage Stats使用权限 */
	private void checkUsageStatsPermission() {
		final Resources res = getResources();
		// RC_USAGESTATS is passed along so that onActivityResult can match the prompt's result and
		// repeat this check; init runs only on a true result.
		boolean hasUsageStatsPermission = AppUtils2.checkUsageAccessPermission(this, RC_USAGESTATS, res.getString(R.string.appManager_usageStats_permission));
		if (hasUsageStatsPermission)
			init();
	}
	
	@Override
	public void
	onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the usage-access prompt repeats the check, so init runs once access has
		// been granted.
		if (requestCode == RC_USAGESTATS) {
			checkUsageStatsPermission();
		}
		else
			// 页面事件，应该只发送给Page
			mPageList.get(mViewPager.getCurrentItem()).onActivityResult(requestCode);
	}
	
	/**
	 * Static accessors let other classes, such as the tab and page listeners built with this
	 * activity, reach its private views and page list.
	 */
	public static TabBar getTabBar(AppManagerMainActivity mainActivity) {
		return mainActivity.mTabBar;
	}
	
	public static ViewPager getViewPager(AppManagerMainActivity mainActivity) {
		return mainActivity.mViewPager;
	}
	
	public static SparseArray getPageList(AppManagerMainActivity mainActivity) {
		return mainActivity.mPageList;
	}
}
