package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import jp.velberia.kmsplus.privacy.SettingsActivity;

/**
 * Closes the private space settings screen when the display turns off (DispatchingReceiver kind
 * 10); the screen unregisters receiver in onDestroy.
 */
public final class ScreenOffFinishController {
    public final SettingsActivity context;
    public DispatchingReceiver receiver;

    public ScreenOffFinishController(SettingsActivity context) {
        this.context = context;
    }

    public final void start() {
        receiver = new DispatchingReceiver(context, 10);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33) {
            // 2 is Context.RECEIVER_EXPORTED, as for the app lock screen's receiver.
            context.registerReceiver(receiver, filter, 2);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
