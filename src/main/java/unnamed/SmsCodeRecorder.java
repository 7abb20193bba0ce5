package unnamed;

import java.util.HashMap;

/**
 * The send status of each anti-theft command SMS, by phone number and code, as
 * SmsSendResultReceiver reports it: "1" sent, "5" not sent. SmsSendTask reads it while it waits
 * for the lost phone's replies.
 */
public final class SmsCodeRecorder {
    private static SmsCodeRecorder instance;
    private final HashMap<String, String> statuses = new HashMap<>();

    public static synchronized SmsCodeRecorder getInstance() {
        if (instance == null) {
            instance = new SmsCodeRecorder();
        }
        return instance;
    }

    public final synchronized void updateStatus(String phone, String code, String status) {
        this.statuses.put(phone + "#" + code, status);
    }

    public final synchronized String getStatus(String phone, String code) {
        return this.statuses.get(phone + "#" + code);
    }
}
