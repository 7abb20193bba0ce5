package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.velberia.kmsplus.burglar.BurglarSettingActivity;

/**
 * Shows the OptionItem rows of BurglarSettingActivity; each row supplies its own view.
 */
public final class OptionListAdapter extends BaseAdapter {
    public final BurglarSettingActivity activity;

    public OptionListAdapter(BurglarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return BurglarSettingActivity.getListItems(this.activity).size();
    }

    @Override
    public final Object getItem(int position) {
        return BurglarSettingActivity.getListItems(this.activity).get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return ((OptionItem) getItem(position)).getView();
    }
}
