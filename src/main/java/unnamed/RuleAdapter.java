package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List of setting rows. Each RuleItem owns its view; getView refreshes it from the stored setting
 * and returns it, so rows are never recycled between positions.
 */
public final class RuleAdapter extends BaseAdapter {
    public final ArrayList<RuleItem> items = new ArrayList<>();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RuleItem item = this.items.get(position);
        item.refresh();
        return item.view;
    }
}
