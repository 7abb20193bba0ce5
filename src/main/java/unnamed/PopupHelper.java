/*
 * Builds a z12 menu whose callback is an hv0 over this helper, plus an s22 popup for that menu at
 * the given anchor and position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PopupHelper {
    public final z12 menu;
    public final s22 popup;

    public PopupHelper(Context context, View anchor, int position) {
        z12 menuBuilder = new z12(context);
        this.menu = menuBuilder;
        menuBuilder.setCallback(new hv0(this));

        s22 helper = new s22(0, position, menuBuilder, context, anchor, false);
        helper.g = 17;
        helper.k = new xr2();
        this.popup = helper;
    }
}
