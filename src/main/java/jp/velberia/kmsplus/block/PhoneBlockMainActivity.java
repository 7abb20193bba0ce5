/*
 * Main blocking screen: a tab bar and ViewPager holding an SMS log page (only with flag 300), a
 * call log page, a blacklist page and a whitelist page. onCreate first deletes old call and SMS
 * records according to the history_save_time preference, then builds the pages and registers a
 * receiver for the block_message broadcast, which onDestroy unregisters. On each onResume the
 * activity asks for phone permissions and then, once they are granted, for contact permissions;
 * after both, it prunes again and refreshes every page. Contacts picked in another activity return
 * through onActivityResult and are inserted as blacklist (state 1) or whitelist (state 2) rows.
 */
package jp.velberia.kmsplus.block;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.ActivityStats;
import unnamed.AppMessageHandler;
import unnamed.AppUtils2;
import unnamed.BlockListView;
import unnamed.BlockMessageReceiver;
import unnamed.ContextHolder;
import unnamed.CallLogManager;
import unnamed.ClickDispatcher2;
import unnamed.ContactList;
import unnamed.FeatureFlags;
import unnamed.PageChangeCallback;
import unnamed.PagerPageListener;
import unnamed.PhoneBlockManager;
import unnamed.PhoneBlockPagerAdapter;
import unnamed.PrivacyContactDb;
import unnamed.ReceiverRegistrar;
import unnamed.TabEventListener;

public class PhoneBlockMainActivity extends BaseActivity {
	/**
	 * Page order when the SMS tab is present; init shifts the other tab ids down by one when it is
	 * absent.
	 */
	public static final int VIEWPAGER_SMS = 0;
	public static final int VIEWPAGER_PHONE = 1;
	public static final int VIEWPAGER_BLACK_LIST = 2;
	public static final int VIEWPAGER_WHITE_LIST = 3;
	private TabBar mTabBar;
	private List<BlockListView> viewList;
	private ViewPager mViewPager;
	private PhoneBlockPagerAdapter pagerAdapter;
	/**
	 * Static, so every page and every instance of this activity share one handler.
	 */
	private static final Handler handler = new AppMessageHandler(9);

	private BlockMessageReceiver blockMessageReceiver = new BlockMessageReceiver(PhoneBlockMainActivity.this);
	private final String TAG = "PhoneBlockMain";
	private final int phonePermissionRC = 10000;
	private final int providerPermissionRC = 10001;
	private final int calllogPermissionRC = 10002;

	PageChangeCallback onPageChangeListener = new PagerPageListener(this, 3);

	/**
	 * Seeded in init from the cached state lists and raised in onActivityResult; they only decide
	 * when the review dialog appears.
	 */
	private int blackListCount;
	private int whiteListCount;

	/**
	 * The tab and its page are appended together, so a tab's position matches its page's index in
	 * viewList.
	 */
	private void addView(final TabBar tabBar, final List<BlockListView> list, final int tabId, final int titleResId,
			final BlockListView pageView) {
		tabBar.addTab(tabId, this.getString(titleResId));
		list.add(pageView);
	}

	public static TabBar getTabBar(PhoneBlockMainActivity activity) {
		return activity.mTabBar;
	}

	public static ViewPager getViewPager(PhoneBlockMainActivity activity) {
		return activity.mViewPager;
	}
	
	/**
	 * Runs only once the contact read and write permissions are granted; it then prunes old
	 * history and refreshes every page so they show current data.
	 */
	private void checkProviderAuth() {
		if ( AppUtils2.checkPermissions(getBaseContext(), this, 
			new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS }, 
			getResources().getString(R.string.splash_contact_auth), 
			calllogPermissionRC, calllogPermissionRC )) {
			
			Log.d(TAG, "provider permission granted");

			// 删除 缓存数据
			this.clearHistoryData();

			// 重新刷新列表
			for (BlockListView view : viewList)
				view.refresh();
		}
	}
	
	private void checkPhoneStateAuth() {
		//set up permissions
		if(AppUtils2.checkPermissions(getBaseContext(),
			this,
			new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
			getResources().getString(R.string.splash_tel_auth),
			phonePermissionRC,
			phonePermissionRC )) {
			Log.d(TAG, "provider permission granted");
			checkProviderAuth();
		}
	}

	private void clearHistoryData() {
		long currentTimeMillis = System.currentTimeMillis();

		// The preference defaults to 1 (thirty days) when unset. Any value other than 0, 1 or 2
		// leaves end at 0 and, like 2, deletes nothing.
		int option = ContextHolder.getTrafficInstance(this).context
			.getSharedPreferences("block", Context.MODE_PRIVATE).getInt("history_save_time", 1);
		long end = 0;
		switch (option) {
		case 0: // 一周 保留 日志
			// For example, with now at 1,000,000,000,000 ms, option 0 gives end =
			// 1,000,000,000,000 − 604,800,000 = 999,395,200,000.
			end = currentTimeMillis - 7L * 24 * 60 * 60 * 1000;
			break;
		case 1: // 一月 保留 日志
			end = currentTimeMillis - 30L * 24 * 60 * 60 * 1000;
			break;
		case 2: // 长久保留
			end = 0;
			break;
		}

		if (end == 0)
			return;

		// 删除 电话 日志
		Context callContext = CallLogManager.getInstance(this).context;
		SQLiteDatabase callDatabase = PrivacyContactDb.openDatabase(callContext, "block.db", true);
		// Rows whose date is strictly less than end are removed; end is in milliseconds.
		int callNums = callDatabase.delete("calls", "date<?", new String[] { String.valueOf(end) });
		callDatabase.close();
		Log.i("tqtest", "clear call nums:" + callNums);
		callContext.getContentResolver()
			.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);

		// 删除 短信 日志
		Context smsContext = (Context) PhoneBlockManager.getDelegatedInstance(this).holder;
		// The SMS cleanup gets its context from the delegated manager instance but uses the same
		// block.db file, with its own sms table.
		SQLiteDatabase smsDatabase = PrivacyContactDb.openDatabase(smsContext, "block.db", true);
		int smsNums = smsDatabase.delete("sms", "date<?", new String[] { String.valueOf(end) });
		smsDatabase.close();
		Log.i("tqtest", "clear sms nums:" + smsNums);
		smsContext.getContentResolver()
			.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
	}

	public static List getViewList(final PhoneBlockMainActivity activity) {
		return activity.viewList;
	}

	private void init() {
		final PhoneBlockManager instance = PhoneBlockManager.getInstance(this.getBaseContext());
		// The manager caches the state 1 list in holder and the state 2 list in state; each is
		// queried only when the cache is null, so later calls reuse the stored list.
		List contactsByState = (ArrayList) instance.holder;
		if (contactsByState == null) {
			contactsByState = instance.getContactsByState(1);
			instance.holder = contactsByState;
		}
		this.blackListCount = contactsByState.size();

		final PhoneBlockManager instance2 = PhoneBlockManager.getInstance(this.getBaseContext());
		List contactsByState3 = (ArrayList) instance2.state;
		if (contactsByState3 == null) {
			contactsByState3 = instance2.getContactsByState(2);
			instance2.state = contactsByState3;
		}
		this.whiteListCount = contactsByState3.size();
		this.mTabBar = findViewById(R.id.activity_phone_block_main_bar);
		this.viewList = new ArrayList<>();
		int n;
		// n is 1 when there is no SMS tab, which shifts the remaining tab ids to 0, 1 and 2 so
		// they stay contiguous from 0.
		if (FeatureFlags.isEnabled(300)) {
			BlockListView messageTab = new BlockListView(2);
			messageTab.expandedPosition = -1;
			messageTab.context = this.getBaseContext();
			messageTab.activity = this;
			messageTab.handler = PhoneBlockMainActivity.handler;
			messageTab.initialize();
			this.addView(this.mTabBar, this.viewList, 0, R.string.phone_block_sm, messageTab);
			n = 0;
		} else {
			n = 1;
		}
		BlockListView callTab = new BlockListView(1);
		callTab.items = new ArrayList<>();
		callTab.currentItem = null;
		callTab.expandedPosition = -1;
		callTab.context = this.getBaseContext();
		callTab.activity = this;
		callTab.handler = PhoneBlockMainActivity.handler;
		callTab.initialize();
		this.addView(this.mTabBar, this.viewList, 1 - n, R.string.phone_block_call, callTab);
		this.addView(this.mTabBar, this.viewList, 2 - n,
				R.string.phone_block_black_list,
				new BlockListView(PhoneBlockMainActivity.handler, this, 1));
		this.addView(this.mTabBar, this.viewList, 3 - n, R.string.phone_block_white_list,
				new BlockListView(PhoneBlockMainActivity.handler, this, 2));
		this.mTabBar.setOnEventListener(new TabEventListener(this, 3));
		this.mViewPager = findViewById(R.id.activity_phone_block_main_viewpager);
		this.pagerAdapter = new PhoneBlockPagerAdapter(this);
		// The pager receives pages in the same order the tabs were added, keeping tab index and
		// page index aligned.
		this.pagerAdapter.pageItems.addAll(this.viewList);
		this.mViewPager.setAdapter(this.pagerAdapter);
		
		final int sdk_INT = Build.VERSION.SDK_INT;
		final ViewPager mViewPager = this.mViewPager;
		final PageChangeCallback onPageChangeListener = this.onPageChangeListener;
		// API 24 and newer use addOnPageChangeListener; older versions fall back to the
		// single-listener setter.
		if (sdk_INT >= 24) {
			mViewPager.addOnPageChangeListener(onPageChangeListener);
		} else {
			mViewPager.setOnPageChangeListener(onPageChangeListener);
		}

		// 接收 短信阻断的 Broadcast Receiver
		IntentFilter newMessaegIntent = new IntentFilter("jp.velberia.kmsplus.block_message");

		final BlockMessageReceiver blockMessageReceiver = this.blockMessageReceiver;
		// API 33 and newer register through ReceiverRegistrar; older versions call
		// registerReceiver directly. Either way, onDestroy unregisters the same receiver.
		if (sdk_INT >= 33) {
			ReceiverRegistrar.registerBlockReceiver(this, blockMessageReceiver, newMessaegIntent);
		} else {
			this.registerReceiver(blockMessageReceiver, newMessaegIntent);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Request 1 adds the picked contacts as state 1 (blacklist) rows; request 2 adds them as
		// state 2 (whitelist) rows. Result 1000 means a "data" list is attached.
		if (requestCode == 1) {
			if (resultCode == 1000) {
				final ContactList list2 = new ContactList((ArrayList) intent.getSerializableExtra("data"));
				final PhoneBlockManager manager = PhoneBlockManager.getInstance(this.getBaseContext());
				PrivacyContactDb.insertPrivacyContacts((Context) manager.context, "block.db", list2, 1, false, true);
				((Context) manager.context).getContentResolver()
						.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
				this.blackListCount += list2.size();
				// The review dialog appears when the running count lands on an even number; for
				// example, 3 existing plus 1 added gives 4 and shows it, while 3 plus 2 gives 5
				// and does not.
				if (this.blackListCount % 2 == 0) {
					AppUtils2.showReviewDialog(this);
				}
			}
		} else if (requestCode == 2 && resultCode == 1000) {
			final ContactList list4 = new ContactList((ArrayList) intent.getSerializableExtra("data"));
			final PhoneBlockManager manager = PhoneBlockManager.getInstance(this.getBaseContext());
			PrivacyContactDb.insertPrivacyContacts((Context) manager.context, "block.db", list4, 2, false, true);
			((Context) manager.context).getContentResolver()
					.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
			this.whiteListCount += list4.size();
			if (this.whiteListCount % 2 == 0) {
				AppUtils2.showReviewDialog(this);
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.setCustomHeaderTitle(R.string.title_phone_block);
		this.setCustomContentView(R.layout.activity_phone_block_main);
		// Header, layout and settings click are set before super.onCreate; pruning precedes init,
		// so the pages are built from already-trimmed data.
		this.setCustomSettingClick(new ClickDispatcher2(this, 18));
		
		super.onCreate(savedInstanceState);

		// 删除 历史数据
		this.clearHistoryData();

		this.init();
		ActivityStats.trackActivity(this.getBaseContext(), this.getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(blockMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Checked on every resume, so the permission chain and refresh run again after returning
		// from a permission dialog or from another screen.
		checkPhoneStateAuth();
		super.onResume();
	}
}
