package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * The same int cases as ClickDispatcher2, for a row view (13: a check-up row with danger opens the
 * danger list) or for a dialog button (26: the update dialog's confirm). A dialog click is handed
 * over without a view.
 */
public final class ButtonClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        new ClickDispatcher2(target, kind).onClick(v);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ClickDispatcher2(target, kind).onClick(null);
    }
}
