package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.List;

/**
 * List adapter for three kinds of rows, fixed by the constructor: type 0 shows ItemBase rows and
 * type 1 ViewHost rows, each supplying its own view; type 2 shows the permission groups of a
 * PermissionManager (icon, name, number of apps holding one of the group's permissions).
 * getItem returns the row object itself, so click listeners can call it.
 */
public final class PermissionListAdapter extends BaseAdapter {
    public final int type;
    public final List items;
    public final PermissionManager manager;

    public PermissionListAdapter(List items, int type) {
        this.items = items;
        this.type = type;
        this.manager = null;
    }

    public PermissionListAdapter(PermissionManager manager) {
        this.items = null;
        this.type = 2;
        this.manager = manager;
    }

    @Override
    public final int getCount() {
        if (this.type == 2) {
            return this.manager.groups.size();
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (this.type == 2) {
            return this.manager.groups.get(position);
        }
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.type) {
            case 0:
                return ((ItemBase) this.items.get(position)).getView();
            case 1:
                return ((ViewHost) this.items.get(position)).getView();
            default:
                PermissionGroup group = this.manager.groups.get(position);
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_permission_group_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.layout_permission_group_item_icon)).setImageResource(group.iconRes);
                ((TextView) view.findViewById(R.id.layout_permission_group_item_title)).setText(group.title);
                ((TextView) view.findViewById(R.id.layout_permission_group_item_count)).setText(
                        parent.getContext().getString(R.string.permission_group_app_count, Integer.valueOf(group.packages.size())));
                return view;
        }
    }
}
