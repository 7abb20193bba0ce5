package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.push.PushParser;

/**
 * Posts a push notice as a notification; tapping it opens the notice's dialog
 * (PushParser.ShowNotifyDialogWhenNotifyClicked) with the destination as its action.
 */
public final class NotifyHelper {
    private static final String CHANNEL_ID = "KMS_PUSH_CHANNEL";
    private static final int NOTIFICATION_ID = 101;

    private NotifyHelper() {
    }

    public static void show(Context context, int type, String title, String content, String destination) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(context, PushParser.ShowNotifyDialogWhenNotifyClicked.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("action", destination);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("positive_button", context.getString(android.R.string.ok));
        intent.putExtra("native_button", context.getString(android.R.string.cancel));
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_icon_5plus)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
