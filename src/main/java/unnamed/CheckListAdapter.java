package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the phone check-up. Each item owns its view, so rows are never recycled.
 */
public final class CheckListAdapter extends BaseAdapter {
    public ArrayList<BaseExamItem> items;

    /**
     * The first row whose tag equals tag, or null.
     */
    public final BaseExamItem findItemByTag(String tag) {
        for (BaseExamItem item : items) {
            if (tag.equals(item.itemTag)) {
                return item;
            }
        }
        return null;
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
        return items.get(position).createView();
    }
}
