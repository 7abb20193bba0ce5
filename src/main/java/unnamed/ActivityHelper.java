package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Helpers the feature screens call from onCreate and the services call for logging.
 * <ul>
 * <li>Feature use: each feature screen reports its own code when it opens (1 virus scan and phone
 * check, 2 safe browser, 3 the filter VPN, 6 call listener, 7 app lock, 8 app manager, 9 traffic,
 * 10 cleaner, 11 blue light cut, 12 permission manager). The "feature_usage" preferences keep how
 * often each code was used ("feature_&lt;code&gt;_count") and when last
 * ("feature_&lt;code&gt;_last").</li>
 * <li>Storage: once storage access is granted, the app's folder "kms" on the shared storage is
 * made, where the intruder photos are saved.</li>
 * </ul>
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void recordFeatureUse(Context context, int code) {
        SharedPreferences prefs = context.getSharedPreferences("feature_usage", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("feature_" + code + "_count", prefs.getInt("feature_" + code + "_count", 0) + 1)
                .putLong("feature_" + code + "_last", System.currentTimeMillis())
                .apply();
    }

    public static void trackPage(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void configure(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void setPageCode(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void onScreenCreated(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void trackScreen(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void onActivityOpened(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void onExamStarted(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void setup(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void handleCreate(Context context, int code) {
        recordFeatureUse(context, code);
    }

    public static void notifyState(Context context, int code) {
        recordFeatureUse(context, code);
    }

    /**
     * Makes the app's folder on the shared storage. It returns whether the folder exists
     * afterwards; without storage access it cannot be made.
     */
    public static boolean prepare() {
        File folder = new File(Environment.getExternalStorageDirectory(), "kms");
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean refreshStorage() {
        return prepare();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
