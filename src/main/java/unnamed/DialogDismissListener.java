package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes a dialog from a button, or ends a dialog activity once its dialog is gone.
 * <ul>
 * <li>As a click listener (any kind): dismisses target, a Dialog (kind 1, the app-log report in
 * PhoneSafeService) or an AlertDialogBuilder (kinds 1 and 2, the traffic reset confirmations, and
 * 4, the review request).</li>
 * <li>As a dismiss listener (kind 1): finishes the target activity (DangerAppDialog), so no empty
 * screen stays behind the closed dialog.</li>
 * </ul>
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DialogDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.target instanceof AlertDialogBuilder) {
            ((AlertDialogBuilder) this.target).dismiss();
        } else {
            ((Dialog) this.target).dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((Activity) this.target).finish();
    }
}
