package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission calls shared by the screens and services. The check methods return
 * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int getPermissionState(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int getPermissionStatus(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    /**
     * True when the user denied the permission before without choosing "don't ask again", i.e. an
     * explanation should be shown before asking again.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * The answer comes back through the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Whether this app may draw over other apps (needed for the danger dialogs shown from the
     * background).
     */
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Throws NullPointerException with message when object is null.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
