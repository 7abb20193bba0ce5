/*
 * Shows the APK files found on external storage in two tabbed lists, split by whether each file's
 * package is installed on the device. onCreate builds the views and then calls refreshList.
 * refreshList resets the count and size totals and runs an action on the shared thread pool with a
 * TaskHandler. scanApkFiles gives that handler to an ApkScanner, walks the storage root and then
 * sends MSG_SCAN_COMPLETED. addListItem puts each found file as a row map at the top of the
 * matching list. Deletion is confirmed in a dialog, and static accessors expose the lists,
 * adapters, views and counters to other classes.
 */
package jp.velberia.kmsplus.appManager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.ImageViewBinder;
import unnamed.TabEventListener;
import unnamed.ClickDispatcher2;
import unnamed.TaskHandler;
import unnamed.PackageInfoItem;
import unnamed.DialogClickHandler;
import unnamed.ActionRunnable;
import unnamed.DeviceUtils;
import unnamed.AppListAdapter2;
import unnamed.ApkScanner;

public class PackageManagerActivity extends BaseActivity {
	
	/**
	 * Row-map keys shared by both lists; package_name, file_path and checked are kept in each row
	 * but not bound to views.
	 */
	private final static String LIST_NODE_ICON = new String("icon");
	private final static String LIST_NODE_APK_DESC = new String("desc");
	private final static String LIST_NODE_PACKAGE_NAME = new String("package_name");
	private final static String LIST_NODE_PACKAGE_SIZE = new String("package_size");
	private final static String LIST_NODE_FILE_PATH = new String("file_path");
	private final static String LIST_NODE_CHECKED = new String("checked");
	/**
	 * Tab ids, also passed to each adapter to mark which list it serves.
	 */
	private final static int ID_INSTALLED_PACKAGE = 0;
	private final static int ID_UNINSTALLED_PACKAGE = 1;
	private ListView mListViewInstalledPkg = null;
	private ListView mListViewUninstalledPkg = null;
	private SimpleAdapter mInstalledPkgAdapter = null;
	private SimpleAdapter mUninstalledPkgAdapter = null;
	private ArrayList<HashMap<String, Object>> mInstalledList = null;
	private ArrayList<HashMap<String, Object>> mUninstalledList = null;
	private TextView mTextViewTitle = null;
	private TabBar mTabBar = null;
	private Button mDeleteButton = null;
	/**
	 * Tab currently shown; it starts at the installed tab and changes only through
	 * setCurrentSelectId.
	 */
	private int mCurrentSelectId = 0;
	/**
	 * Running totals for the current scan, reset by refreshList and updated through the static
	 * setters.
	 */
	private int mApkCount = 0;
	private long mApkTotalSize = 0;
	
	/**
	 * Values for Message.what on the scan handler; this class itself sends only
	 * MSG_SCAN_COMPLETED.
	 */
	public static final int MSG_APK_FOUND = 0;
	public static final int MSG_SCANNING = 1;
	public static final int MSG_SCAN_COMPLETED = 2;
	
	
	// 往一览中添加内容
	private void addListItem(final PackageInfoItem item) {
		// Notifies an adapter, so it must run on the main thread. The install check picks the
		// list: rows for installed packages go to the installed tab and all others to the
		// uninstalled tab.
		boolean isInstalled = DeviceUtils.isPackageInstalled(this, item.packageName);
		HashMap<String, Object> node = new HashMap<String, Object>();
		node.put(LIST_NODE_ICON, item.icon);
		node.put(LIST_NODE_APK_DESC, item.description);
		node.put(LIST_NODE_PACKAGE_NAME, item.packageName);
		// item.size is in bytes and is divided by 1048576 to give megabytes before formatting,
		// e.g. 5242880 bytes gives 5.0.
		node.put(LIST_NODE_PACKAGE_SIZE, String.format(
						getString(R.string.strPackageManagerPackageSize), Double.valueOf(item.size / 1048576.0)));
		node.put(LIST_NODE_FILE_PATH, item.filePath);
		// Every new row starts unchecked.
		node.put(LIST_NODE_CHECKED, Boolean.FALSE);
		if (true == isInstalled) {
			// Inserting at index 0 puts the most recently added file at the top of its list.
			mInstalledList.add(0, node);
			mInstalledPkgAdapter.notifyDataSetChanged();
		} else {
			mUninstalledList.add(0, node);
			mUninstalledPkgAdapter.notifyDataSetChanged();
		}
	}
	
	private void init() {
		// tab和删除按钮
		mTabBar = (TabBar)findViewById(R.id.idPackageManagerTab);
		mDeleteButton = (Button)findViewById(R.id.idPackageManagerDelete);
		
		// 包列表
		mInstalledList = new ArrayList<HashMap<String, Object>>();
		mUninstalledList = new ArrayList<HashMap<String, Object>>();
		mListViewInstalledPkg = (ListView)findViewById(R.id.idPackageManagerInstalledPackageList);
		mListViewUninstalledPkg = (ListView)findViewById(R.id.idPackageManagerUninstalledPackageList);
		
		// 初始化Tab
		mTabBar.addTab(ID_INSTALLED_PACKAGE, getString(R.string.strPackageManagerInstalled));
		mTabBar.addTab(ID_UNINSTALLED_PACKAGE, getString(R.string.strPackageManagerUninstalled));
		// The listener is built with code 2 to mark this activity's tab bar.
		mTabBar.setOnEventListener(new TabEventListener(this, 2));
		
		// Both adapters use the same keys and view ids, so the two tabs draw their rows the same
		// way.
		String nodes[] = { LIST_NODE_ICON, LIST_NODE_APK_DESC, LIST_NODE_PACKAGE_SIZE };
		int ids[] = { R.id.layout_li_mtt_mbt_rcheckbox_limage, R.id.layout_li_mtt_mbt_rcheckbox_mttext, R.id.layout_li_mtt_mbt_rcheckbox_mbtext };
		
		mInstalledPkgAdapter = new AppListAdapter2(this, this, mInstalledList, nodes, ids, ID_INSTALLED_PACKAGE);
		mInstalledPkgAdapter.setViewBinder(new ImageViewBinder(0));
		mListViewInstalledPkg.setAdapter(mInstalledPkgAdapter);
		
		mUninstalledPkgAdapter = new AppListAdapter2(this, this, mUninstalledList, nodes, ids, ID_UNINSTALLED_PACKAGE);
		mUninstalledPkgAdapter.setViewBinder(new ImageViewBinder(0));
		mListViewUninstalledPkg.setAdapter(mUninstalledPkgAdapter);
		
		mTextViewTitle = (TextView)findViewById(R.id.idPackageManagerPackageCount);
		
		// The delete button goes through a dispatcher built with code 16.
		mDeleteButton.setOnClickListener(new ClickDispatcher2(this, 16));
	}
	
	private void scanApkFiles(final Handler handler) {
		// Whatever thread calls this runs the whole scan; the completion message is sent only
		// after loadData returns.
		ApkScanner scanner = new ApkScanner(this);
		scanner.handler = handler;
		scanner.loadData(0, Environment.getExternalStorageDirectory().getPath());
		Message msgScanCompleted = new Message();
		// A message with what set to MSG_SCAN_COMPLETED and no payload marks the end of the scan.
		msgScanCompleted.what = MSG_SCAN_COMPLETED;
		msgScanCompleted.obj = null;
		handler.sendMessage(msgScanCompleted);
	}
	
	public void onDeleteButtonClick() {
		// Only Yes runs the handler built with code 4; No has no listener and just closes the
		// dialog.
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.strPackageManagerDeletePackageTitle))
				.setMessage(getString(R.string.strPackageManagerDeletePackageContent))
				.setPositiveButton(getString(R.string.strBtnYes),
						new DialogClickHandler(this, 4))
				.setNegativeButton(getString(R.string.strBtnNo), null)
				.show();
	}
	
	private void refreshList() {
		// Totals are reset before the background action starts, so a rescan does not add to the
		// old counts.
		mApkCount = 0;
		mApkTotalSize = 0;
		TaskHandler handler = new TaskHandler(this, 8);
		ActionRunnable action = new ActionRunnable(27, this, handler);
		// The work goes to AppContext's shared thread pool, off the main thread.
		AppContext.getInstance().threadPool.execute(action);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.app_mgr_package_mgr);
		setCustomContentView(R.layout.activity_package_manager);
		super.onCreate(savedInstanceState);
		// init must run first so the lists and adapters exist before scan results come in.
		init();
		refreshList();
	}
	
	public static SimpleAdapter getInstalledPkgAdapter(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mInstalledPkgAdapter;
	}
	
	public static SimpleAdapter getUninstalledPkgAdapter(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mUninstalledPkgAdapter;
	}
	
	/**
	 * Lets code outside the class start a scan with a given handler.
	 */
	public static void runRefreshList(PackageManagerActivity packageManagerActivity, TaskHandler handler) {
		packageManagerActivity.scanApkFiles(handler);
	}
	
	public static ArrayList getInstalledList(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mInstalledList;
	}
	
	public static ArrayList getUninstalledList(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mUninstalledList;
	}
	
	public static TextView getTextViewTitle(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mTextViewTitle;
	}
	
	public static int getCurrentSelectId(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mCurrentSelectId;
	}
	
	public static TabBar getTabBar(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mTabBar;
	}
	
	public static String getListNodeChecked() {
		return LIST_NODE_CHECKED;
	}
	
	public static String getListNodeFilePath() {
		return LIST_NODE_FILE_PATH;
	}
	
	public static ListView getListViewInstalledPkg(
			PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mListViewInstalledPkg;
	}
	
	public static ListView getListViewUninstalledPkg(
			PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mListViewUninstalledPkg;
	}
	
	public static int getApkCount(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mApkCount;
	}
	
	public static long getApkTotalSize(PackageManagerActivity packageManagerActivity) {
		return packageManagerActivity.mApkTotalSize;
	}
	
	public static void setApkCount(
			PackageManagerActivity packageManagerActivity_1, int i) {
		packageManagerActivity_1.mApkCount = i;
	}
	
	public static void setApkTotalSize(
			PackageManagerActivity packageManagerActivity_1, long l) {
		packageManagerActivity_1.mApkTotalSize = l;
	}
	
	public static void setCurrentSelectId(
			PackageManagerActivity packageManagerActivity_1, int i) {
		packageManagerActivity_1.mCurrentSelectId = i;
	}
	
	/**
	 * Static wrapper so other classes can add a row through the private addListItem.
	 */
	public static void addListItem2(
			PackageManagerActivity packageManagerActivity_1,
			PackageInfoItem packageInfoItem) {
		packageManagerActivity_1.addListItem(packageInfoItem);
	}

}
