package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over setting rows; each ViewHost supplies its own row view.
 */
public final class ViewHostAdapter extends BaseAdapter {
    public final List<ViewHost> items;

    public ViewHostAdapter(List<ViewHost> items) {
        this.items = items;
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
