package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver registration for API 33 and above, where an export flag must be given. Callers check
 * the SDK level first.
 */
public abstract class CompatReceiverUtils {
    /**
     * Flag 2 is Context.RECEIVER_EXPORTED, as for the home screen's own VPN status receiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }
}
