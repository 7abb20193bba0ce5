package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog together with its screen and content view, for the listeners that act on it and for
 * the "finishView" receiver (DispatchingReceiver kind 3) that dismisses it.
 */
public final class DialogHolder {
    public final int kind;
    public Activity host;
    public View contentView;
    public Dialog dialog;

    public DialogHolder(int kind) {
        this.kind = kind;
    }
}
