/*
 * Serves a list of SwitchItemBase rows to a ListView, where each item owns its own view. getView
 * refreshes the item and hands back that view, ignoring convertView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter {
    public final ArrayList items;

    public ItemListAdapter()
    {
        super();
        this.items = new ArrayList();
    }

    public final void addItem(SwitchItemBase item)
    {
        this.items.add(item);
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids are positions, not values tied to the items.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        SwitchItemBase item = ((SwitchItemBase) this.items.get(position));
        // refresh runs on every bind, before the item's view is returned.
        item.refresh();
        return item.view;
    }
}
