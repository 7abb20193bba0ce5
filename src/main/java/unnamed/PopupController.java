package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup shown under an anchor view; show() refreshes it when it is already open.
 */
public class PopupController {
    public final PopupWindow popup;
    public final View anchor;

    public PopupController(PopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public void show() {
        if (popup.isShowing()) {
            popup.update();
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
