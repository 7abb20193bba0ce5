package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the blacklist fragment: the entry's name (its address when it has none) over its address.
 * The list is the fragment's own, so a row removed there goes after notifyDataSetChanged.
 */
public final class SlideListAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList items;

    public SlideListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((StringPairRecord) items.get(position)).code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        StringPairRecord item = (StringPairRecord) items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.first.isEmpty() ? item.second : item.first);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.second);
        return view;
    }
}
