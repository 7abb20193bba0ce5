package unnamed;

import android.app.Dialog;

import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity;

/**
 * Steps of the serial screen that carry its loading dialog. kind 0: the reset succeeded; 1: the
 * reset failed; 2: asks the server to reset the serial (runs off the main thread); 3: the
 * screenshot was saved.
 */
public final class SerialDialogRunnable implements Runnable {
    public final SerialCodeConfirmActivity activity;
    public final Dialog dialog;
    public final int kind;

    public SerialDialogRunnable(SerialCodeConfirmActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SerialCodeConfirmActivity.invokeOnResetSuccess(activity, dialog);
                return;
            case 1:
                SerialCodeConfirmActivity.invokeShowResetError(activity, dialog);
                return;
            case 2:
                SerialCodeConfirmActivity.invokeVerifyAndResetSerial(activity, dialog);
                return;
            default:
                SerialCodeConfirmActivity.invokeOnScreenshotSaved(activity, dialog);
        }
    }
}
