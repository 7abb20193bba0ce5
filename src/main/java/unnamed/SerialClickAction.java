package unnamed;

import android.view.View;

import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity;

/**
 * OK buttons of the tip dialogs on the serial screen. kind 0: the storage permission hint, opens
 * the app's settings; kind 1: reset done, closes the screen with the reset result; kind 2: reset
 * confirmation, starts the reset.
 */
public final class SerialClickAction implements View.OnClickListener, TipDialogCallback {
    public final SerialCodeConfirmActivity activity;
    public final int kind;

    public SerialClickAction(SerialCodeConfirmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                SerialCodeConfirmActivity.invokeOpenAppSettings(activity, view);
                return;
            case 1:
                SerialCodeConfirmActivity.invokeFinishWithResetResult(activity, view);
                return;
            default:
                SerialCodeConfirmActivity.invokeStartResetSerialCode(activity, view);
        }
    }
}
