/*
 * Menu click handler whose action is chosen by kind. Kind 0 treats the payload as a Button and
 * passes it with the item to MaterialButtonGroup.a. Any other kind treats the payload as a
 * RemoteAction and sends its PendingIntent. A throwable from either path is rethrown unchanged.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object payload;

    public MenuClickListener(Object remoteAction, int i) {
        kind = i;
        payload = remoteAction;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch (kind) {
                case 0:
                    return MaterialButtonGroup.a((Button) payload, menuItem);
                default:
                    PendingIntent pendingIntent = ((RemoteAction) payload).getActionIntent();
                    // From API 34 a cancelled PendingIntent is only logged. On older releases it
                    // is logged as well.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            // On API 34 and up, the intent is sent with a bundle built from basic
                            // ActivityOptions passed through ActivityOptionsHelper.prepareOptions.
                            pendingIntent.send(ActivityOptionsHelper.prepareOptions(ActivityOptions.makeBasic()).toBundle());

                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                        }
                    } else {
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                        }
                    }
                    // Reports the click as handled even when sending failed and was only logged.
                    return true;
            }
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees the path end; the helper itself does the
            // throwing.
            throw rethrowUnchecked(thrown);
        }
    }

    // Passes checked exceptions on without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is to an erased type parameter, so no runtime check happens. The original
        // throwable, checked or not, propagates as it is.
        throw (T) thrown;
    }
}
