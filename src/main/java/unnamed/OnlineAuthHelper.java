package unnamed;

import android.content.Context;
import android.util.Log;

import jp.evvania.auth.OnlineAuth;

/**
 * Online check of the stored serial (activation) code and the saved result of that check. The
 * check asks the activation server through OnlineAuth: 1 means the code is valid, 2 to 8 are the
 * server's refusal codes, and any other value (20 when the server cannot be reached) counts as a
 * network failure. Callers decide what each result means for the screen or the service.
 */
public final class OnlineAuthHelper {
    /** Serialises the form posts to the auth server (TaskThread job 0) and guards responseData. */
    public static final Object lock = new Object();
    /** Reply text collected by the last form post. */
    public static String responseData = "";

    private OnlineAuthHelper() {
    }

    /**
     * Runs on a worker thread: the request goes over the network. The device id sent with the
     * code is the ANDROID_ID, the product version the one of this build variant.
     */
    public static int verifyAuth(Context context, String authCode) {
        String androidId = CommonUtils.getDeviceUuid(context);
        int result = new OnlineAuth().onlineauth(context, androidId, ResourceCompat.getVersionName(), authCode == null ? "" : authCode);
        Log.d("OnlineAuthHelper", "verify result " + result);
        return result;
    }

    /** Same check as verifyAuth, under the name the Compose screens use. */
    public static int getAuthResult(Context context, String authCode) {
        return verifyAuth(context, authCode);
    }

    /**
     * Stores the result and whether the code is confirmed. Only a confirmed code is stored, since
     * the start screens read a stored code as a licence; it also restarts the 10-day window after
     * which PhoneSafePrefs.isOnlineAuthExpired asks for the next check.
     */
    public static void saveAuthState(Context context, String authCode, boolean verified, int result) {
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        prefs.saveAuthResult(result, verified);
        if (verified) {
            prefs.putStringPref("auth_code", authCode);
            prefs.putLongPref(System.currentTimeMillis(), "online_auth_time");
        }
    }
}
