/*
 * Lists defense-log rows from the anti_scan_db database and deletes single rows. onCreate builds
 * the list, then a DefenseLogLoadTask fills listItemData and sAdapter; these fields are
 * package-visible because that task writes to them. Tapping a row shows a confirmation dialog, and
 * removeLogItem(position) removes that row from both the table and the list.
 */
package jp.velberia.kmsplus.anti;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.AntiScanDbHelper;
import unnamed.AppUtils;
import unnamed.ImageViewBinder;
import unnamed.PositionClickListener;

public class DefenseLogActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    SimpleAdapter sAdapter;
    List<HashMap<String, Object>> listItemData;
    CornerListView listView;
    DefenseLogLoadTask loadTask;

    public static void removeLogItem(DefenseLogActivity activity, int position) {
        activity.updateList(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt the task; its loop checks isCancelled before each row.
        if (loadTask != null)
            loadTask.cancel(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.app_defense_log_titile);
        setCustomContentView(R.layout.activity_anti_scan_defense_log);
        super.onCreate(savedInstanceState);
        initListView();
        loadTask = new DefenseLogLoadTask(this);
        loadTask.execute();
    }

    private void initListView() {
        listItemData = new ArrayList<HashMap<String, Object>>();
        sAdapter = new SimpleAdapter(this, listItemData, R.layout.layout_li_mtt_mbt_rt_ri,
                new String[]{"Icon", "AppName", "InstalledTime", "State"},
                new int[]{R.id.image1, R.id.text1, R.id.text2, R.id.text3});
        sAdapter.setViewBinder(new ImageViewBinder(0));
        listView = (CornerListView) findViewById(R.id.anti_scan_defense_log_listview);
        listView.setAdapter(sAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        AppUtils.showTipDialogByResId(this,
                R.string.delete_defenselog_dialog_title,
                R.string.delete_defenselog_dialog_msg,
                new PositionClickListener(position, 1, this));
    }

    /**
     * The log row is found by its displayed time. Stripping the "app_installed_time " prefix that
     * DefenseLogLoadTask added recovers the stored actiontime.
     */
    private void updateList(int position) {
        HashMap<String, Object> appInfo = listItemData.get(position);
        String date = (String) appInfo.get("InstalledTime");
        date = date.replace(getString(R.string.app_installed_time) + " ", "");
        deleteLog(date);
        listItemData.remove(position);
        sAdapter.notifyDataSetChanged();
    }

    private void deleteLog(String date) {
        AntiScanDbHelper helper = new AntiScanDbHelper(this, "anti_scan_db", null, 2, 1);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The match is on actiontime alone, so every row with that exact time is deleted.
        db.delete("defenselog", "actiontime=?", new String[]{date});
        db.close();
    }
}
