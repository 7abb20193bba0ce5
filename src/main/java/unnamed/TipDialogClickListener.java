package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Button listener of the tip dialog (layout_tip_dialog). The dialog is stored as the button's tag.
 * Case 0 (cancel) only dismisses it; case 1 dismisses it and then runs the View.OnClickListener;
 * case 2 dismisses it and then runs the TipDialogCallback. A null callback only dismisses.
 */
public final class TipDialogClickListener implements View.OnClickListener {
    public final Object callback;
    public final int type;

    public TipDialogClickListener(Object callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = (Dialog) view.getTag();
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (this.type) {
            case 0:
                return;
            case 1:
                if (this.callback != null) {
                    ((View.OnClickListener) this.callback).onClick(view);
                }
                return;
            default:
                if (this.callback != null) {
                    ((TipDialogCallback) this.callback).onClick(view);
                }
        }
    }
}
