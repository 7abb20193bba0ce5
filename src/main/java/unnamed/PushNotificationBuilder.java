package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Builds the notification of a server push on NotificationCompat. The caller fills the fields;
 * notification only carries the small icon, and the flags set here are added to the built
 * notification.
 */
public final class PushNotificationBuilder {
    /** Texts longer than this are cut, as the platform does for notification texts. */
    private static final int MAX_LENGTH = 5120;

    public final Notification notification = new Notification();
    public final Context context;
    public final String channelId;
    public CharSequence title;
    public CharSequence text;
    public PendingIntent contentIntent;
    public int priority;
    private int flags;
    private LongTextStyle style;

    public PushNotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    public void setFlag(int flag, boolean on) {
        if (on) {
            this.flags |= flag;
        } else {
            this.flags &= ~flag;
        }
    }

    public void setStyle(LongTextStyle style) {
        this.style = style;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setPriority(priority);
        if (style != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(style.text));
        }
        Notification built = builder.build();
        built.flags |= flags;
        return built;
    }
}
