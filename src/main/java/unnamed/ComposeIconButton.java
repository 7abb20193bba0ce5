package unnamed;

import android.content.Context;

/**
 * The device id stored at first start (MD5 of the account mail, a UUID, the IMEI or the device
 * id), kept in the "deviceInfo" preferences under "deviceId"; "" until it is set.
 */
public final class ComposeIconButton {

    private ComposeIconButton() {
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).getString("deviceId", "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit()
                .putString("deviceId", deviceId == null ? "" : deviceId).commit();
    }

    public static String getUid(Context context) {
        return getDeviceId(context);
    }

    public static void setUid(Context context, String uid) {
        setDeviceId(context, uid);
    }
}
