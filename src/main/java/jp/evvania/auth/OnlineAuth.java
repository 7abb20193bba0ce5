/*
 * Handles license activation for an Android app: getSN takes a serial from a launching intent's
 * URI or from SharedPreferences, posting contact details to a mail endpoint the first time, and
 * onlineauth checks that serial against an activation server unless a success was already saved
 * for today. Both use the preferences file named by PREFS_NAME. onlineauth also keeps the last
 * server-reported error in auth_error and a saved activated flag in hasAuthed, which its response
 * handler reads.
 */
package jp.evvania.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.Preconditions3;

public class OnlineAuth {
	/**
	 * Name of the preferences file holding KMS_SERIAL, KMS_MAIL_SENDED, today_is_ok and
	 * KMS_hasAuthed.
	 */
	public static final String PREFS_NAME = "PreferencesFile";
	private String urlhost = "http://auth.example/Activation/requestActivation";
	private String mailurl = "http://mail.example/sendmail.php";
	/**
	 * Returned by getSN when no serial is known; onlineauth recognizes this exact text and returns
	 * auth_error.
	 */
	private String DEFULT_PRES = "NO_SERIAL";
	/**
	 * Loaded from preferences on each onlineauth call before the network step, so a non-200 reply
	 * counts as success only for installs activated earlier.
	 */
	private boolean hasAuthed = false;
	private String parameters = "";
	/**
	 * Starts at 20 and is overwritten by xmlParser with the detail value of a failing reply; as an
	 * instance field, later calls on the same object return the last value seen.
	 */
	private int auth_error = 20;

	/**
	 * Posts the encoded contact string as form field p, with the device id and a fixed from value;
	 * the reply body is read only for a 200 status and is not passed back to the caller.
	 */
	private void doSendMail(String url, String parameter, String androidId) {
		try {
			HttpPost httppost = new HttpPost(url);
			HttpClient httpClient = new DefaultHttpClient(); // 创建HttpClient对象
			// 3 second connect and 5 second read limits keep a slow server from holding the caller
			// long.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 3 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
			// Add your data
			String newAndroidId = "";
			// An empty device id is replaced by a fixed value so the field is never blank;
			// onlineauth does the same.
			if (androidId.equals("")) {
				newAndroidId = "123456789";
			} else {
				newAndroidId = androidId;
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("p", parameter));
			nameValuePairs.add(new BasicNameValuePair("ANDROID_ID", newAndroidId));
			nameValuePairs.add(new BasicNameValuePair("from",
					"adroid_kms_client"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			try {
				httpClient.execute(httppost,
						new ResponseHandler<String>() {
							@Override
							public String handleResponse(
									HttpResponse response) throws IOException {
								int responseCode = response.getStatusLine()
										.getStatusCode();
								if (responseCode == 200) {
									HttpEntity entity = response.getEntity();
									return EntityUtils.toString(entity, "UTF-8");
								} else
									Preconditions3.v("network error");
								return null;
							}
						});
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				// Releases the client's connections whether the request succeeded or not.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Pulls resultCode and detail text from the reply; returns -1 when resultCode ends in 0, and 1
	 * otherwise, including when parsing throws. For example resultCode 100 with detail 5 sets
	 * auth_error to 5 and returns -1, while resultCode 101 returns 1.
	 */
	private int xmlParser(String xmlData) {
		String resultCode;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlData));
			int eventType = xmlPullParser.getEventType();
			resultCode="";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					String nodeName = xmlPullParser.getName();
					if (nodeName.equals("resultCode")) {
						eventType = xmlPullParser.next();
						if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
							resultCode = xmlPullParser.getText();
						}

					}
					// detail is read only when resultCode appeared earlier in the document, since
					// resultCode is still empty before that.
					if (nodeName.equals("detail") && resultCode.endsWith("0")) {
						eventType = xmlPullParser.next();
						if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
							auth_error = Integer.parseInt(xmlPullParser.getText());

						}
					}
				case XmlPullParser.END_TAG:

					break;

				default:
					break;
				}
				// When a text node was already consumed above, this advances again, past the end
				// tag that follows it.
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			return 1;
		}
		if (resultCode.endsWith("0")) {
			return -1;
		}
		return 1;
	}

	

	/**
	 * Prefers the key query parameter of the intent URI when it is longer than 2 characters, then
	 * the stored KMS_SERIAL, then NO_SERIAL; an intent with no URI returns NO_SERIAL without
	 * reading preferences.
	 */
	public String getSN(Context context, Intent intent, String ANDROID_ID) {
		Uri data = intent.getData();
		if (data == null)
			return (DEFULT_PRES);
		String serialNum = data.getQueryParameter("key");
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				0);
		SharedPreferences.Editor editor = settings.edit();
		if (serialNum == null || serialNum.length() <= 2) {
			return settings.getString("KMS_SERIAL", DEFULT_PRES);
		}
		boolean sended = settings.getBoolean("KMS_MAIL_SENDED", false);

		// Contact details are sent only once per install, and the serial is saved only in this
		// branch, so after that a new key is returned but not stored.
		if (sended == false) {
			String sinei = data.getQueryParameter("firstName");
			String meiei = data.getQueryParameter("lastName");
			String mail = data.getQueryParameter("mail");
			// If any of the name and mail fields is missing, the key is returned without sending
			// or saving anything, so the next call tries again.
			if (sinei == null || meiei == null || mail == null) {
				return (serialNum);
			}
			try {
				String originStr = "key=" + serialNum + "&mail=" + mail
						+ "&name=" + sinei + " " + meiei + "&md5=1111";
				// The whole query string is encoded as one value, so the server receives the key,
				// mail and name pairs packed inside form field p.
				String paramiter = URLEncoder.encode(originStr, "UTF-8");
				doSendMail(mailurl, paramiter, ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Saved even when sending failed, since doSendMail's errors do not reach this method.
			editor.putString("KMS_SERIAL", serialNum);
			editor.putBoolean("KMS_MAIL_SENDED", true);
			editor.commit();
		}
		return (serialNum);
	}

	/**
	 * Returns 1 when the serial is accepted; otherwise 8 for an empty serial, or the current
	 * auth_error.
	 */
	public int onlineauth(Context context, String ANDROID_ID, String ucVer,
			String KMS_SERIAL) {

		if (KMS_SERIAL.equals("NO_SERIAL")) {
			return auth_error;
		}
		if (KMS_SERIAL.equals("")) {
			return 8;
		}
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				0);
		SharedPreferences.Editor editor = settings.edit();
		Calendar calendar = Calendar.getInstance();
		String tmpDate = "";
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		tmpDate = dataFormat.format(calendar.getTime());

		// A date saved after a successful server check today lets the call return 1 with no
		// network request; with no saved date, the 1970-01-01 default is compared instead.
		String check_date = settings.getString("today_is_ok", "1970-01-01");
		hasAuthed = settings.getBoolean("KMS_hasAuthed", false);
		if (tmpDate.equals(check_date)) {
			return 1;
		}
		try {
			HttpPost httppost = new HttpPost(urlhost);
			HttpClient httpClient = new DefaultHttpClient(); // 创建HttpClient对象
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 3 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
			String newAndroidId = "";
			if (ANDROID_ID.equals("")) {
				newAndroidId = "123456789";
			} else {
				newAndroidId = ANDROID_ID;
			}
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 128);

			// The request body is a small XML document carrying the device id, serial, product
			// version and the app's versionName--versionCode, sent in form field xml.
			parameters = "<data>" + "<hwId>" + newAndroidId + "</hwId>"
					+ "<sn>" + KMS_SERIAL + "</sn>" + "<productVersion>" + ucVer + "</productVersion>" + "<buildId>" + info.versionName + "--" + info.versionCode + "</buildId>" + "</data>";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("xml", parameters));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			String str = "";
			try {
				// The handler turns the reply into one of four markers: real_succ or real_failed
				// from a 200 reply's parsed result, or succ or failed for any other status,
				// depending on hasAuthed.
				str = httpClient.execute(httppost,
						new ResponseHandler<String>() {
							@Override
							public String handleResponse(
									HttpResponse response) throws IOException {
								int responseCode = response.getStatusLine()
										.getStatusCode();
								if (responseCode == 200) {
									HttpEntity entity = response.getEntity();
									String xmlData = EntityUtils.toString(entity, "UTF-8");
									int ret = xmlParser(xmlData);
									if (ret == 1)
										return "real_succ";
									else
										return "real_failed";
								} else
								{
									if(hasAuthed)
										return "succ";
									else
										return "failed";
								}
							}
						});
				Log.d("result", str);
			} catch (ClientProtocolException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				// For an already activated install the return below runs from finally, so it also
				// replaces any exception thrown above: only a failed marker yields auth_error, and
				// anything else, even an empty str, yields 1.
				httpClient.getConnectionManager().shutdown();
				// Once authenticated, request failures are tolerated
				if (hasAuthed) {
					if (!TextUtils.isEmpty(str) && str.equals("real_succ")) {
						editor.putString("today_is_ok", tmpDate);
						editor.commit();
					}
					if (str.equals("real_failed") || str.equals("failed"))
						return auth_error;
					else
						return 1;
				}
			}
			// First-time activation: only real_succ saves today's date and the activated flag,
			// after which calls skip the network for the rest of the day.
			if (str.equals("real_succ")) {
				editor.putString("today_is_ok", tmpDate);
				editor.putBoolean("KMS_hasAuthed", true);
				editor.commit();
				return 1;
			}
			if (str.equals("real_failed")) {
				return auth_error;
			} else {
				if (hasAuthed) {
					return 1;
				} else
					return auth_error;
			}
		} catch (Exception e) {
			// Any other failure, such as a package lookup error or an exception rethrown above for
			// an install not yet activated, yields auth_error.
			return auth_error;
		}
	}
}
