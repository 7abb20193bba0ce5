package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen it belongs to when the display turns off, so a locked or private screen is not
 * left open.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
    public final Activity activity;

    public ScreenOffReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
