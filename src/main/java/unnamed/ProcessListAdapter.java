package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.procesManager.ProcessManageActivity;

/**
 * Rows of a process page: icon, app label, memory and CPU text and the tick box. The row and the
 * box carry the ItemValues as tag for the screen's listeners.
 */
public final class ProcessListAdapter extends BaseAdapter {
    public final ProcessManageActivity activity;
    public final Context context;
    public final ProcessItemList list;

    public ProcessListAdapter(ProcessManageActivity activity, Context context, ProcessItemList list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_li_mtt_mbt_rcheckbox, parent, false);
            activity.setListItemOnClick(view);
        }
        ItemValues item = list.get(position);
        view.setTag(item);
        ((ImageView) view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_limage)).setImageDrawable((Drawable) item.values.get(0));
        ((TextView) view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_mttext)).setText((String) item.values.get(2));
        // Key 7 is the memory in KB, key 10 the CPU text.
        String memory = context.getString(R.string.processManageMemory, item.values.get(7));
        ((TextView) view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_mbtext)).setText(memory + " " + item.values.get(10));
        view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_flag).setVisibility(View.GONE);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.layout_li_mtt_mbt_rcheckbox_checkbox);
        // The box is set without its listener, so restoring the state does not change the counts.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(item);
        checkBox.setChecked((Boolean) item.values.get(3));
        activity.setCheckBoxOnClick(checkBox);
        return view;
    }
}
