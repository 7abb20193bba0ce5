/*
 * Runs one of four background jobs chosen by taskType: posting form fields to an auth URL, saving
 * an SMS to the block database, verifying the stored auth code for a Handler, or draining a stream
 * into a list. The untyped subject and payload carry each job's inputs, so their runtime types
 * must match the job. Job 0 shares OnlineAuthHelper.lock and responseData with threads waiting for
 * the reply.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.PhoneSafeService;

public final class TaskThread extends Thread {
	/**
	 * The int constructor supplies 0 and 1, and the other constructors fix 2 and 3. Any value
	 * other than 0, 1 or 2 takes the stream-draining branch.
	 */
	public final int taskType;
	/**
	 * Job 0 uses a URL string, job 1 a Context, job 2 a Handler and job 3 a BufferedReader. The
	 * int constructor leaves this null, so callers must set it before start.
	 */
	public Object subject;
	/**
	 * Job 0 uses a HashMap of form fields, job 1 an SmsData, job 2 a PhoneSafeService and job 3
	 * the output List, or null to discard lines.
	 */
	public Object payload = null;

	public TaskThread(int taskType) {
		this.taskType = taskType;
	}

	public TaskThread(PhoneSafeService service, Handler mServiceHandler) {
		this.taskType = 2;
		this.payload = service;
		this.subject = mServiceHandler;
	}

	public TaskThread(String label, InputStream stream,
			List lines) {
		this.taskType = 3;
		this.subject = null;
		this.payload = null;
		this.subject = new BufferedReader(new InputStreamReader(stream));
		this.payload = lines;
	}

	@Override
	public final void run() {
		switch (taskType) {
		case 0:
			// posts the form parameters to the auth URL and collects the reply
			synchronized (OnlineAuthHelper.lock) {
				StringBuffer sb = new StringBuffer();
				// The non-short-circuit & evaluates both checks, and an empty URL or an empty map
				// leaves the body empty. For {a=1, b=null} the body becomes a=1&b=, in HashMap
				// entry order.
				if (!((String) this.subject).equals("") & !((HashMap) this.payload)
						.isEmpty()) {
					for (Map.Entry<String, String> e : ((HashMap<String, String>) this.payload)
							.entrySet()) {
						sb.append(((String) e.getKey()) + "=");
						try {
							if (e.getValue() != null)
								sb.append(URLEncoder.encode(
										(String) e.getValue(), "utf-8"));
							else {
								Log.d("OnlineAuthManager", "key="
										+ (String) e.getKey());
								// A null value is sent as an empty string, so its key still
								// appears.
								sb.append(URLEncoder.encode("", "utf-8"));
							}
						} catch (Exception e2) {
							e2.printStackTrace();
							Log.d("OnlineAuthManager", e2.getMessage());
						}
						// This runs even when encoding threw, so a failed value leaves key= in the
						// body.
						sb.append("&");
					}
					// This removes the & after the last entry. It only runs when an entry was
					// appended, so the builder is never empty here.
					sb.deleteCharAt(sb.length() - 1);
				}
				Log.d("OnlineAuthManager", "sent message: " + sb.toString());
				byte[] aa = sb.toString().getBytes();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(
							((String) this.subject)).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(5000);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					OutputStream outStream = conn.getOutputStream();
					outStream.write(aa);
					outStream.flush();
					outStream.close();
					// Only a 200 reply is read. Each line is appended to whatever responseData
					// already holds, without line breaks.
					if (conn.getResponseCode() == 200) {
						InputStream in = conn.getInputStream();
						BufferedReader br = new BufferedReader(
								new InputStreamReader(in, "utf-8"));
						String subReply = null;
						for (; (subReply = br.readLine()) != null; OnlineAuthHelper.responseData = (OnlineAuthHelper.responseData + subReply));
						Log.d("OnlineAuthManager",
								"acceptData: " + OnlineAuthHelper.responseData);
					} else {
						Log.d("OnlineAuthManager", "no connection");
					}
				} catch (MalformedURLException ee) {
					ee.printStackTrace();
					Log.d("OnlineAuthManager",
							"MalformedURLException:" + ee.getMessage());
				} catch (IOException et) {
					et.printStackTrace();
					Log.d("OnlineAuthManager", "IOException:" + et.getMessage());
				} catch (Exception e3) {
					e3.printStackTrace();
					Log.d("OnlineAuthManager",
							"request exception:" + e3.getMessage());
				}
				// Wakes threads waiting on the lock for the reply. It is reached on every outcome
				// because the exceptions above are caught.
				OnlineAuthHelper.lock.notifyAll();
			}
			return;
		case 1: {
			// stores the SMS in the block database and notifies observers
			PhoneBlockManager manager = PhoneBlockManager
					.getDelegatedInstance((Context) this.subject);
			SmsData sms = (SmsData) this.payload;
			Context context = (Context) manager.holder;
			// The contact id is looked up by sender address before the insert, so the stored row
			// links to it.
			sms.privacyContactId = PrivacyContactDb.findContactId(
					context, "block.db",
					((SmsData) sms).address);
			SQLiteDatabase ab = PrivacyContactDb.openDatabase(context,
					"block.db", true);
			ContentValues cv = AndroidUtils.toContentValues(sms);
			cv.put("privacy_contact_id", Long.valueOf(sms.privacyContactId));
			ab.insert("sms", null, cv);
			ab.close();
			context.getContentResolver().notifyChange(
					Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"),
					null);
			super.run();
			return;
		}
		case 2: {
			// verifies the auth code online and reports the outcome to the handler
			int authRet = 0;
			boolean success = false;
			PhoneSafePrefs settings;
			settings = PhoneSafePrefs.getInstance(((Context) ((PhoneSafeService) payload)
					.getBaseContext()));
			authRet = OnlineAuthHelper.verifyAuth(((PhoneSafeService) payload).getBaseContext(),
					settings.getAuthCode());
			LogUtils.logResult(authRet, "online auth, result:", "PhoneSafeService");
			// Code 1 is success and codes 2 to 8 are rejections. Any other code is treated as a
			// network failure, and the handler gets what 1, 2 or 3 accordingly.
			if (authRet == 1) {
				Log.d("PhoneSafeService", "Thread 1. auth verify success");
				OnlineAuthHelper.saveAuthState(((PhoneSafeService) payload).getBaseContext(),
						settings.getAuthCode(), true, authRet);
				((Handler) subject).sendEmptyMessage(1);
				success = true;
			} else if (Arrays.asList(2, 3, 4, 5, 6, 7, 8).contains(authRet)) {
				Log.d("PhoneSafeService", "Thread 2. auth verify failed");
				settings.saveAuthResult(authRet, false);
				((Handler) subject).sendEmptyMessage(2);
			} else {
				Log.d("PhoneSafeService",
						"Thread 3. net disconnected. auth verify success");
				((Handler) subject).sendEmptyMessage(3);
			}
			// Records the final flag and code for every outcome, so on success the state saved
			// above is written again with the same values.
			OnlineAuthHelper.saveAuthState(((PhoneSafeService) payload).getBaseContext(),
					settings.getAuthCode(), success, authRet);
			return;
		}
		default: {
			// drains the stream line by line into the list
			BufferedReader reader = (BufferedReader) this.subject;
			try {
				for (;;) {
					String line = reader.readLine();
					if (line == null)
						break;
					// With no list the lines are still read, so the stream is drained to its end.
					if (this.payload == null)
						continue;
					((List) this.payload).add(line);
				}
			} catch (IOException ignored) {
				// reading stops on error
			}
			try {
				reader.close();
			} catch (IOException ignored) {
				// closing failures are not relevant here
			}
			return;
		}
		}
	}
}
