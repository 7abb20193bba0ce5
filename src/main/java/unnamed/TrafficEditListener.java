package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

/**
 * Stores a traffic amount entered on TrafficSettingActivity, in MB, with the unit it was entered
 * in (1 MB, 2 GB): kind 0 the monthly limit, 1 the base traffic already used this cycle, 2 the
 * daily limit. The limits' list is then redrawn and the traffic notification updated.
 */
public final class TrafficEditListener implements IndexedValueListener {
    public final TrafficSettingActivity activity;
    public final int kind;

    public TrafficEditListener(TrafficSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(int unit, long value) {
        SharedPreferences.Editor editor = activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit();
        switch (kind) {
            case 0:
                editor.putLong("month_traffic", value);
                editor.putInt("month_traffic_unit", unit);
                break;
            case 1:
                editor.putLong("base_traffic", value);
                editor.putInt("base_traffic_unit", unit);
                break;
            default:
                editor.putLong("day_limit_traffic", value);
                break;
        }
        editor.commit();
        ListView listView = (ListView) activity.findViewById(R.id.listview2);
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        TrafficDefenseManager.getInstance(activity.getBaseContext()).updateNotification();
    }
}
