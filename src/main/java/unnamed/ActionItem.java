package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * A row of a settings list: a title, an optional icon on the right, and the views a row may show
 * its state in: a value text, a switch image and an action button, all hidden until the row's
 * refreshValue shows them. The view is built once; refreshValue runs each time the list asks for
 * it, so the row shows the stored settings.
 */
public abstract class ActionItem {
    public final Context context;
    public final int titleResId;
    public final int iconResId;
    public View view;
    public TextView valueView;
    public ImageView switchView;
    public View actionView;

    public ActionItem(Context context, int titleResId, int iconResId) {
        this.context = context;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_action_item, null);
            ((TextView) view.findViewById(R.id.action_item_title)).setText(titleResId);
            ImageView icon = (ImageView) view.findViewById(R.id.action_item_icon);
            if (iconResId != 0) {
                icon.setBackgroundResource(iconResId);
            } else {
                icon.setVisibility(View.GONE);
            }
            valueView = (TextView) view.findViewById(R.id.action_item_value);
            switchView = (ImageView) view.findViewById(R.id.action_item_switch);
            actionView = view.findViewById(R.id.action_item_action);
        }
        refreshValue();
        return view;
    }

    /**
     * A tap on the row.
     */
    public final void onClick() {
        onItemClick();
    }

    public abstract void onItemClick();

    /**
     * Shows the row's current setting.
     */
    public abstract void refreshValue();
}
