package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;

import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity;

/**
 * Work run on the thread pool for a screen, chosen by kind. 6: imports the picked contacts into
 * the privacy space (first: the contact list, second: the handler told when done); 7: saves the
 * serial screenshot to the gallery (first: the bitmap, second: the loading dialog).
 */
public final class InitTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public InitTask(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 6) {
            PrivacyMainActivity.runImport((PrivacyMainActivity) owner, (ContactList) first, (TaskHandler) second);
        } else {
            SerialCodeConfirmActivity.invokeSaveBitmapToGallery((SerialCodeConfirmActivity) owner, (Bitmap) first, (Dialog) second);
        }
    }
}
