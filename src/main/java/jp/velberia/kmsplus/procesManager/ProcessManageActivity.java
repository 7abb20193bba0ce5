/*
 * Lists running apps on two pager pages, user and system, lets the user tick processes and kill
 * them, and shows the process count and memory. onCreate caches installed ApplicationInfo by
 * process name and builds the tabs, two ListViews with adapters, the ViewPager and the select-all
 * box. It then starts a refresh that hands the scan to a shared thread pool, and each found item
 * is sent to a ProcessMessageHandler. The mRefreshing flag blocks kills, activity results and new
 * refreshes until resetRefreshingOf clears it. After a kill or a return from another screen,
 * checkIfProcessStoped rescans, drops entries no longer running and fixes the check counters and
 * select-all box, and showMemoryInfo then updates the totals.
 */
package jp.velberia.kmsplus.procesManager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.TabBar;

import unnamed.AppInfoCache;
import unnamed.ActivityStats;
import unnamed.DataPagerAdapter;
import unnamed.DeviceUtils;
import unnamed.ItemValues;
import unnamed.MemoryToastHelper;
import unnamed.ProcessItemList;
import unnamed.ProcessListAdapter;
import unnamed.ProcessManageClickListener;
import unnamed.ProcessPagerAdapter;
import unnamed.RefreshTask;
import unnamed.RunningAppInfo;
import unnamed.RunningAppScanner;
import unnamed.ServiceProcessMap;
import unnamed.TabEventListener;
import unnamed.ToolbarSettingClickListener;

public class ProcessManageActivity extends BaseActivity {

    /**
     * These values serve as tab ids, ListView tags and request codes, and they match pager indexes
     * 0 and 1 because getPagerAdapter adds the user list first.
     */
    private static final int USER_PROCESS					= 0;
    private static final int SYSTEM_PROCESS					= 1;

    private ListView							mListUserProcess = null;
    private ListView							mListSystemProcess = null;
    private ProcessListAdapter					mUserProcessAdapter = null;
    private ProcessListAdapter					mSystemProcessAdapter = null;
    private ProcessItemList						mUserProcessList = null;
    private ProcessItemList						mSystemProcessList = null;
    /**
     * Maps process name to installed ApplicationInfo and is filled once in onCreate. A running app
     * whose name is missing here is left out of the lists and never matches in
     * checkIfProcessStoped.
     */
    private AppInfoCache						mAppInfo = null;
    private TabBar								mTabBar = null;
    /**
     * Handle to an su process; setRoot destroys it before starting or dropping a new one.
     */
    private java.lang.Process					mSu = null;
    /**
     * Set by refreshProcessList and cleared from this class only through resetRefreshingOf. While
     * it is true, kill clicks, activity results and new refreshes return at once.
     */
    private boolean								mRefreshing = false;
    private ViewPager							mViewPager = null;
    private CheckBox							mSelectAllCheckBox = null;
    /**
     * The list that onActivityResult passes to checkIfProcessStoped; other classes reach it
     * through getProcessListForCheck.
     */
    private final ArrayList<ItemValues> 		mProcessListForCheck = new ArrayList<>();
    private final String TAG="ProcessManageActivity";
    /**
     * Checked items on page 0 and page 1. Each is compared with its page list's size to decide
     * whether the select-all box stays ticked.
     */
    int pageOneCheckCount = 0;
    int pageTwoCheckCount = 0;
    /**
     * Page index that checkIfProcessStoped and SelectAllClickListener read to pick which counter
     * to change.
     */
    int curPage = 0;
    ViewPager.OnPageChangeListener onPageChangeListener = new PageChangeListener(this);
    int appCount = 0;  //当前进程数

    /**
     * Read and cleared from outside only through isCancelClickOf and resetCancelClickOf.
     */
    private boolean mCancelClick =false;

    /**
     * Available memory in bytes, saved just before a kill. A value of 0 means there is no
     * snapshot, so showMemoryInfo shows no freed-memory toast.
     */
    long temAvailMemory = 0L;


    /**
     * These static methods let other classes, such as KillConfirmListener and
     * SelectAllClickListener, reach this activity's private fields and methods.
     */
    public static void refreshInBackgroundOf(ProcessManageActivity activity, ServiceProcessMap serviceMap,
                                             ActivityManager activityMgr, ProcessMessageHandler handler) {
        activity.refreshProcessListInBackground(serviceMap, activityMgr, handler);
    }

    public static boolean isCancelClickOf(ProcessManageActivity activity) {
        return activity.mCancelClick;
    }

    public static ArrayList getProcessListForCheck(ProcessManageActivity activity) {
        return activity.mProcessListForCheck;
    }

    public static CheckBox getSelectAllCheckBox(ProcessManageActivity activity) {
        return activity.mSelectAllCheckBox;
    }

    public static ProcessListAdapter getSystemProcessAdapter(ProcessManageActivity activity) {
        return activity.mSystemProcessAdapter;
    }

    public static ProcessItemList getSystemProcessList(ProcessManageActivity activity) {
        return activity.mSystemProcessList;
    }

    public static TabBar getTabBar(ProcessManageActivity activity) {
        return activity.mTabBar;
    }

    public static ProcessListAdapter getUserProcessAdapter(ProcessManageActivity activity) {
        return activity.mUserProcessAdapter;
    }

    public static ProcessItemList getUserProcessList(ProcessManageActivity activity) {
        return activity.mUserProcessList;
    }

    public static ViewPager getViewPager(ProcessManageActivity activity) {
        return activity.mViewPager;
    }

    public static void resetCancelClickOf(ProcessManageActivity activity) {
        activity.mCancelClick = false;
    }

    /**
     * Nothing else in this class clears mRefreshing after refreshProcessList sets it, so without
     * this call later refreshes and kills stay blocked.
     */
    public static void resetRefreshingOf(ProcessManageActivity activity) {
        activity.mRefreshing = false;
    }

    public static int removeStoppedProcessesOf(ProcessManageActivity activity, ArrayList processList,
                                               ProcessItemList pageList) {
        return activity.checkIfProcessStoped(processList, pageList);
    }

    public static long availMemoryOf(ProcessManageActivity activity) {
        return activity.getAvailMemory();
    }

    /**
     * The arguments come in a different order here (adapters first) than in refreshProcessList
     * (lists first), and this method reorders them.
     */
    public static void startRefreshOf(ProcessListAdapter userProcessListAdapter,
                                      ProcessListAdapter systemProcessListAdapter,
                                      ProcessItemList userProcessList,
                                      ProcessItemList systemProcessList,
                                      ProcessManageActivity activity) {
        activity.refreshProcessList(userProcessList, systemProcessList, userProcessListAdapter,
                systemProcessListAdapter);
    }

    public static void rootKillOf(ProcessManageActivity activity, int pid, String processName) {
        activity.rootKill(pid, processName);
    }

    public static void showMemoryInfoOf(ProcessManageActivity activity) {
        activity.showMemoryInfo();
    }

    /**
     * Each ListView gets its own ProcessItemList and adapter, so the two pages never share rows.
     * The tag records which page type the list is.
     */
    private void listViewInit() {
        mListUserProcess = new ListView(this);
        mListSystemProcess = new ListView(this);
        mListUserProcess.setTag(USER_PROCESS);
        mListSystemProcess.setTag(SYSTEM_PROCESS);

        mUserProcessList = new ProcessItemList();
        mSystemProcessList = new ProcessItemList();
        mUserProcessAdapter = new ProcessListAdapter(ProcessManageActivity.this, this, mUserProcessList);
        mSystemProcessAdapter = new ProcessListAdapter(ProcessManageActivity.this, this, mSystemProcessList);
        mListUserProcess.setAdapter(mUserProcessAdapter);
        mListSystemProcess.setAdapter(mSystemProcessAdapter);
    }

    /**
     * Page order here makes pager index 0 the user list and index 1 the system list, which
     * SelectAllClickListener relies on.
     */
    private DataPagerAdapter getPagerAdapter() {
        ArrayList<Object> objects = new ArrayList<Object>();
        ArrayList<String> titles = new ArrayList<String>();

        objects.add(mListUserProcess);
        objects.add(mListSystemProcess);
        titles.add(getString(R.string.strUserProcess));
        titles.add(getString(R.string.strSystemProcess));
        return new ProcessPagerAdapter(objects, titles, 1);
    }
    //初始化ViewPager
    private void viewPagerInit() {
        mViewPager = (ViewPager)findViewById(R.id.idProcessViewPager);
        mViewPager.setAdapter(getPagerAdapter());
        //只有大于或等于Android 7.0的版本才加上此方法
        int version = Build.VERSION.SDK_INT;
        // On API 24 and up the listener is added. Older versions install it through the setter,
        // which replaces any listener set before.
        if (version >= 24) {
            mViewPager.addOnPageChangeListener(onPageChangeListener); //添加监听

        }else {
            mViewPager.setOnPageChangeListener(onPageChangeListener); //添加监听
        }
    }

    private void selectAllCheckBoxInit() {
        mSelectAllCheckBox = (CheckBox) findViewById(R.id.idProcessMainCheckBox);
        mSelectAllCheckBox.setOnClickListener(new SelectAllClickListener(ProcessManageActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lists are being cleared and refilled during a refresh, so a recheck now is skipped.
        if (mRefreshing) {
            return;
        }
        //用户信息跳转返回后走这里
        if ( requestCode == USER_PROCESS ) {
            // The request code picks the page: its list is rechecked against running apps, then
            // redrawn along with the memory figures.
            checkIfProcessStoped(mProcessListForCheck, mUserProcessList);
            mUserProcessAdapter.notifyDataSetChanged();
            showMemoryInfo();
            return;
        }
        //系统信息跳转返回后走这里
        if ( requestCode == SYSTEM_PROCESS ) {
            checkIfProcessStoped(mProcessListForCheck, mSystemProcessList);
            mSystemProcessAdapter.notifyDataSetChanged();
            showMemoryInfo();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomContentView(R.layout.layout_process_main);
        setCustomHeaderTitle(R.string.title_process_mgr);
        setCustomSettingClick(new ToolbarSettingClickListener(2));
        //为顶部右侧设置刷新按钮
        setRightImage(R.drawable.refresh);
        setCustomSettingClick(new ProcessManageClickListener(this, 0));
        super.onCreate(savedInstanceState);

        // Builds the processName to ApplicationInfo map once. If two apps share a process name,
        // the later entry replaces the earlier one.
        AppInfoCache appInfo = new AppInfoCache();
        appInfo.appInfoMap = new HashMap<String, ApplicationInfo>();
        PackageManager packageMgr = getPackageManager();
        List<ApplicationInfo> appList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appList = packageMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } else {
            appList = packageMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        for (ApplicationInfo info : appList) {
            appInfo.appInfoMap.put(info.processName, info);
        }
        mAppInfo = appInfo;
        //为Tab选项初始化添加选项
        mTabBar = (TabBar) findViewById(R.id.idTab);
        mTabBar.addTab(USER_PROCESS, getString(R.string.strUserProcess));
        mTabBar.addTab(SYSTEM_PROCESS, getString(R.string.strSystemProcess));
        mTabBar.setOnEventListener(new TabEventListener(this, 5));

        // The views must exist before the refresh below, because refreshProcessList unticks
        // mSelectAllCheckBox and clears both lists.
        listViewInit();
        viewPagerInit();
        selectAllCheckBoxInit();
        //刷新进程列表
        refreshProcessList(mUserProcessList, mSystemProcessList, mUserProcessAdapter,
                mSystemProcessAdapter);
        // Called with false, so setRoot only destroys any su process that is held and starts none.
        setRoot(false);

        ActivityStats.trackPage(getBaseContext(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        setRoot(false);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Kills the ticked processes of the selected tab after the user confirms. It returns without
     * action during a refresh or when the selected tab is neither constant.
     */
    public void onKillButtonClick(View view) {
        Log.d(TAG, "kill button click");
        if ( mRefreshing ) {
            return;
        }

        ProcessItemList processList = null;
        ProcessListAdapter processListAdapter = null;

        if ( mTabBar.getSelect() == USER_PROCESS ) {
            processList = mUserProcessList;
            processListAdapter = mUserProcessAdapter;
        } else if ( mTabBar.getSelect() == SYSTEM_PROCESS ) {
            processList = mSystemProcessList;
            processListAdapter = mSystemProcessAdapter;
        } else {
            return;
        }

        ArrayList<ItemValues> killProcessList = new ArrayList<ItemValues>();
        for (int i = 0; i < processList.size(); i++) {
            // Index 3 holds the item's checked flag, the same flag that SelectAllClickListener
            // writes.
            if ((boolean) processList.get(i).values.get(3)) {
                killProcessList.add(processList.get(i));
            }
        }

        // With nothing checked, a toast is shown instead of the dialog.
        if ( killProcessList.size() == 0 ) {
            Toast tProcessIsEmpty = Toast.makeText(ProcessManageActivity.this,
                    getString(R.string.strProcessEmpty),
                    Toast.LENGTH_SHORT);
            tProcessIsEmpty.show();
            return;
        }

        // The message is formatted with the number of ticked processes. Only the positive button
        // acts, through KillConfirmListener with the chosen list and adapter; the negative button
        // has no listener.
        new AlertDialog.Builder(ProcessManageActivity.this)
                .setTitle(getString(R.string.strKillMultiProcessTitle))
                .setMessage(String.format(getString(R.string.strKillMultiProcessContext),
                        killProcessList.size())
                )
                .setPositiveButton(getString(R.string.strBtnYes),
                        new KillConfirmListener(
                                ProcessManageActivity.this,
                                killProcessList,
                                processList,
                                processListAdapter
                        )
                )
                .setNegativeButton(getString(R.string.strBtnNo), null)
                .show();
    }

    /**
     * The synchronized method plus the mRefreshing check let only one refresh start until the flag
     * is cleared. The method empties both lists and the check state, then hands the scan to the
     * shared thread pool.
     */
    private synchronized void refreshProcessList(ProcessItemList userProcessList,
                                    ProcessItemList systemProcessList,
                                    ProcessListAdapter userProcessListAdapter,
                                    ProcessListAdapter systemProcessListAdapter
                                    ){

        if ( mRefreshing ) {
            return;
        }
        mRefreshing = true;
        appCount = 0;   //进程数重新置0
        userProcessList.clear();
        systemProcessList.clear();
        // Both lists are now empty, so the select-all box and both counters start again from zero.
        mSelectAllCheckBox.setChecked(false);
        pageOneCheckCount = 0;
        pageTwoCheckCount = 0;

        final ActivityManager activityMgr = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        activityMgr.getRunningAppProcesses();
        final ServiceProcessMap serviceMap = new ServiceProcessMap(this);
        final ProcessMessageHandler handler = new ProcessMessageHandler(
                systemProcessListAdapter,
                userProcessListAdapter,
                systemProcessList,
                userProcessList,
                this
        );
        // RefreshTask is given the service map, ActivityManager and handler built above. The
        // method returns at once and the scan runs on a pool thread.
        AppContext.getInstance().threadPool.execute(new RefreshTask(1, this, serviceMap, activityMgr, handler));
    }

    public void setCheckBoxOnClick(CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new ProcessCheckChangeListener(this));
    }

    public void setListItemOnClick(View convertView) {
        convertView.setOnClickListener(new ProcessManageClickListener(this, 1));
    }

    /**
     * For each running app, counts the services mapped to its pid and looks up its ApplicationInfo
     * by process name. Apps that are unknown, belong to this package or have no label are skipped.
     * Each kept app is sent to the handler as its own message.
     */
    private void refreshProcessListInBackground(
            final ServiceProcessMap serviceMap,
            final ActivityManager activityMgr,
            final Handler handler) {

        PackageManager packageMgr = getPackageManager();

        ArrayList<ItemValues> processListNew = new ArrayList<ItemValues>();
        ArrayList<RunningAppInfo> appList = RunningAppScanner.getRunningApps();
        Log.d(TAG, "Start to scan. app size is "+appList.size());
        for ( RunningAppInfo app : appList ) {
            int count = 0;
            // serviceMap.processMap holds a list per pid. Its size becomes the item's count, which
            // is 0 when the pid has no entry.
            ArrayList procList = (ArrayList) serviceMap.processMap.get(app.pid);
            if (procList != null) {
                count = procList.size();
            }

            ApplicationInfo info = app.processName == null ? null : mAppInfo.appInfoMap.get(app.processName);
            if (info == null) {
                Log.d(TAG, "appinfo is null");
                continue;
            }
            if (info.packageName.equals(getPackageName())){
                Log.d(TAG, "appinfo package name"+info.packageName);
                continue;
            }
            if (info.loadLabel(packageMgr) == null) {
                Log.d(TAG, "label is null");
                continue;
            }
            String appLabelSting = info.loadLabel(packageMgr).toString();
            if (appLabelSting == null) {
                Log.d(TAG, "process name is null");
                continue;
            }
            // The label fills both the appLabel and procName slots. Memory is the process's total
            // PSS from getProcessMemoryInfo, which is reported in kB.
            ItemValues itemValues =  new ItemValues(
                    info.loadIcon(packageMgr),
                    info.packageName, //pkgName
                    appLabelSting, //appLabel
                    app.pid, //pid
                    (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0, //bSystemApp
                    false,
                    activityMgr.getProcessMemoryInfo(new int[] {app.pid}) [0].getTotalPss(), //memSize
                    appLabelSting, // procName
                    count
            );
            // Each item is sent as soon as it is built, so the handler gets rows one by one while
            // the scan goes on.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = itemValues;
            handler.sendMessage(msg);
            processListNew.add(itemValues);
        }
        // what=1 with no object is sent once, after every item message; messages sent to one
        // Handler from one thread arrive in the order sent.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = null;
        handler.sendMessage(msg);

        // what=2 comes last and carries the map from DeviceUtils.getCpuUsage().
        HashMap<String, Long> totalMemoryInfo = DeviceUtils.getCpuUsage();
        Message msgWithData = new Message();
        msgWithData.what = 2;
        msgWithData.obj = totalMemoryInfo;
        handler.sendMessage(msgWithData);
    }

    private void refreshRunningProcessList(List<ActivityManager.RunningAppProcessInfo> list,
                                           final ServiceProcessMap serviceMap,
                                           final ActivityManager activityMgr,
                                           final Handler handler) {
        PackageManager packageMgr = getPackageManager();

        ArrayList<ItemValues> processListNew = new ArrayList<ItemValues>();
        for (ActivityManager.RunningAppProcessInfo processInfo : list) {
            int count = 0;
            ArrayList procList = (ArrayList) serviceMap.processMap.get(processInfo.pid);
            if (procList != null) {
                count = procList.size();
            }


            boolean bSvcProc = false;
            ApplicationInfo info = null;
            String pkgName = null;
            String appName = "";
            if ( processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE ||
                    Arrays.asList(processInfo.pkgList).contains(getPackageName())
            ) {
                continue;
            } else {
                for ( int idx = 0; idx < processInfo.pkgList.length; idx++ ) {
                    pkgName = processInfo.pkgList[idx];
                    info = pkgName == null ? null : mAppInfo.appInfoMap.get(pkgName);
                    if ( info != null ) {
                        appName = info.loadLabel(packageMgr).toString();
                        break;
                    }
                }
            }

            int pid = processInfo.pid;
            int[] pidArray = {pid};
            Debug.MemoryInfo[] memInfoList = activityMgr.getProcessMemoryInfo(pidArray);

            ItemValues itemValues =  new ItemValues(
                    info != null ? info.loadIcon(packageMgr) : getResources().getDrawable(R.drawable.ic_launcher), 									//icon
                    pkgName, 										//pkgName
                    (info != null ? appName : processInfo.processName),	//appLabel
                    processInfo.pid, 								//pid
                    (info!=null&&(info.flags & ApplicationInfo.FLAG_SYSTEM)!=0), 							//bSystemApp
                    bSvcProc, 										//bServiceApp
                    memInfoList[0].getTotalPss(), 					//memSize
                    processInfo.processName, 						//procName
                    count
            );
            Message msg = new Message();
            msg.what = 0;
            msg.obj = itemValues;
            handler.sendMessage(msg);
            processListNew.add(itemValues);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = null;
        handler.sendMessage(msg);

        HashMap<String, Long> totalMemoryInfo = DeviceUtils.getCpuUsage();
        Message msgWithData = new Message();
        msgWithData.what = 2;
        msgWithData.obj = totalMemoryInfo;
        handler.sendMessage(msgWithData);
    }

    private void rootKill(int pid, String processName) {
        Log.d(TAG, "kill " + processName);
        //此方法需要AndroidManifest.xml 中加入 KILL_BACKGROUND_PROCESSES 权限。
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // ActivityManager.killBackgroundProcesses acts on the name given here.
        am.killBackgroundProcesses(processName);
    }

    /**
     * The current su handle is always dropped first, so at most one is held. With true, a new one
     * is started; on IOException mSu stays null.
     */
    private void setRoot(boolean isSet) {
        if ( mSu != null ) {
            mSu.destroy();
            mSu = null;
        }

        if ( isSet ){
            try {
                mSu = Runtime.getRuntime().exec("su");
                Log.d(TAG, "get root");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "setRoot Exception:" + e.getMessage());
            }
        }
    }

    //获取系统剩余内存
    private long getAvailMemory() {
        // availMem is in bytes; showMemoryInfo divides it by 1024 twice to get megabytes.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * Removes from pageList every entry of processList that no longer matches a running app, and
     * returns how many it removed. Each removal lowers appCount and, if the item was checked, the
     * current page's counter; the select-all box is then reset. Example: 3 selected with 1 still
     * running gives 2 removals, appCount drops by 2, and 2 is returned.
     */
    private int checkIfProcessStoped(ArrayList<ItemValues> processList, ProcessItemList pageList) {
        int retCnt = 0;
        List<ItemValues> newList = new ArrayList<>(processList);//此方法会创建一个新的 ArrayList 对象，并将 list 的所有元素添加到该对象中。
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Log.d(TAG, "use shell command");
        ArrayList<RunningAppInfo> appList = RunningAppScanner.getRunningApps();
        PackageManager packageMgr = getPackageManager();
        //遍历选中的进程
        for (int i = 0; i < newList.size(); i++) {
            //遍历正在运行的进程
            boolean bExist = false;
            // An item counts as running when its label at index 8 equals the label of any running
            // app found in mAppInfo. The match is by label, not by pid.
            for ( RunningAppInfo app : appList ) {
                ApplicationInfo info = app.processName == null ? null : mAppInfo.appInfoMap.get(app.processName);
                if (info == null) {
                    continue;
                }
                if (info.loadLabel(packageMgr) == null) {
                    continue;
                }
                String runningAppLabel = info.loadLabel(packageMgr).toString();
                // Only apps present in mAppInfo and having a label take part in this comparison.
                String appLabel = (String) newList.get(i).values.get(8);
                if (runningAppLabel == null)
                    continue;
                if (runningAppLabel.equals(appLabel)) {
                    bExist = true;
                    break;
                }
            }
            //如果没有运行了
            if (!bExist) {
                // appCount drops once for each item found not running.
                appCount = appCount - 1;  //当前进程数-1
                // Only checked items lower a counter, and curPage decides whether the page-one or
                // page-two counter changes.
                if (curPage == 0) {
                    if ((boolean) newList.get(i).values.get(3)) {
                        pageOneCheckCount = pageOneCheckCount-1;
                    }
                }
                else {
                    if ((boolean) newList.get(i).values.get(3)) {
                        pageTwoCheckCount = pageTwoCheckCount-1;
                    }
                }
                pageList.remove(newList.get(i));
                retCnt++;
            }
        }

        // The box is ticked when the page's counter equals the list's remaining size. An emptied
        // list with a counter of 0 therefore ticks it too.
        if (curPage == 0) {
            boolean bAllCheck = false;
            if(pageOneCheckCount == pageList.size()){
                bAllCheck = true;
            }
            mSelectAllCheckBox.setChecked(bAllCheck);
        } else {
            boolean bAllCheck = false;
            if(pageTwoCheckCount == pageList.size()){
                bAllCheck = true;
            }
            mSelectAllCheckBox.setChecked(bAllCheck);
        }
        return retCnt;
    }


    //从/proc/meminfo中读取内存信息
    private void showMemoryInfo() {
        // Reads only the first line of /proc/meminfo to get total memory and takes available
        // memory from ActivityManager. Both are then written, together with appCount, into the two
        // text views.
        BufferedReader br = null;
        // Get the info about the total memory.
        long totalMemory = 0L;
        long availMemory = 0L;
        String memInfo = null;
        try {
            br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String line = br.readLine();
            if ( line != null ) {
                memInfo = line;
            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if ( br != null ) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Takes the number between ':' and the first 'k' and divides it by 1024; for example,
        // "MemTotal: 2048000 kB" gives 2048000 / 1024 = 2000.
        totalMemory = Integer.parseInt(memInfo.substring(
                memInfo.indexOf(':') + 1, memInfo.indexOf('k')).trim()) / 1024L;
        //剩余内存
        availMemory = getAvailMemory();
        // The freed-memory toast appears only when a snapshot exists and memory grew. For example,
        // 500 MB before and 650 MB after passes the 150 MB difference in bytes.
        if ( temAvailMemory != 0 && temAvailMemory < availMemory ) {
            MemoryToastHelper.showFreedMemory(this, availMemory-temAvailMemory);
        }

        TextView processCountInfoView = (TextView) findViewById(R.id.idProcessCount);
        TextView processMemoryInfoView = (TextView) findViewById(R.id.idProcessMemory);
        String processCountInfo = String.format(this.getString(R.string.processManageProcessInfo), appCount);
        // Available bytes become megabytes through two divisions by 1024, while totalMemory was
        // already divided once from kB.
        String processMemoryInfo = String.format(this.getString(R.string.processManageMemoryInfo), availMemory/1024/1024, totalMemory);
        processCountInfoView.setText(processCountInfo);
        processMemoryInfoView.setText(processMemoryInfo);
    }


}
