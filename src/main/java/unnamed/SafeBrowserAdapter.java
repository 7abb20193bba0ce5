/*
 * A list adapter whose items each cache their own row view. The first getView call for an item
 * inflates the row, sets a fixed schedule title, hides or fills the value text and sets an arrow
 * image. Later calls return the cached view. The count and id come straight from the list and the
 * position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

public final class SafeBrowserAdapter extends BaseAdapter {
    /**
     * Must be assigned before the adapter is used, because getCount and getItem read it directly.
     */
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
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Every entry must be a BlueLightSettingItem, or the cast throws.
        BlueLightSettingItem item = (BlueLightSettingItem) items.get(position);
        item.getClass();
        // convertView is not reused. Each item builds its view once and keeps it for later calls.
        if (item.view == null) {
            View itemView = ((LayoutInflater) item.context.getSystemService("layout_inflater")).inflate(R.layout.layout_safebrowser_listitem, null);
            item.view = itemView;
            TextView titleView = (TextView)itemView.findViewById(R.id.layout_ltext_rtext_rimage_ltext);
            titleView.setText(R.string.bluelightcut_schedule);
            item.valueText = (TextView) item.view.findViewById(R.id.layout_ltext_rtext_rimage_rtext);
            // An empty value string hides the value view with GONE, so it takes no space in the
            // row.
            if (!TextUtils.isEmpty("")) {
                item.valueText.setText("");
            } else{
                item.valueText.setVisibility(View.GONE);
            }
            ImageView arrowView = (ImageView)item.view.findViewById(R.id.layout_ltext_rtext_rimage_rimage);
            arrowView.setBackgroundResource(R.drawable.arrow_right);
            Button addShortcutButton = (Button)item.view.findViewById(R.id.btn_add_shortcut);
        }
        return item.view;
    }
}
