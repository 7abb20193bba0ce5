/*
 * Builds and drives the app manager page: a list of installed apps, a spinner that chooses the
 * sort order, and a status line of counts and sizes. The constructor inflates the layout and wires
 * the spinner and the list adapter to appItems. refresh clears the totals and the list, then hands
 * the scan to the shared thread pool with a TaskHandler for the results. onActivityResult later
 * removes one uninstalled entry from both the list and the totals.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.appManager.AppManagerMainActivity;

public final class AppManagerListController extends AppPage {
    /**
     * Keys of each item map in appItems. KEY_APP_SIZE_F must hold a Double, because onActivityResult
     * unboxes it when subtracting.
     */
    public static final String KEY_APP_ICON = new String("app_icon");
    public static final String KEY_APP_NAME = new String("app_name");
    public static final String KEY_PACKAGE_NAME = new String("package_name");
    public static final String KEY_PACKAGE_SIZE = new String("package_size");
    public static final String KEY_PACKAGE_SIZE_D = new String("package_size_d");
    public static final String KEY_APP_SIZE_F = new String("app_size_f");
    public static final String KEY_CACHE_SIZE = new String("cache_size");
    public static final String KEY_CACHE_SIZE_D = new String("cache_size_d");
    public static final String KEY_ITEM_TYPE = new String("item_type");
    public List appList;
    public int sortMode;
    public AppManagerMainActivity activity;
    public HashMap currentItem;
    public View rootView;
    public ListView listView;
    public TextView statusView;
    public Context context;
    public final ArrayList appItems;
    /**
     * Starts true so that the first needsRefresh call returns true; refresh sets it to false.
     */
    public boolean scanComplete;
    public BlockListAdapter adapter;
    public final PackageinfoGetter pendingTasks;
    public int pendingCount;
    public double totalSize;

    public AppManagerListController(final AppManagerMainActivity activity, int sortMode) {
        this.sortMode = 0;
        this.activity = null;
        this.currentItem = null;
        this.listView = null;
        this.statusView = null;
        this.rootView = null;
        this.context = null;
        this.appItems = new ArrayList();
        this.adapter = null;
        new ArrayList();
        this.scanComplete = true;
        this.pendingTasks = new PackageinfoGetter();
        this.pendingCount = 0;
        this.totalSize = 0.0;
        this.activity = activity;
        this.sortMode = sortMode;
        this.rootView = activity.getLayoutInflater().inflate(R.layout.activity_app_manager, null);
        Context context = activity.getBaseContext();
        this.context = context;
        this.listView = (ListView) this.rootView.findViewById(R.id.activity_app_manager_listview);
        this.statusView = (TextView) this.rootView.findViewById(R.id.activity_app_manager_textview);
        // Spinner entries in this order: package name, package size, cache size; selections go to
        // SortSelectionListener.
        List<String> dataSource = new ArrayList();
        dataSource.add(context.getResources().getString(R.string.appManager_packagename));
        dataSource.add(context.getResources().getString(R.string.appManager_app_package_size));
        dataSource.add(context.getResources().getString(R.string.appManager_app_cache_size));
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, dataSource);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner spinner = (Spinner) this.rootView.findViewById(R.id.activity_app_manager_ranking_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SortSelectionListener(this, 0));
        // keys and ids are paired by index: the app name fills the first id, the package size the
        // second, the cache size the third and the icon the image view. Both arrays must keep the
        // same length and order.
        String[] keys = new String[]{KEY_APP_NAME, KEY_PACKAGE_SIZE, KEY_CACHE_SIZE, KEY_APP_ICON};
        int[] ids = new int[]{R.id.layout_li_mtt_mbt_rbutton_mttext, R.id.layout_li_mtt_mbt_rbutton_mbtext, R.id.layout_li_mtt_mbt_rbutton_mctext, R.id.layout_li_mtt_mbt_rbutton_limage};
        this.adapter = new BlockListAdapter(this, context, this.appItems, keys, ids);
        this.adapter.setViewBinder(new ImageViewBinder(0));
        this.listView.setAdapter(this.adapter);
        new DecimalFormat(".0");
    }

    @Override
    public final boolean needsRefresh() {
        return this.scanComplete;
    }

    @Override
    public final void onActivityResult(int type) {
        // Acts only for result type 0 and when currentItem is set; if the package is still
        // installed, nothing changes.
        if ((type == 0) && (this.currentItem != null)) {
            String packageName = (String) this.currentItem.get(KEY_PACKAGE_NAME);
            if (!DeviceUtils.isPackageInstalled(this.context, packageName)) {
                // Example: totalSize 120.5 with an item of 20.5 leaves 100.0, and pendingCount 5
                // becomes 4. Both values are clamped at zero, so repeated removals never show
                // negatives.
                this.totalSize -= (Double) this.currentItem.get(KEY_APP_SIZE_F);
                --this.pendingCount;
                if (this.totalSize <= 0.0) {
                    this.totalSize = 0.0;
                }

                if (this.pendingCount <= 0) {
                    this.pendingCount = 0;
                }

                // Below API 26 the status shows the count and the total size; from 26 on it shows
                // only the count, using a format string that takes one argument.
                int version = Build.VERSION.SDK_INT;
                if (version < 26) {
                    this.statusView.setText(String.format(this.context.getString(R.string.strAppManagerScanCompleted), this.pendingCount, this.totalSize));
                } else {
                    this.statusView.setText(String.format(this.context.getString(R.string.strAppManagerScanCompleted26), this.pendingCount));
                }

                // Removing this map instance from appItems and notifying the adapter drops the
                // row; the removal relies on it being the same object the list holds.
                this.appItems.remove(this.currentItem);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void refresh() {
        // These are reset before the background task starts, so results of a new scan are not
        // added to old totals or rows.
        scanComplete = false;
        pendingCount = 0;
        totalSize = 0.0;
        appItems.clear();
        TaskHandler h = new TaskHandler(this, 1);
        AppContext.getInstance().threadPool.execute(new ActionRunnable(7, this, h));
    }
}
