package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * One check SmsInboxObserver runs on a newly stored inbox message. Kind 0 removes messages from a
 * privacy contact (PrivacySmsReceiver already keeps them in privacy.db); any other kind removes
 * messages from a blocked number while blocking is on (MySmsReceiver keeps them in block.db).
 */
public final class ObserverEvent {
    public final int kind;

    public ObserverEvent(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true when the message belonged to this check and was deleted from the inbox.
     */
    public final boolean handle(Context context, long messageId, String address) {
        if (address == null) {
            return false;
        }
        switch (this.kind) {
            case 0:
                if (PrivacyContactDb.findPrivacyContactId(context, address) == -1L) {
                    return false;
                }
                break;
            default: {
                if (!ContextHolder.getTrafficInstance(context).isBlockOpened()) {
                    return false;
                }
                // Same number check as the SMS blocking handler of MySmsReceiver.
                boolean blocked;
                if (HexUtils.isStrictMode(context)) {
                    blocked = HexUtils.isBlockedNumber(context, address, 2);
                } else {
                    blocked = HexUtils.isBlockedNumber(context, address, 1);
                }
                if (!blocked) {
                    return false;
                }
                break;
            }
        }
        try {
            // Only the default SMS app may write to the provider; elsewhere nothing is deleted.
            return context.getContentResolver().delete(Uri.parse("content://sms/" + messageId), null, null) > 0;
        } catch (SecurityException e) {
            Log.d("SmsInboxObserver", "SecurityException: " + e.getMessage());
            return false;
        }
    }
}
