package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.drarivik.duba.ibattery.dependence.AppContext;

/**
 * Receiver registration for API 33 and later, where a runtime receiver must say whether other
 * apps may reach it. The app's receivers only listen to its own broadcasts ("finishView", the
 * premium and traffic actions) and to its own alarms, so they are registered as not exported.
 */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // 4 is Context.RECEIVER_NOT_EXPORTED.
        context.registerReceiver(receiver, filter, 4);
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }

    /**
     * Makes sure the app's default notification channel exists before a screen posts its own
     * notification (API 26 and later).
     */
    public static void prepareNotificationChannel() {
        Context context = AppContext.getInstance();
        NotificationHelper.createChannel((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), context);
    }
}
