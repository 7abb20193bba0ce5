/*
 * Shows the cache-clearing screen: a tab bar with two tabs above a ViewPager whose only page is
 * the cache page. init fills in a CacheFileClear object field by field with its activity, context,
 * inflated page, list and adapter. It then starts one PhoneClearTask for it with the static
 * CacheFileClear.handler, and adds the page to the pager. onPause sets the same object's stopped
 * flag, which the scan code can read. The tab bar and the pager are exposed through static getters
 * for the tab and page listeners.
 */
package jp.velberia.kmsplus.clear;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.ActivityStats;
import unnamed.CacheClearClickListener;
import unnamed.CacheFileClear;
import unnamed.ImageViewBinder;
import unnamed.MultiTypeListAdapter;
import unnamed.PageChangeCallback;
import unnamed.PageListAdapter;
import unnamed.PagerPageListener;
import unnamed.PhoneClearTask;
import unnamed.SystemFileClear;
import unnamed.TabEventListener;

public class ShitFileClearActivity extends BaseActivity {
	private final String TAG = "ShitFileClearActivity";

	private TabBar mTabBar;
	private ViewPager mViewPager;

	private CacheFileClear cacheFileClear;
	private SystemFileClear sysShitFileClear;

	private static final int VIEWPAGE_CACHE_CLEAR = 0;
	/**
	 * Tab ids follow one another, so the deep-clear tab is 1.
	 */
	private static final int VIEWPAGE_DEEP_CLEAR = VIEWPAGE_CACHE_CLEAR + 1;

	public static TabBar getTabBar(ShitFileClearActivity activity) {
		return activity.mTabBar;
	}

	public static ViewPager getViewPager(ShitFileClearActivity activity) {
		return activity.mViewPager;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.app_cache_clear);
		setCustomContentView(R.layout.activity_shit_file_clear);

		super.onCreate(savedInstanceState);

		init();
		ActivityStats.trackActivity(getBaseContext(), getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();

		// The null check covers a pause that comes before init has stored the object.
		if (cacheFileClear != null) {
			cacheFileClear.stopped = true;
		}

	}



	private void init() {
		mTabBar = (TabBar) findViewById(R.id.activity_shit_file_clear_bar);
		mTabBar.addTab(VIEWPAGE_CACHE_CLEAR, getString(R.string.app_cache_clear));
		mTabBar.addTab(VIEWPAGE_DEEP_CLEAR, getString(R.string.sys_shit_file));
		mTabBar.setOnEventListener(new TabEventListener(this, 6));

		// start getting cache files scan info
		CacheFileClear cacheClear = new CacheFileClear();
		cacheClear.stopped = false;
		cacheClear.activity = this;
		Context baseContext = getBaseContext();
		cacheClear.context = baseContext;
		// Inflated with no parent, so the root has no layout params until the pager adds it as a
		// page.
		View pagerView = cacheClear.pagerView = ((LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.cache_file_clear_pagerview, null);
		cacheClear.listDatas = new ArrayList<>();
		cacheClear.listAdapter = new MultiTypeListAdapter(baseContext, cacheClear.listDatas,
				R.layout.layout_li_mtt_mbt_no_rcheckbox,
				new String[]{"icon", "title", "detail"},
				new int[]{R.id.layout_li_mtt_mbt_rcheckbox_limage,
						R.id.layout_li_mtt_mbt_rcheckbox_mttext,
						R.id.layout_li_mtt_mbt_rcheckbox_mbtext}, 0);
		// The list shows icon, title and detail in the no-checkbox row layout, using
		// ImageViewBinder for the image.
		cacheClear.listAdapter.setViewBinder(new ImageViewBinder(0));
		((ListView) pagerView.findViewById(R.id.activity_cache_file_clear_apps)).setAdapter(cacheClear.listAdapter);
		// The one-key button on the page calls into CacheClearClickListener with the same
		// cacheClear that the scan fills.
		pagerView.findViewById(R.id.activity_cache_file_clear_onekey).setOnClickListener(new CacheClearClickListener(cacheClear, 0));
		// only one scan task is started
		if (cacheClear.scanTask == null) {
			// The task gets the object whose list it fills and the static handler shared by all
			// CacheFileClear instances.
			cacheClear.scanTask = new PhoneClearTask(cacheClear, baseContext, CacheFileClear.handler);
			// Emptied and redrawn before execute, so the page starts blank while the scan runs.
			cacheClear.listDatas.clear();
			cacheClear.listAdapter.notifyDataSetChanged();
			cacheClear.scanTask.execute();
		}
		// Stored in the field so onPause can stop this same scan.
		cacheFileClear = cacheClear;

		mViewPager = (ViewPager) findViewById(R.id.activity_shit_file_clear_viewpager);
		PageListAdapter pagerAdapter = new PageListAdapter();
		pagerAdapter.views = new ArrayList<>();
		// Only the cache page is added, so the pager has one page.
		pagerAdapter.views.add(cacheFileClear.pagerView);
		mViewPager.setAdapter(pagerAdapter);
		// Get ViewPager's page change events
		int osVersion = Build.VERSION.SDK_INT;
		// Version N and later use addOnPageChangeListener, which adds the listener to any others;
		// older versions use the single-listener setter.
		if (osVersion >= Build.VERSION_CODES.N) {
			mViewPager.addOnPageChangeListener(onPageChangeListener);
		} else {
			mViewPager.setOnPageChangeListener(onPageChangeListener);
		}
	}


	/**
	 * A field initializer runs when the object is built, before onCreate, so this listener is
	 * already set when init registers it.
	 */
	PageChangeCallback onPageChangeListener = new PagerPageListener(this, 5);

}
