/*
 * Shows a short toast with the outcome of an SMS sent with the app's send action. Success and
 * generic failure each get a message, and other result codes show nothing. The delivery action's
 * result code is read but not used.
 */
package jp.velberia.kmsplus.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

public class SmsSendMessageReceiver extends BroadcastReceiver {
	public SmsSendMessageReceiver() {
	}
	/**
	 * 短信的广播接收者, 这件短信的结果是在系统内部通知的.所以我们需要特殊处理.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("jp.velberia.kmsplus.send_sms")) {
			// The result code is set by the sender of the broadcast for this SMS.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(context, R.string.sms_send_succeed,
						Toast.LENGTH_SHORT).show();
				break;

			// Other error codes, such as no service or radio off, fall through with no toast.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Toast.makeText(context, R.string.sms_send_failed,
						Toast.LENGTH_SHORT).show();
				break;
			}
		} else if (intent.getAction().equals("jp.velberia.kmsplus.delivered_sms")) {
			getResultCode();
		}
	}
}
