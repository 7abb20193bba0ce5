/*
 * Receives broadcasts about sent SMS messages and records the outcome in SmsCodeRecorder for the
 * phone number and code carried as extras, showing a toast on success.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

public final class SmsSendResultReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions are matched by prefix, so any suffix after the prefix is accepted.
        if (intent.getAction().startsWith("jp.velberia.kmsplus.burglar_send_sms_")) {
            String phone = intent.getStringExtra("phonenum");
            String code = intent.getStringExtra("code");
            // -1 is Activity.RESULT_OK; any other result code stores status "5" instead of "1".
            if (getResultCode() == (-1)) {
                Log.d("send burglar code", "succeed");
                Toast.makeText(context, R.string.sms_send_succeed, Toast.LENGTH_SHORT).show();
                SmsCodeRecorder.getInstance().updateStatus(phone, code, String.valueOf(1));
            } else {
                Log.d("send burglar code", "failed");
                SmsCodeRecorder.getInstance().updateStatus(phone, code, String.valueOf(5));
            }
        } else {
            if (intent.getAction().startsWith("jp.velberia.kmsplus.burglar_delivered_sms")) {
                getResultCode();
            }
        }
    }
}
