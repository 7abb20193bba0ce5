package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * One command row of BurglarHandleActivity: its icon, name and the SMS code it sends.
 */
public final class BurglarCommandItem extends BurglarListItem {

    public BurglarCommandItem(Context context, Handler handler, int iconRes, int titleRes, String code) {
        super(context, handler);
        this.code = code;
        this.iconView.setImageResource(iconRes);
        this.titleView.setText(titleRes);
        this.detailView.setText(code);
    }
}
