/*
 * Click listener whose mode picks an action: mode 0 clears traffic_total_table, mode 1 clears
 * traffic_wifi_total_table, and any other mode handles an app-list row. Both clearing paths follow
 * the same steps. They dismiss the dialog held in source and delete every row of the table under
 * the helper's lock. They then release the database, set a first-update flag, zero the saved last
 * value, and show a toast from the activity reached through target. The row path reads the
 * adapter's action: 0 toggles the check box and records its state, and 1 installs the APK at the
 * row's file path.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.appManager.PackageManagerActivity;

public final class TrafficClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object source;
    public final Object data;

    /**
     * The untyped fields change meaning with mode. For 0 and 1, target is a ClickDispatcher3,
     * source an AlertDialogBuilder and data a TrafficDefenseManager. Otherwise target is an
     * AppListAdapter2, source a CheckBox and data the row's HashMap.
     */
    public TrafficClickListener(Object target, int mode, Object source, Object data) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.data = data;
    }

    private final void clearWifiTraffic(View view) {
        ((AlertDialogBuilder) this.source).dismiss();
        TrafficDefenseManager trafficDefenseManager = (TrafficDefenseManager) this.data;
        MultiStateHolder trafficDatabase = MultiStateHolder.getInstance(trafficDefenseManager.context.getApplicationContext());
        SQLiteOpenHelper helper = trafficDatabase.acquireDatabase();
        // Opening, deleting and closing all happen while holding the helper's monitor. A delete
        // with a null where clause removes every row.
        synchronized (helper) {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            writableDatabase.delete("traffic_wifi_total_table", null, null);
            writableDatabase.close();
        }
        // Balances the acquireDatabase call, after the helper's database is closed.
        trafficDatabase.releaseDatabase();
        // The flag is set back to true together with the stored last value being zeroed.
        trafficDefenseManager.context.getSharedPreferences("traffic_wifi", Context.MODE_PRIVATE).edit().putBoolean("first_update_wifi", true).apply();
        trafficDefenseManager.saveLastWifiTraffic(0.0);
        // The toast context is the base context of the activity in the TrafficClearItem held by
        // the ClickDispatcher3 in target.
        Toast.makeText(((TrafficClearItem) ((ClickDispatcher3) this.target).target).activity.getBaseContext(), R.string.traffic_wifi_taffilc_has_been_deleted, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        Object data = this.data;
        Object source = this.source;
        switch (mode) {
            case 0:
                ((AlertDialogBuilder) source).dismiss();
                TrafficDefenseManager trafficDefenseManager = (TrafficDefenseManager) data;
                MultiStateHolder trafficDatabase = MultiStateHolder.getInstance(trafficDefenseManager.context.getApplicationContext());
                SQLiteOpenHelper helper = trafficDatabase.acquireDatabase();
                synchronized (helper) {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    writableDatabase.delete("traffic_total_table", null, null);
                    writableDatabase.close();
                }
                trafficDatabase.releaseDatabase();
                // Mirrors the Wi-Fi path: first_update goes in the private traffic preferences,
                // and the saved last value is zeroed next.
                trafficDefenseManager.context.getSharedPreferences("traffic", Context.MODE_PRIVATE).edit().putBoolean("first_update", true).apply();
                trafficDefenseManager.saveLastTraffic(0.0);
                Toast.makeText(((TrafficClearItem) ((ClickDispatcher3) target).target).activity.getBaseContext(), R.string.traffic_mobile_taffilc_has_been_deleted, Toast.LENGTH_LONG).show();
                break;
            case 1:
                // Same steps as case 0, run against the Wi-Fi table, the traffic_wifi preferences
                // and the Wi-Fi last value.
                clearWifiTraffic(view);
                break;
            default:
                HashMap map = (HashMap) data;
                CheckBox checkBox = (CheckBox) source;
                AppListAdapter2 appListAdapter2 = (AppListAdapter2) target;
                int action = appListAdapter2.action;
                // Action 0 toggles the box, and action 1 installs. Any other action does nothing.
                if (action == 0) {
                    checkBox.setChecked(!checkBox.isChecked());
                    // Stores the state read after the toggle, so the map entry under
                    // getListNodeChecked matches the box. Example: an unchecked box becomes
                    // checked and stores true.
                    map.put(PackageManagerActivity.getListNodeChecked(), checkBox.isChecked());
                } else if (action == 1) {
                    // The APK path is read from the row map under getListNodeFilePath. The final 0
                    // is passed straight to installApk.
                    AppUtils2.installApk(appListAdapter2.context, (String) map.get(PackageManagerActivity.getListNodeFilePath()), 0);
                }
                break;
        }
    }
}
