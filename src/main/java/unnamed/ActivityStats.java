package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Usage statistics and the anti-theft account data.
 * <ul>
 * <li>Screen visits: every record/track call counts one visit of the named screen in the
 * "activity_stats" preferences ("&lt;name&gt;_count") and keeps the time of the last one
 * ("&lt;name&gt;_last").</li>
 * <li>Purchases: the start and the success of a subscription purchase go to AppsFlyer with the
 * product id that the screen put into purchaseProductId or currentSku just before.</li>
 * <li>Account: the device id the anti-theft server gave this phone, and the user id and e-mail of
 * the signed-in account, all in the "burglar_deviceInfo" preferences.</li>
 * </ul>
 */
public final class ActivityStats {
    /** Product id of the purchase OnlineAuthActivity starts, e.g. "premium.monthly". */
    public static String purchaseProductId;
    /** Product id of the purchase GooglePurchaseActivity starts. */
    public static String currentSku;

    private ActivityStats() {
    }

    public static void recordActivity(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("activity_stats", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt(name + "_count", prefs.getInt(name + "_count", 0) + 1)
                .putLong(name + "_last", System.currentTimeMillis())
                .apply();
    }

    /** Counts a start of the app under name ("app"). */
    public static void recordLaunch(Context context, String name) {
        recordActivity(context, name);
    }

    public static void record(Context context, String name) {
        recordActivity(context, name);
    }

    public static void trackActivity(Context context, String name) {
        recordActivity(context, name);
    }

    public static void recordScreen(Context context, String name) {
        recordActivity(context, name);
    }

    public static void recordPage(Context context, String name) {
        recordActivity(context, name);
    }

    public static void trackPage(Context context, String name) {
        recordActivity(context, name);
    }

    public static void logActivity(Context context, String name) {
        recordActivity(context, name);
    }

    public static void logPurchaseStarted(Context context) {
        logPurchase(context, AFInAppEventType.INITIATED_CHECKOUT, purchaseProductId);
    }

    public static void logPurchaseCompleted(Context context) {
        logPurchase(context, AFInAppEventType.PURCHASE, purchaseProductId);
    }

    public static void recordPurchaseStart(Context context) {
        logPurchase(context, AFInAppEventType.INITIATED_CHECKOUT, currentSku);
    }

    public static void recordPurchaseSuccess(Context context) {
        logPurchase(context, AFInAppEventType.PURCHASE, currentSku);
    }

    private static void logPurchase(Context context, String event, String productId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.CONTENT_ID, productId);
        AppsFlyerLib.getInstance().logEvent(context, event, values);
    }

    private static SharedPreferences deviceInfo(Context context) {
        return context.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE);
    }

    /**
     * The id the server assigned to this phone (see DeviceInfoHandler), or "" before one was
     * fetched. Variant 102 keeps it under its own key.
     */
    public static String getDeviceId(Context context) {
        return deviceInfo(context).getString(FeatureFlags.isEnabled(102) ? "burglar_deviceId_oem5kms" : "burglar_deviceId", "");
    }

    public static String getUserId(Context context) {
        return deviceInfo(context).getString("burglar_user_id", "");
    }

    public static void setUserId(Context context, String userId) {
        deviceInfo(context).edit().putString("burglar_user_id", userId).apply();
    }

    public static void setEmail(Context context, String email) {
        deviceInfo(context).edit().putString("burglar_user_email", email).apply();
    }

    /**
     * The e-mail of the signed-in anti-theft account, or "" when nobody signed in.
     */
    public static String getAccount(Context context) {
        return deviceInfo(context).getString("burglar_user_email", "");
    }

    /**
     * The user id handed out at sign-in, which marks the account as signed in; "" otherwise.
     */
    public static String getLoginToken(Context context) {
        return getUserId(context);
    }

    public static void setLatitude(Context context, String latitude) {
        deviceInfo(context).edit().putString("latitude", latitude).apply();
    }

    public static void setLongitude(Context context, String longitude) {
        deviceInfo(context).edit().putString("longitude", longitude).apply();
    }

    /**
     * The running apps, as the process manager lists them.
     */
    public static ArrayList getRunningApps() {
        return RunningAppScanner.getRunningApps();
    }
}
