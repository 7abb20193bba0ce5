package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import jp.velberia.kmsplus.appLock.SettingActivity;

/**
 * Closes the app lock settings screen when the display turns off; the screen unregisters receiver
 * in onDestroy.
 */
public final class ScreenOffFinisher {
    public final SettingActivity activity;
    public ScreenOffReceiver receiver;

    public ScreenOffFinisher(SettingActivity activity) {
        this.activity = activity;
    }

    public final void registerReceiver() {
        receiver = new ScreenOffReceiver(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33) {
            // 2 is Context.RECEIVER_EXPORTED, as for the app lock screen's receiver.
            activity.registerReceiver(receiver, filter, 2);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }
}
