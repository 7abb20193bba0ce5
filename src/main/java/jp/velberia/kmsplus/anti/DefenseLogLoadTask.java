/*
 * Reads every defenselog row on a background thread and turns each into a display map. It
 * publishes one map at a time, so DefenseLogActivity's list grows as rows are read. onPreExecute
 * shows the activity's load progress, and onPostExecute hides it and sets the empty view;
 * onPostExecute runs only if the task was not cancelled. The activity's listItemData and sAdapter
 * must exist before execute is called.
 */
package jp.velberia.kmsplus.anti;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import unnamed.AntiScanDbHelper;
import unnamed.ColoredInfo;

public final class DefenseLogLoadTask extends AsyncTask<Void, HashMap<String, Object>, Void> {
    public final DefenseLogActivity activity;

    public DefenseLogLoadTask(final DefenseLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void[] none) {

        final DefenseLogActivity logActivity = activity;
        AntiScanDbHelper helper = new AntiScanDbHelper(logActivity, "anti_scan_db", null, 2, 1);
        final SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by id ascending gives a stable list order.
        Cursor cursor = db.query("defenselog", null, null, null, null, null, "id asc");
        PackageManager pm = logActivity.getPackageManager();
        int idIndex = cursor.getColumnIndex("id");
        int packagenameIndex = cursor.getColumnIndex("packagename");
        int stateIndex = cursor.getColumnIndex("sate");
        int actiontimeIndex = cursor.getColumnIndex("actiontime");
        int appNameIndex = cursor.getColumnIndex("appName");
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The check runs once per row, so DefenseLogActivity.onDestroy can stop the read
            // between rows.
            if (isCancelled()) {
                break;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", Integer.valueOf(cursor.getInt(idIndex)));
            map.put("AppName", cursor.getString(appNameIndex));
            map.put("PackageName", cursor.getString(packagenameIndex));
            try {
                map.put("Icon", pm.getApplicationIcon(cursor.getString(packagenameIndex)));
                // State codes 3, 2 and 1 become the danger, safe and unknown labels; any other
                // value leaves State unset.
                int state = cursor.getInt(stateIndex);
                if (state == 3) {
                    map.put("State", new ColoredInfo(logActivity.getString(R.string.app_danger), logActivity.getBaseContext().getColor(R.color.danger)));
                } else if (state == 2) {
                    map.put("State", new ColoredInfo(logActivity.getString(R.string.app_safe), logActivity.getBaseContext().getColor(R.color.normal)));
                } else if (state == 1) {
                    map.put("State", new ColoredInfo(logActivity.getString(R.string.app_unknown), logActivity.getBaseContext().getColor(R.color.normal)));
                }
            } catch (PackageManager.NameNotFoundException e) {
                String packagename = cursor.getString(packagenameIndex);
                Log.d("defenselog", "show failed: "+packagename);
                map.put("Icon", R.drawable.appmgr_installed);
                map.put("State", new ColoredInfo(logActivity.getString(R.string.app_uninstalled), logActivity.getBaseContext().getColor(R.color.normal)));
            }
            // DefenseLogActivity.updateList strips this prefix to find the row again.
            map.put("InstalledTime", logActivity.getString(R.string.app_installed_time)+" "+cursor.getString(actiontimeIndex));
            publishProgress(map);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.startShowLoadProgress();
    }

    @Override
    public void onProgressUpdate(HashMap<String, Object> values[]) {
        super.onProgressUpdate(values);
        final DefenseLogActivity logActivity = activity;
        // Each publishProgress call passes one map, so only values[0] is read.
        logActivity.listItemData.add(values[0]);
        logActivity.sAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        final DefenseLogActivity logActivity = activity;
        logActivity.stopShowLoadProgress();
        // The empty view is attached only after loading, so the empty message does not show while
        // rows are still arriving.
        logActivity.listView.setEmptyView(logActivity.findViewById(R.id.anti_scan_defense_log_empty_view));
    }
}
