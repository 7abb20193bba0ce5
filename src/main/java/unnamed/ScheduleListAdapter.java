package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the blue light schedule screen; each ViewNode builds its own row view.
 */
public final class ScheduleListAdapter extends BaseAdapter {
    public ArrayList<ViewNode> items;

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
        return items.get(position).createView();
    }
}
