/*
 * Hosts the app-lock management screen, with two LockPage pages (apps not locked and apps locked)
 * shown in a ViewPager and selected by a TabBar. On creation it checks usage-access permission and
 * may show a dialog recommending a security question. It then registers a screen-off receiver,
 * asks PhoneSafeService to run the app-lock action, builds both pages, wires the tab bar and
 * pager, and queues a background reload of the unlock page's list. Static accessors give outside
 * listener classes access to private fields and click handlers. Back navigation goes to
 * NewMainActivity, and the receiver registered in init is unregistered in onDestroy.
 */
package jp.velberia.kmsplus.appLock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.TabBar;

import unnamed.ActivityStats;
import unnamed.AppLockClickListener;
import unnamed.AppUtils2;
import unnamed.BackgroundTask;
import unnamed.CompatHelper;
import unnamed.DataPagerAdapter;
import unnamed.FeatureFlags;
import unnamed.LockPage;
import unnamed.TaskHandler;
import unnamed.PageChangeCallback;
import unnamed.PageListAdapter;
import unnamed.PagerPageListener;
import unnamed.ScreenOffReceiver;
import unnamed.SecurityQuestionDialogListener;
import unnamed.ServerApi;
import unnamed.TabEventListener;
import unnamed.AlertDialogBuilder;

@SuppressLint({"DefaultLocale", "NewApi"})
public class AppLockActivity extends BaseActivity{
    // These values serve as SparseArray keys, tab ids and, through the view order in
    // getPagerAdapter, pager positions: unlock is 0 and lock is 1.
    private static final int PAGE_APP_UNLOCK = 0;
    private static final int PAGE_APP_LOCK = 1;

    private ViewPager mViewPager = null;
    private TabBar mTabBar = null;
    // Keyed by the PAGE_* constants and handed out through getPageList, so outside code can reach
    // a page by its index.
    private SparseArray<LockPage> mPageList = new SparseArray<LockPage>();
    // Request code passed to checkUsageAccessPermission; onActivityResult matches it to run the
    // check again.
    private final int RC_USAGESTATS = 10000;

    private LockPage mAppLock;
    private LockPage mAppUnlock;
    // Built with this activity when the field is initialized, registered in init and unregistered
    // in onDestroy, so each onCreate pairs with one unregister.
    private ScreenOffReceiver receiver = new ScreenOffReceiver(this);
    static final String TAG = "AppLockBilling";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // Header, layout and click handlers are set before super.onCreate; init runs after it
        // because it looks up views with findViewById.
        setCustomHeaderTitle(R.string.app_lock_title);
        setCustomContentView(R.layout.activity_app_lock);
        // Settings and back clicks use the same listener class, told apart only by its int
        // argument.
        setCustomSettingClick(new AppLockClickListener(this, 0));
        setCustomBackClick(new AppLockClickListener(this, 1));
        super.onCreate(savedInstanceState);

        init();
        ActivityStats.record(getBaseContext(),getClass().getSimpleName());
    }


    private void init() {
        Log.d(TAG, "init");
        // Runs the usage-access check with RC_USAGESTATS; the same check runs again when that
        // request returns.
        AppUtils2.checkUsageAccessPermission(AppLockActivity.this, RC_USAGESTATS, getResources().getString(R.string.app_lock_permission));
        // The recommendation dialog appears only when flag 110 is off and the
        // "securityquestion_flag" preference is false.
        if(!FeatureFlags.isEnabled(110)) {
        	if(!new ServerApi(this).getBooleanPref("securityquestion_flag")){
        		AlertDialogBuilder alterDialog = new AlertDialogBuilder(this);
		        alterDialog.setTitle(getString(R.string.app_lock_title));
		        alterDialog.setMessage(getString(R.string.applock_securityquestion_recommand_description));
		        alterDialog.setCancelable(true);
		        alterDialog.setCanceledOnTouchOutside(true);
		        alterDialog.setPositiveButton(new SecurityQuestionDialogListener(this, alterDialog, 0));
		        alterDialog.setNegativeButton(new SecurityQuestionDialogListener(this, alterDialog, 1));
		        // These calls overwrite the earlier true values, so the shown dialog can be closed
		        // only through its two buttons.
		        alterDialog.setCancelable(false);
		        alterDialog.setCanceledOnTouchOutside(false);
		        alterDialog.show();
        	}
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // On API 33 and later, registration goes through CompatHelper; older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            CompatHelper.registerActivityReceiver(AppLockActivity.this, receiver, filter);
        } else {
            registerReceiver(receiver, filter);
        }
        // Starts PhoneSafeService with extras run=true and action "action_app_lock".
        appLockService(true);
        mAppLock = new LockPage(this, PAGE_APP_LOCK);
        mAppUnlock = new LockPage(this, PAGE_APP_UNLOCK);
        // Both pages must exist before initTabBar and initViewPager, because getPagerAdapter reads
        // each page's view.
        mPageList.put(PAGE_APP_LOCK, mAppLock);
        mPageList.put(PAGE_APP_UNLOCK, mAppUnlock);

        initTabBar();
        initViewPager();
        // reload the app list of the unlock page in the background
        mAppUnlock.items.clear();
        // The unlock page's items are emptied and given a new TaskHandler before BackgroundTask
        // mode 8 is queued on the shared thread pool.
        mAppUnlock.handler = new TaskHandler(mAppUnlock, 0);
        AppContext.getInstance().threadPool.execute(new BackgroundTask(mAppUnlock, 8));
    }

    private void initTabBar() {
        mTabBar = (TabBar) findViewById(R.id.app_lock_tab);
        // Tab ids equal the page constants and are added in the same order as the pager views.
        mTabBar.addTab(PAGE_APP_UNLOCK, getString(R.string.app_lock_nolock));
        mTabBar.addTab(PAGE_APP_LOCK, getString(R.string.app_lock_haslock));
        mTabBar.setOnEventListener(new TabEventListener(this, 0));
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.app_lock_viewpager);
        mViewPager.setAdapter(getPagerAdapter());
        // API 24 and later add the listener; older versions replace any existing listener with
        // setOnPageChangeListener.
        if (Build.VERSION.SDK_INT >= 24) {
            mViewPager.addOnPageChangeListener(onPageChangeListener);
        } else {
            mViewPager.setOnPageChangeListener(onPageChangeListener);
        }
    }

    // A field initializer runs before onCreate, so this listener already exists when initViewPager
    // registers it.
    PageChangeCallback onPageChangeListener = new PagerPageListener(this, 0);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the usage-access request is handled here; any other request code is ignored.
        if (requestCode == RC_USAGESTATS) {
            Log.d(TAG, "call back, and check again");
            AppUtils2.checkUsageAccessPermission(AppLockActivity.this, RC_USAGESTATS, getResources().getString(R.string.app_lock_permission));
        }
    }

    private void appLockService(boolean isRun) {
        Intent service = new Intent(getApplicationContext(), PhoneSafeService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("run", isRun);
        bundle.putString("action", "action_app_lock");
        service.putExtras(bundle);
        startService(service);
    }

    private void openSettingsClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SettingActivity.class);
        startActivity(intent);
    }

    // These static bridges let classes outside this one call private handlers and read private
    // fields.
    public static void openSettings(AppLockActivity activity, View view) {
        activity.openSettingsClick(view);
    }

    public static void returnToMain(AppLockActivity activity, View view) {
        activity.returnToMainClick(view);
    }

    public static SparseArray<LockPage> getPageList(AppLockActivity activity) {
        return activity.mPageList;
    }

    public static TabBar getTabBar(AppLockActivity activity) {
        return activity.mTabBar;
    }

    public static ViewPager getViewPager(AppLockActivity activity) {
        return activity.mViewPager;
    }

    private DataPagerAdapter getPagerAdapter() {
        ArrayList<View> views = new ArrayList<View>();
        // Insertion order sets pager positions: the unlock view at 0 and the lock view at 1,
        // matching the PAGE_* constants.
        views.add(mAppUnlock.view);
        views.add(mAppLock.view);
        return new PageListAdapter(views);
    }

    @Override
    public void onBackPressed() {
        // Back press does not simply finish; it opens NewMainActivity through
        // startActivityClearTop, as the back-button click does.
        AppUtils2.startActivityClearTop(this, NewMainActivity.class);
    }

    private void returnToMainClick(View view) {
        AppUtils2.startActivityClearTop(this, NewMainActivity.class);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init; the receiver is then released before the base class
        // tears down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
