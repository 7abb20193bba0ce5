package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.List;

/**
 * Watches the system SMS store. When a new inbox message appears, the pending events check it in
 * list order; the first event that claims it removes it from the inbox.
 */
public final class SmsInboxObserver extends ContentObserver {
    public Context context;
    public List pendingEvents;
    /** _id of the newest inbox message already checked, so a message is checked once. */
    public long lastMessageId = -1L;

    public SmsInboxObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Context context = this.context;
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"_id", "address"}, null, null, "_id DESC");
        } catch (SecurityException e) {
            Log.d("SmsInboxObserver", "SecurityException: " + e.getMessage());
            return;
        }
        if (cursor == null) {
            return;
        }
        long messageId = -1L;
        String address = null;
        if (cursor.moveToFirst()) {
            messageId = cursor.getLong(0);
            address = cursor.getString(1);
        }
        cursor.close();
        if (messageId == -1L || messageId == this.lastMessageId) {
            return;
        }
        this.lastMessageId = messageId;
        for (Object event : this.pendingEvents) {
            if (((ObserverEvent) event).handle(context, messageId, address)) {
                Log.d("SmsInboxObserver", "removed message " + messageId);
                return;
            }
        }
    }
}
