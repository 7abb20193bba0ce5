package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup shown under an anchor view; show() refreshes it when it is already open. A press held
 * inside the open popup hides it through hideRunnable on handler (TouchHandler2 mode 1).
 */
public class PopupController {
    public final PopupWindow popup;
    public final View anchor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HideRunnable hideRunnable = new HideRunnable(this);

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
