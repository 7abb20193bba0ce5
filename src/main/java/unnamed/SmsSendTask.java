package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import jp.velberia.kmsplus.burglar.BurglarHandleActivity;

/**
 * Sends the checked anti-theft commands of BurglarHandleActivity to the lost phone, each as
 * "code#password", and then watches the SMS inbox for the lost phone's replies for up to
 * TIMEOUT_MS. Each row shows its state as it changes: 1 sent, 6 not sent, 2 done, 3 refused,
 * 4 no reply in time. While it runs, SmsSendResultReceiver records the send result of each SMS in
 * SmsCodeRecorder, and a command whose SMS could not be sent shows 6. The activity forgets the task
 * when it ends, so the button can send again.
 */
public final class SmsSendTask extends AsyncTask<Handler, BurglarListItem, Void> {
    public static final long TIMEOUT_MS = 120000L;
    public static final long POLL_MS = 3000L;
    public final BurglarHandleActivity activity;
    public final String phoneNumber;
    public final String password;
    public final ArrayList<BurglarListItem> items = new ArrayList<>();
    public final SmsSendResultReceiver resultReceiver = new SmsSendResultReceiver();

    public SmsSendTask(BurglarHandleActivity activity) {
        this.activity = activity;
        this.phoneNumber = activity.getPhoneNumber();
        this.password = activity.getPassword();
        for (BurglarListItem item : BurglarHandleActivity.getItemList(activity)) {
            if (item.checkBox.isChecked()) {
                this.items.add(item);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        for (BurglarListItem item : this.items) {
            item.state = 0;
            item.stateImage.setVisibility(View.INVISIBLE);
            item.stateTextView.setVisibility(View.INVISIBLE);
        }
        IntentFilter filter = new IntentFilter("jp.velberia.kmsplus.burglar_delivered_sms");
        for (int index = 0; index < this.items.size(); index++) {
            filter.addAction("jp.velberia.kmsplus.burglar_send_sms_" + index);
        }
        Context context = this.activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(context, this.resultReceiver, filter);
        } else {
            context.registerReceiver(this.resultReceiver, filter);
        }
    }

    @Override
    public final Void doInBackground(Handler... handlers) {
        Context context = this.activity.getApplicationContext();
        long sentAt = System.currentTimeMillis();
        BurglarResultChecker checker = new BurglarResultChecker();
        int index = 0;
        for (BurglarListItem item : this.items) {
            Intent sent = new Intent("jp.velberia.kmsplus.burglar_send_sms_" + index);
            sent.setPackage(context.getPackageName());
            sent.putExtra("phonenum", this.phoneNumber);
            sent.putExtra("code", item.code);
            Intent delivered = new Intent("jp.velberia.kmsplus.burglar_delivered_sms");
            delivered.setPackage(context.getPackageName());
            SmsCodeRecorder.getInstance().updateStatus(this.phoneNumber, item.code, null);
            boolean handed = DeviceUtils.sendSmsParts(context, this.phoneNumber, this.password, item.code, sent, delivered);
            if (handed) {
                item.state = 1;
            } else {
                item.checkResult("5", null, checker);
            }
            publishProgress(item);
            index++;
        }
        long deadline = SystemClock.elapsedRealtime() + TIMEOUT_MS;
        while (!isCancelled() && waiting() && SystemClock.elapsedRealtime() < deadline) {
            SystemClock.sleep(POLL_MS);
            readReplies(context, sentAt, checker);
            for (BurglarListItem item : this.items) {
                String status = SmsCodeRecorder.getInstance().getStatus(this.phoneNumber, item.code);
                if (item.state == 1 && "5".equals(status)) {
                    item.checkResult(status, null, checker);
                    publishProgress(item);
                }
            }
        }
        for (BurglarListItem item : this.items) {
            if (item.state == 1) {
                item.state = 4;
                publishProgress(item);
            }
        }
        return null;
    }

    /** True while a sent command still has no answer. */
    private boolean waiting() {
        for (BurglarListItem item : this.items) {
            if (item.state == 1) {
                return true;
            }
        }
        return false;
    }

    /** Checks the inbox messages from the lost phone received since the commands went out. */
    private void readReplies(Context context, long sentAt, BurglarResultChecker checker) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"address", "body"}, "date>=?", new String[]{String.valueOf(sentAt)}, "date ASC");
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(0);
                if (address == null || !PhoneNumberUtils.compare(address, this.phoneNumber)) {
                    continue;
                }
                String body = cursor.getString(1);
                for (BurglarListItem item : this.items) {
                    if (item.state != 1) {
                        continue;
                    }
                    if (item.checkResult(body, null, checker) != 1) {
                        publishProgress(item);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("SmsSendTask", "read replies: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void onProgressUpdate(BurglarListItem... values) {
        for (BurglarListItem item : values) {
            item.showStatusText();
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        this.activity.getApplicationContext().unregisterReceiver(this.resultReceiver);
        BurglarHandleActivity.setSendTask(this.activity, null);
    }

    @Override
    public final void onCancelled() {
        this.activity.getApplicationContext().unregisterReceiver(this.resultReceiver);
        BurglarHandleActivity.setSendTask(this.activity, null);
    }
}
