// Library internals (API 26 helpers of Compose: color mode, focusable, autofill, bitmap) moved
// unchanged out of CompatHelper.java. Nothing in the app reaches them; this file stays out of the build.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.view.View;
import com.drarivik.duba.ibattery.dependence.AppContext;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.appLock.AppLockActivity;

/**
 * Every method wraps a call added in API 26, so callers must check the SDK level first or older
 * devices throw NoSuchMethodError.
 */
public abstract class CompatHelperInternals {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setFocusable(int focusable, View view) {
        // Takes View.FOCUSABLE, NOT_FOCUSABLE or FOCUSABLE_AUTO, not a boolean.
        view.setFocusable(focusable);
    }

    public static void setImportantForAutofill(OwnerView ownerView) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        ownerView.setImportantForAutofill(1);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // No DisplayMetrics is passed, and true makes the bitmap report an alpha channel.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }
}
