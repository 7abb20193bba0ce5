/*
 * Builds request parameter maps for the server's device and user endpoints and hands each to
 * executeInBackground, together with a handler object that receives the response. uploadPushToken
 * sends the cached or newly read messaging token. fetchDeviceId sends this device's uuid, build
 * and model details. sendVerifyCode asks for a code to be sent to an email address.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public abstract class BurglarApi extends AppUtils2 {
    public static final String registUrl = API_BASE_URL + "user/regist";
    public static final String confirmNumberUrl = API_BASE_URL + "user/confirm_number_check";
    public static final String loginUrl = API_BASE_URL + "user/login";
    public static final String savePushTokenUrl = API_BASE_URL + "device/save_push_token";
    public static final String getDeviceIdUrl = API_BASE_URL + "device/get_device_id";
    public static final String saveDeviceNameUrl = API_BASE_URL + "device/save_device_name";
    public static final String sendVerifyCodeUrl = API_BASE_URL + "user/send_verify_code";
    public static final String saveSimUrl = API_BASE_URL + "sim/save_user_sim";
    public static final String saveGeoUrl = API_BASE_URL + "geo/save_user_geo";
    public static final String loginPageUrl = "https://portal.example/management/login";
    public static final String forgetPasswordUrl = "https://portal.example/management/forget_password?lang=";

    public static void uploadPushToken(Context paramBurglarContext)
    {
        String tokenString = null;
        // A token already stored under firebase_token in the burglar_deviceInfo preferences is
        // reused.
        if (paramBurglarContext.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).getString("firebase_token", "") != "")
            tokenString = paramBurglarContext.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).getString("firebase_token", "");
        else {
            // Otherwise the token is read from Firebase Messaging, and a non-null result is cached
            // so that later calls take the first branch.
            tokenString = FirebaseMessaging.getInstance().getToken().getResult();
            if ((tokenString != null) && (tokenString != "")) {
                SharedPreferences.Editor editor = paramBurglarContext.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE).edit();
                editor.putString("firebase_token", tokenString);
                editor.apply();
            }

        }

        AppMessageHandler _handler = new AppMessageHandler(5);

        String deviceId = ActivityStats.getDeviceId(paramBurglarContext);
        HashMap map = new HashMap();
        map.put("device_id", deviceId);
        map.put("push_token", tokenString);
        map.put("uuid", CommonUtils.getDeviceUuid(paramBurglarContext));
        // Logs only whether a token exists; its value is replaced by a placeholder.
        Log.d("BurglarUtils", "token: " + (tokenString == null ? "null" : "<redacted>"));

        // Sends device_id, push_token and uuid in the background; the AppMessageHandler receives
        // the response.
        executeInBackground(1, _handler, savePushTokenUrl, map);
    }

    /**
     * Passing executable as true is for a thread that has no looper: Looper.prepare gives it one,
     * and Looper.loop at the end keeps that thread processing messages, blocking until the looper
     * quits. On a thread that already has a looper, Looper.prepare throws.
     */
    public static void fetchDeviceId(Context paramContext, boolean executable) {
        if (executable) {
            Looper.prepare();
        }

        DeviceInfoHandler _handler = new DeviceInfoHandler(paramContext, 1);
        HashMap map = new HashMap();
        String uuid = CommonUtils.getDeviceUuid(paramContext);
        map.put("uuid", uuid);
        // app_version and the build number are fixed values, platform_version is the SDK level,
        // and device_name and brand come from Build.
        map.put("app_version", "nosn");
        map.put("app_build", String.valueOf(4000470));
        map.put("platform", "android");
        map.put("platform_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("device_name", Build.MODEL);
        map.put("brand", Build.MANUFACTURER);

        executeInBackground(1, _handler, getDeviceIdUrl, map);

        if (executable){
            Looper.loop();
        }
    }

    /**
     * The runnables are handed to VerifyCodeHandler with the context and the address; that handler
     * receives the server's response.
     */
    public static void sendVerifyCode(Context paramContext, String verifyEmailAddr, Runnable... parmas) {
        // The variable is named uuid, but it holds the device id from ActivityStats and is sent as
        // device_id.
        String uuid = ActivityStats.getDeviceId(paramContext);

        // lang carries the language code from AppUtils2.
        String languageCode = AppUtils2.getLanguageCode(paramContext);
        VerifyCodeHandler _handler = new VerifyCodeHandler(paramContext, verifyEmailAddr, parmas);

        HashMap map = new HashMap();
        map.put("device_id", uuid);
        map.put("email", verifyEmailAddr);
        map.put("lang", languageCode);

        AppUtils2.executeInBackground(1, _handler, sendVerifyCodeUrl, map);
    }

}
