package unnamed;

import android.content.Context;
import android.view.View;

import com.ikingsoftjp.mguard.R;

/**
 * One tab of TabBar: its row view (layout_tabbar_node). The active tab's clickable area is marked
 * selected, and its background selector draws it highlighted.
 */
public final class TabNode {
    public Context context;
    public View layout;

    public final void setActive(boolean active) {
        this.layout.findViewById(R.id.idClickableArea).setSelected(active);
    }
}
