package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

/**
 * List of ItemView rows (the app-report settings). Each row builds its view once: the title is the
 * row's string, the subtitle and the icon stay hidden until the row's bindViews shows them.
 */
public final class ItemListAdapter2 extends BaseAdapter {
    public ArrayList items;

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
        ItemView item = (ItemView) items.get(position);
        if (item.root == null) {
            item.root = LayoutInflater.from(item.context).inflate(R.layout.layout_item_view, parent, false);
            item.iconView = (ImageView) item.root.findViewById(R.id.item_view_icon);
            item.titleView = (TextView) item.root.findViewById(R.id.item_view_title);
            item.subtitleView = (TextView) item.root.findViewById(R.id.item_view_subtitle);
            item.titleView.setText(item.layoutId);
            item.bindViews();
        }
        return item.root;
    }
}
