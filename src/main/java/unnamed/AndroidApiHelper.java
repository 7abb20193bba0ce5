/*
 * Groups thin static wrappers over newer Android platform calls in one class. Each method passes
 * its arguments straight to the platform API and returns that API's result unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.os.Trace;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import java.util.concurrent.ExecutorService;

public abstract class AndroidApiHelper {
    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent intent, ExecutorService executorService, ServiceConnection serviceConnection) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not running;
        // connection callbacks run on the given executor.
        return context.bindService(intent, 1, executorService, serviceConnection);
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        // Returns the user's preferred accessibility timeout, or 10000 ms when none is set; flags
        // 6 is FLAG_CONTENT_TEXT plus FLAG_CONTENT_CONTROLS.
        return accessibilityManager.getRecommendedTimeoutMillis(10000, 6);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * The parameter order is the reverse of Trace.setCounter, which takes the name first.
     */
    public static void setTraceCounter(long value, String counterName) {
        Trace.setCounter(counterName, value);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void noop() {
    }
}
