package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.appManager.PackageManagerActivity;

/**
 * One list of PackageManagerActivity: APK files found on the storage, each row with its icon,
 * description, size and a check box. action is the tab the list belongs to and says what a tap
 * on a row does (see TrafficClickListener): 0 (installed packages) ticks the row for deleting, 1
 * (not installed) installs the APK.
 */
public final class AppListAdapter2 extends SimpleAdapter {
    public final Context context;
    public final PackageManagerActivity activity;
    public final List<? extends HashMap<String, ?>> data;
    public final int action;

    public AppListAdapter2(Context context, PackageManagerActivity activity, List<? extends HashMap<String, ?>> data,
                           String[] from, int[] to, int action) {
        super(context, data, R.layout.layout_li_mtt_mbt_rcheckbox, from, to);
        this.context = context;
        this.activity = activity;
        this.data = data;
        this.action = action;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        HashMap map = data.get(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_checkbox);
        checkBox.setChecked(Boolean.TRUE.equals(map.get(PackageManagerActivity.getListNodeChecked())));
        view.setOnClickListener(new TrafficClickListener(this, 2, checkBox, map));
        return view;
    }
}
