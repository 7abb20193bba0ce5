package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Closes a screen that shows private data (the contact picker) as soon as the display turns off,
 * so it is not open when the phone is unlocked again. register() starts listening; the screen
 * unregisters receiver through context in onDestroy.
 */
public final class ScreenOffFinishHelper {
    public final Context context;
    public DispatchingReceiver receiver;

    public ScreenOffFinishHelper(Activity activity) {
        this.context = activity;
    }

    public final void register() {
        ActivityHolder holder = new ActivityHolder();
        holder.activity = (Activity) this.context;
        // Case 10 of DispatchingReceiver finishes the holder's activity.
        this.receiver = new DispatchingReceiver(holder, 10);
        // ACTION_SCREEN_OFF is sent by the system only, so the receiver needs no export flag.
        this.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
    }
}
