package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Small app helpers: blue light mode and icon checks, text and URL checks, the device id and the
 * home-screen shortcut calls. The library internals that were pasted here live in
 * CommonUtilsInternals.
 */
public abstract class CommonUtils {

    public static int toZeroBased(final int genericValue) {
        if (genericValue == 0) throw null;

        return genericValue - 1;
    }

    public static void setImage(Context context,
                                int drawableId, ImageView imageView) {
        imageView.setImageDrawable(context.getDrawable(drawableId));
    }

    public static boolean isNotNull(Object object) { return object != null; }

    /**
     * True when the stored blue light mode equals value. An empty value asks whether no mode is
     * set, which is how the screen tells that the filter is off.
     */
    public static boolean isCurrentMode(Context context, String value) {
        return BlueLightCutSettings.getMode(context).equals(value);
    }

    /**
     * The device's ANDROID_ID, sent as "uuid" to the server. A device without one gives "".
     */
    public static String getDeviceUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Web address check used before a home page is stored, e.g. "https://www.example.com/a" is
     * accepted and "abc" is not.
     */
    public static boolean isUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static void addShortcut(Context context, Class clazz, String name) {
        AppUtils2.createShortcut(context, clazz, name);
    }

    public static void deleteShortcut(Context context, String name) {
        AppUtils2.removeShortcut(context, name);
    }
}
