package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Small notification builder for the app's status notifications (protection status, blue light
 * switch). Callers set the icon and an optional custom view on the template notification, the
 * content text and flags, then build on the given channel (null before API 26).
 */
public final class NotificationBuilder {
    /** Longest text the system keeps in a notification field. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Template: icon, contentView and flags are copied into the built notification. */
    public final Notification notification = new Notification();
    public CharSequence contentText;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final void setFlag(int mask, boolean value) {
        if (value) {
            this.notification.flags |= mask;
        } else {
            this.notification.flags &= ~mask;
        }
    }

    public final Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId);
        builder.setSmallIcon(this.notification.icon);
        builder.setWhen(this.notification.when);
        if (this.contentText != null) {
            builder.setContentText(this.contentText);
        }
        if (this.notification.contentView != null) {
            builder.setCustomContentView(this.notification.contentView);
        }
        Notification result = builder.build();
        result.flags |= this.notification.flags;
        return result;
    }
}
