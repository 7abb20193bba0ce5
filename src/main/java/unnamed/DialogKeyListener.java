package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.velberia.kmsplus.traffic.TrafficWarningDialog;
import jp.velberia.kmsplus.traffic.TrafficWarningMonthDialog;

/**
 * The back key on a dialog closes it: kind 0 a FingerprintBottomDialog, 1 the traffic warning
 * dialog and 2 the monthly traffic warning dialog, whose hosting activities finish with them.
 * Other keys are left to the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Object owner;
    public final int kind;

    public DialogKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (kind) {
            case 0:
                ((FingerprintBottomDialog) owner).dismiss();
                return true;
            case 1: {
                TrafficWarningDialog activity = (TrafficWarningDialog) owner;
                dialogInterface.cancel();
                activity.finish();
                return true;
            }
            default: {
                TrafficWarningMonthDialog activity = (TrafficWarningMonthDialog) owner;
                dialogInterface.cancel();
                activity.finish();
                return true;
            }
        }
    }
}
