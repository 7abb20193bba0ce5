package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ikingsoftjp.mguard.R;

/**
 * Posts the app's status-bar notifications: block results, scheduled scans, privacy messages,
 * traffic and update notices. A tap opens intent. flags are Notification flags, e.g. 16
 * (FLAG_AUTO_CANCEL) for a notice that goes away when tapped and 34 (FLAG_ONGOING_EVENT |
 * FLAG_NO_CLEAR) for the traffic status that stays. An id of 0 posts a new notification; any other
 * id replaces the one posted under it. The id used is returned so callers can update it later.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "kms_notification";

    /** Ids for id 0; each call takes the next one, so notices do not replace each other. */
    private static int nextId = 1000;

    public NotificationHelper() {
    }

    public static int showNotification(Context context, String title, String message, Intent intent, int flags, int id) {
        return showNotification(context, title, message, R.drawable.notification_icon, intent, flags, id);
    }

    public static int show(Context context, String title, String message, Intent intent, int flags, int id) {
        return showNotification(context, title, message, intent, flags, id);
    }

    public static int showNotification(Context context, String title, String message, int icon, Intent intent, int flags, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(manager, context);
        int notificationId = id;
        if (notificationId == 0) {
            synchronized (NotificationHelper.class) {
                notificationId = nextId++;
            }
        }
        // The notification may come from a receiver or service, so the activity starts in a task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.flags |= flags;
        manager.notify(notificationId, notification);
        return notificationId;
    }

    /**
     * Creates the default channel on API 26 and later. Creating an existing channel again changes
     * nothing.
     */
    public static void createChannel(NotificationManager manager, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }
}
