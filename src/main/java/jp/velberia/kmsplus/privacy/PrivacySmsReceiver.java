/*
 * Intercepts incoming SMS from contacts listed as private: it builds one SmsData from the intent's
 * messages, looks up the sender's privacy contact id and, when found, stops the broadcast, alerts
 * as the "sms_handle_method" preference says, stores the message in the "sms" table of
 * "privacy.db" and may post a notification that opens CheckPwdActivity. Messages from other
 * senders are left alone.
 */
package jp.velberia.kmsplus.privacy;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import java.io.IOException;

import unnamed.NotificationHelper;
import unnamed.PrivacyContactDb;
import unnamed.ReceiverRegistrar;
import unnamed.ServerApi;
import unnamed.SmsData;
import unnamed.SmsIntentHelper;
import unnamed.SmsRecordConverter;

public class PrivacySmsReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
		boolean isIntentValid = ACTION_SMS_RECEIVED.equals(intent.getAction())
				&& intent.getExtras() != null;

		if (!isIntentValid)
			return;

		SmsData sms = SmsRecordConverter.fromSmsMessages(SmsIntentHelper.extractSmsMessages(intent));
		long privacyContactId = PrivacyContactDb.findPrivacyContactId(
				context, sms.address);
		// A result of -1 means the sender is not a privacy contact.
		boolean isPrivacySms = -1 != privacyContactId;

		if (!isPrivacySms)
			return;

		sms.privacyContactId = privacyContactId;
		// abortBroadcast keeps lower-priority receivers of this ordered broadcast from getting the
		// message.
		abortBroadcast();

		Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		ServerApi api = new ServerApi(context);
		// Method 2, the default, plays the notification sound and falls through to vibration; 1
		// only vibrates; any other value gives no alert.
		int method = ((SharedPreferences) api.prefs).getInt("sms_handle_method", 2);

		switch (method) {
		case 2: { // ringtone, then vibration
			// The player is released when playback completes or in any of the catch blocks.
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			try {
				mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				mediaPlayer.release();
			} catch (SecurityException e) {
				e.printStackTrace();
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mediaPlayer.release();
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer.release();
			}
		}
		// fall through
		case 1: // vibration only
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 1000 ms;
				// the -1 on older APIs means it plays once.
				vibrator.vibrate(ReceiverRegistrar.createWaveform(new long[] { 100, 10,
						100, 1000 }));

			} else {
				vibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
			}
			break;
		default:
			break;
		}
		
		ContentValues cv = SmsRecordConverter.toContentValues(sms);
		cv.put("privacy_contact_id", Long.valueOf(sms.privacyContactId));
		// The row always goes to "privacy.db", with the contact id added to the converted values.
		SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "privacy.db", true);
		db.insert("sms", null, cv);
		db.close();

		if (api.getBooleanPref("notification_bar_switch")) {
			// The intent carries no show_type, so CheckPwdActivity opens in check mode.
			NotificationHelper.showNotification(
					context,
					"",
					((SharedPreferences) api.prefs).getString("privacy_sms_notify", ""),
					android.R.drawable.sym_action_email,
					new Intent(context, CheckPwdActivity.class),
					0, 0);
		}
	}

}
