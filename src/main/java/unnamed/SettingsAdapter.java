package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over settings rows (ViewHost), shown in the order added.
 */
public final class SettingsAdapter extends BaseAdapter {
    public final ArrayList<ViewHost> items = new ArrayList<>();

    public final void add(ViewHost item) {
        items.add(item);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView();
    }
}
