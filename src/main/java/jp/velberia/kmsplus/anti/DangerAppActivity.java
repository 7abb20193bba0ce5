/*
 * Lists the apps and APK files held in the shared scan-result cache and updates their rows when an
 * uninstall or delete result comes back. onCreate fetches the cache, and initDangerAppList builds
 * the adapter and submits a BackgroundTask to the app thread pool. loadData walks the cache
 * entries, turns each into a row map through putMap, and sends rows to the handler in batches;
 * appendData and addData are what append a batch to the list. After the walk, entries already
 * uninstalled, deleted or unreadable are dropped from the cache. onActivityResult reads the row at
 * selectPosition, so that position must be set before an action is started.
 */
package jp.velberia.kmsplus.anti;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppInfo;
import unnamed.BackgroundTask;
import unnamed.ColoredInfo;
import unnamed.FeatureFlags;
import unnamed.ImageViewBinder;
import unnamed.ItemClickListener;
import unnamed.ScanLogCache;
import unnamed.TaskHandler;

public class DangerAppActivity extends BaseActivity {
    /**
     * The first message code carries a batch of row maps, and the second carries no payload for an
     * empty result.
     */
    private static final int MSG_UPDATE_LISTVIEW = 1;
    private static final int MSG_NO_DATA = 2;
    private ListView dangerAppListView;

    private SimpleAdapter dangerAppListAdapter;

    private ScanLogCache scanResult;
    /**
     * onPause sets this to end a running loadData loop early, and loadData clears it when it
     * starts.
     */
    private boolean loadStop;
    /**
     * Adapter position of the row the user last acted on; onActivityResult reads this row for both
     * request codes.
     */
    private int selectPosition;
    private List<HashMap<String, Object>> dangerApplist;
    private Uri uri = null;

    private Handler handler = new TaskHandler(this, 5);

    /**
     * Appends a batch to the adapter's backing list and redraws it, so it must run on the UI
     * thread.
     */
    private void addData(List<HashMap<String, Object>> d) {
        dangerApplist.addAll(d);
        dangerAppListAdapter.notifyDataSetChanged();
    }

    /**
     * These static bridges give code outside the class access to private members and methods.
     */
    public static void startLoadData(DangerAppActivity activity) {
        activity.loadData();
    }

    public static ListView getDangerAppListView(DangerAppActivity activity) {
        return activity.dangerAppListView;
    }

    public static ScanLogCache getScanResult(DangerAppActivity activity) {
        return activity.scanResult;
    }

    public static void setSelectPosition(DangerAppActivity activity, int selectPosition) {
        activity.selectPosition = selectPosition;
    }

    public static void appendData(DangerAppActivity activity, List list) {
        activity.addData(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a document-tree grant, which is used to delete the selected row's
        // APK file through the Storage Access Framework.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            String packageName;
            HashMap<String, Object> map = (HashMap<String, Object>) dangerAppListAdapter.getItem(selectPosition);
            String filePath = (String) map.get("filepath");
            // Strips the volume prefix, so "/storage/1234-ABCD/Download/x.apk" becomes
            // "Download/x.apk"; packageName here holds a path relative to the volume root.
            Pattern p = Pattern.compile("/storage/([A-z0-9]|-)+/");
            Matcher matcher = p.matcher(filePath);
            packageName = matcher.replaceAll("");
            // Making the grant persistable keeps access to the tree after this result and across
            // process restarts.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = data.getData();
            String sdcardId = getSdcardId(uri);
            // Builds a document id of the form volume:relative path, for example
            // "1234-ABCD:Download/x.apk", inside the granted tree.
            Uri newdata = DocumentsContract.buildDocumentUriUsingTree(uri, sdcardId + ":" + packageName);
            if (FeatureFlags.isEnabled(107)) {
                // A failed delete leaves the row and the cache entry as they are.
                try {
                    DocumentsContract.deleteDocument(getContentResolver(), newdata);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The entry is stored under the full filepath, not the relative path computed above.
            AppInfo appInfo = (AppInfo) scanResult.entries.get(filePath);
            // limitOffset 4 makes putMap show the deleted label on a later load; the visible row
            // is updated here and the entry is then dropped from the cache.
            appInfo.result.limitOffset = 4;
            map.put("AppOperator", new ColoredInfo(getString(R.string.deleted_danger_app), getColor(R.color.normal)));
            dangerAppListAdapter.notifyDataSetChanged();
            scanResult.removeEntry(appInfo.filePath);
        }
        // Request code 0 follows an uninstall attempt. The result code is not checked; the row is
        // marked uninstalled only if the entry's file no longer exists.
        if (0 == requestCode) {
            HashMap<String, Object> map = (HashMap<String, Object>) dangerAppListAdapter.getItem(selectPosition);
            String filePath = (String) map.get("filepath");
            AppInfo appInfo = (AppInfo) scanResult.entries.get(filePath);
            File file = new File(appInfo.filePath);
            if (!file.exists()) {
                map.put("AppOperator", new ColoredInfo(getString(R.string.uninstalled_danger_app), getColor(R.color.normal)));
                dangerAppListAdapter.notifyDataSetChanged();
                scanResult.removeEntry(appInfo.filePath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Collects the path segment after the last '/', ignoring a trailing ':'
    private String getSdcardId(Uri uri) {
        String j = uri.getPath();
        String uid = "";
        // Example: the path "/tree/1234-ABCD:" skips its final ':' and collects characters back to
        // the '/', giving "1234-ABCD". With no '/', the whole path minus that colon is returned.
        for (int i = j.length(); i != 0; i--) {
            if ((i == j.length()) && (j.charAt(i - 1) == ':')) {
                continue;
            } else if (j.charAt(i - 1) == '/') {
                break;
            } else {
                uid = j.charAt(i - 1) + uid;
            }
        }
        return uid;
    }

    /**
     * 已安装包 获取安装包的图标
     * @param packageName 安装包的名称
     * @return 安装包的图标
     */
    private Drawable getInstallAppIcon(String packageName) {
        try {
            return getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found falls back to the platform's default app icon.
            return getDrawable(android.R.drawable.sym_def_app_icon);
        }
    }

    /**
     * 未安装包 获取安装包的图标
     */
    private Drawable getUninstalledAppIcon(ApplicationInfo info) {
        return info.loadIcon(getPackageManager());
    }

    /**
     * 已安装包 获取安装软件名称
     * @return 安装包的名称
     */
    private String getInstalledAppName(String packageName) {
        try {
            return getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package shows its package name instead of a label.
            return packageName;
        }
    }

    /**
     * 未安装包 获取未安装包的信息
     * @param sourceDir 文件名称
     * @return 安装包的信息
     */
    private ApplicationInfo getUninstalledAppInfo(String sourceDir) {
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(sourceDir,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Pointing both source dirs at the archive lets loadIcon and getApplicationLabel read
        // resources from the uninstalled APK. A null return means the file could not be parsed as
        // a package.
        appInfo.sourceDir = sourceDir;
        appInfo.publicSourceDir = sourceDir;
        return appInfo;
    }

    /**
     * 未安装包 获取未安装包的名称
     **/
    private String getUninstalledAppName(ApplicationInfo appinfo) {
        try {
            return getPackageManager().getApplicationLabel(appinfo).toString();
        } catch (Exception e) {
            return appinfo.packageName;
        }
    }

    private void initDangerAppList() {
        dangerAppListView = (ListView) findViewById(R.id.danger_app_listview);
        dangerApplist = new ArrayList<HashMap<String, Object>>();
        dangerAppListAdapter = new SimpleAdapter(this, dangerApplist, R.layout.layout_li_mtt_mbt_rt_ri,
                new String[]{"AppIcon", "AppName", "state", "AppOperator"},
                new int[]{R.id.image1, R.id.text1, R.id.text2, R.id.text3});
        dangerAppListAdapter.setViewBinder(new ImageViewBinder(0));
        dangerAppListView.setAdapter(dangerAppListAdapter);
        dangerAppListView.setOnItemClickListener(new ItemClickListener(this, 4));
        // The task runs on the shared thread pool, not on the UI thread.
        AppContext.getInstance().threadPool.execute(new BackgroundTask(this, 17));
    }

    /**
     * Any installed version counts, and flag 0 requests no extra package details.
     */
    private boolean isPkgInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadData() {
        // Resetting the flag keeps an earlier onPause from stopping this load at once.
        loadStop = false;
        Map<String, AppInfo> appInfos = scanResult.entries;
        // The cache map's lock is held for the whole walk and for the removals after it, so other
        // code locking the same map waits until loading ends.
        synchronized (appInfos) {

            List<HashMap<String, Object>> packageNameList = null;
            List<String> cList = new ArrayList<String>();
            for (String key : appInfos.keySet()) {
                if (loadStop) {
                    break;
                }
                // A batch list is created only when needed; after a batch is sent, the reference
                // is cleared and the next row starts a new list.
                if (packageNameList == null) {
                    packageNameList = new ArrayList<HashMap<String, Object>>();
                }
                AppInfo appInfo = appInfos.get(key);

                HashMap<String, Object> map = new HashMap<String, Object>();
                int iPutMap = putMap(map, appInfo);
                // A putMap result of 0 drops the entry without a row. A result of 1 falls through
                // to add the row and also drops the entry, and 2 only adds the row.
                switch (iPutMap) {
                    case 0:
                        cList.add(appInfo.filePath);
                        break;
                    case 1:
                        cList.add(appInfo.filePath);
                    case 2:
                        packageNameList.add(map);
                        // A batch is sent once it holds 11 rows, so the list fills in steps while
                        // the walk continues.
                        if (packageNameList.size() > 10) {
                            handler.sendMessage(Message.obtain(handler, MSG_UPDATE_LISTVIEW, packageNameList));
                            packageNameList = null;
                        }
                }
            }
            // Removals wait until the key-set loop has finished, which keeps changes to the cache
            // out of the iteration.
            for(String path : cList) {
                scanResult.removeEntry(path);
            }
            // The remaining partial batch is sent here; if no batch is pending, MSG_NO_DATA is
            // sent instead.
            if (packageNameList != null && packageNameList.size() != 0) {
                handler.sendMessage(Message.obtain(handler, MSG_UPDATE_LISTVIEW, packageNameList));
            } else {
                handler.sendMessage(Message.obtain(handler, MSG_NO_DATA, null));
            }
        }
    }

    /**
     * Fills one row map and returns 0, 1 or 2 in the form loadData switches on. Example: an entry
     * marked installed whose package is gone gets limitOffset 2, shows the uninstalled label and
     * returns 1, so its row is shown once and the entry leaves the cache.
     */
    private int putMap(HashMap<String, Object> map, AppInfo appInfo) {
        // onActivityResult uses the filepath key to find the cache entry again.
        map.put("filepath", appInfo.filePath);
        if (appInfo.installed) {
            if (!isPkgInstalled(appInfo.packageName)) {
                appInfo.result.limitOffset = 2;
            }
            map.put("state", getString(R.string.installed_process));
            map.put("AppIcon", getInstallAppIcon(appInfo.packageName));
            map.put("AppName", getInstalledAppName(appInfo.packageName));
        } else {
            map.put("state", getString(R.string.apk_file));
            ApplicationInfo info = getUninstalledAppInfo(appInfo.filePath);
            if (info == null) {
                // An APK that cannot be parsed gets no row because its map is discarded.
                return 0;
            }
            map.put("AppIcon", getUninstalledAppIcon(info));
            map.put("AppName", getUninstalledAppName(info));
        }

        // limitOffset 1 and 3 ask for an uninstall or a delete in the danger colour, and 2 and 4
        // show a finished state. Any other value leaves AppOperator unset.
        switch (appInfo.result.limitOffset) {
            case 1:
                map.put("AppOperator", new ColoredInfo(getString(R.string.uninstall_danger_app), getColor(R.color.danger)));
                break;
            case 3:
                map.put("AppOperator", new ColoredInfo(getString(R.string.delete_danger_app), getColor(R.color.danger)));
                break;
            case 2:
                map.put("AppOperator", new ColoredInfo(getString(R.string.uninstalled_danger_app), getColor(R.color.normal)));
                return 1;
            case 4:
                map.put("AppOperator", new ColoredInfo(getString(R.string.deleted_danger_app), getColor(R.color.normal)));
                return 1;
            default:
                return 2;
        }
        return 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a loadData walk at its next key so the cache does not stay locked after the screen
        // is left.
        loadStop = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.danger_app_list_title);
        setCustomContentView(R.layout.activity_anti_scan_danger_app);
        super.onCreate(savedInstanceState);
        // loadData reads scanResult, so it is set before the list and its background work are
        // created.
        scanResult = ScanLogCache.getInstance(getApplicationContext());
        startShowLoadProgress();
        initDangerAppList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
