/*
 * Routes dialog cancel events and button clicks according to an integer kind. On cancel with kind
 * 0, the target is a DialogFragment and its own onCancel receives the fragment's live dialog. On
 * cancel with any other kind, the target is an ActivityDialogHolder whose activity is finished. A
 * click casts the target to a Dialog and dismisses it whatever the kind, so the target's type must
 * match the events the listener is registered for.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Cancel handling by kind. As a button listener it closes the dialog it holds (the cancel button
 * of BurglarOpenSetActivity's code dialog).
 */
final public class CancelListener implements DialogInterface.OnCancelListener, View.OnClickListener {
    
    public final Object target;

    public final int kind;
    
    public CancelListener(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialog) {
        switch (kind) {
            case 0:
                
                
                final DialogFragment df = (DialogFragment) target;
                final Dialog mDialog = df.getDialog();
                // getDialog can return null once the fragment has no dialog, and in that case
                // nothing is forwarded.
                if (mDialog != null) {
                    df.onCancel(mDialog);
                }
                
                break;
            default :
                final Activity activity = ((ActivityDialogHolder)target).activity;
                if (CommonUtils.isNotNull(activity)) {
                    activity.finish();
                }
                
        }
    }

    @Override
    public final void onClick(final View view) {
        ((Dialog) target).dismiss();
    }
}
