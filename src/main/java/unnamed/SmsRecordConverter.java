package unnamed;

import android.content.ContentValues;
import android.telephony.SmsMessage;

/**
 * Between received message parts, SmsData and the sms table's columns.
 */
public abstract class SmsRecordConverter {
    /**
     * One unread inbox message from the parts of a received SMS; sender, protocol, status and
     * service centre come from the first part, the bodies are joined.
     */
    public static SmsData fromSmsMessages(SmsMessage[] messages) {
        SmsData sms = new SmsData();
        sms.address = messages[0].getOriginatingAddress();
        sms.date = System.currentTimeMillis();
        sms.protocol = messages[0].getProtocolIdentifier();
        sms.read = 0;
        sms.status = messages[0].getStatus();
        // 1 is the inbox type of the SMS provider.
        sms.type = 1;
        sms.replyPathPresent = 0;
        sms.serviceCenter = messages[0].getServiceCenterAddress();
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getDisplayMessageBody());
        }
        sms.body = body.toString();
        sms.locked = 0;
        sms.errorCode = 0;
        sms.seen = 0;
        return sms;
    }

    public static ContentValues toContentValues(SmsData sms) {
        ContentValues values = new ContentValues();
        values.put("address", sms.address);
        values.put("date", sms.date);
        values.put("protocol", sms.protocol);
        values.put("read", sms.read);
        values.put("status", sms.status);
        values.put("type", sms.type);
        values.put("reply_path_present", sms.replyPathPresent);
        values.put("body", sms.body);
        values.put("locked", sms.locked);
        values.put("error_code", sms.errorCode);
        values.put("seen", sms.seen);
        values.put("service_center", sms.serviceCenter);
        return values;
    }
}
