package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * One row of the settings lists (ItemListAdapter): title, summary, "new" badge, switch icon and
 * arrow. The row owns its view; the adapter calls refresh before showing it, and the list's click
 * listener calls onItemClick. Subclasses fill the views in bind and act in onToggle.
 */
public abstract class SwitchItemBase {
    public final View view;
    public final View itemLayout;
    public final TextView titleText;
    public final TextView summaryText;
    public final View newBadgeView;
    public final View switchImage;
    public final View arrowView;

    public SwitchItemBase(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_set_item, null);
        this.itemLayout = this.view.findViewById(R.id.set_item_layout);
        this.titleText = (TextView) this.view.findViewById(R.id.set_item_title);
        this.summaryText = (TextView) this.view.findViewById(R.id.set_item_summary);
        this.newBadgeView = this.view.findViewById(R.id.set_item_new);
        this.switchImage = this.view.findViewById(R.id.set_item_switch);
        this.arrowView = this.view.findViewById(R.id.set_item_arrow);
    }

    public final void refresh() {
        bind();
    }

    public final void onItemClick() {
        onToggle();
    }

    public abstract void bind();

    public abstract void onToggle();
}
