package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.io.File;

/**
 * Walker over the shared storage used by the deep scans (CloudScanTask, DeepScanTask): start()
 * visits every file below the external storage directory, depth first, on the calling thread and
 * hands it to scanFile until scanFile asks to stop; then flushQuery and onFinish run. Also reads
 * the PDUs of an SMS_RECEIVED broadcast for the SMS receivers.
 */
public abstract class BackgroundTask2 {

    /**
     * The message parts carried by an SMS_RECEIVED intent, in order. An intent without PDUs gives
     * an empty array.
     */
    public static SmsMessage[] getSmsMessages(Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        return messages == null ? new SmsMessage[0] : messages;
    }

    public void start() {
        walk(Environment.getExternalStorageDirectory());
        flushQuery();
        onFinish();
    }

    /**
     * Returns false once scanFile has asked to stop. Unreadable folders are passed over.
     */
    private boolean walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!walk(file)) {
                    return false;
                }
            } else if (!scanFile(file.getName(), file.getPath(), file.isHidden())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called once after the walk, for work kept back during it (a batch not yet sent). Walkers
     * that keep nothing back have nothing to do here.
     */
    public void flushQuery() {
    }

    /**
     * skip is true for hidden files. Returns false to end the walk.
     */
    public abstract boolean scanFile(String fileName, String path, boolean skip);

    public abstract void onFinish();
}
