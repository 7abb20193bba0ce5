package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast with a string resource, used by the Compose screens and the app lock page.
 */
public final class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
