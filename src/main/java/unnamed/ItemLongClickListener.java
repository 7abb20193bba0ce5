package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a blacklist row: consumed, so that it does not also open the row for editing.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
