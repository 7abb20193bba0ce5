package unnamed;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Reads the message parts out of an SMS_RECEIVED broadcast.
 */
public abstract class SmsIntentHelper {
    public static SmsMessage[] extractSmsMessages(Intent intent) {
        return Telephony.Sms.Intents.getMessagesFromIntent(intent);
    }
}
