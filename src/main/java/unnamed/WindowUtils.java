/*
 * A stateless helper, shared through instance, that measures a window's visible frame against the
 * height reported by the default display's metrics.
 */
package unnamed;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

public final class WindowUtils {
    public static final WindowUtils instance = new WindowUtils();

    public final int getBottomObscuredHeight(Window window) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        // Example with a 2000-pixel display: a frame from 80 to 2000 gives 2000 - 80 = 1920, while
        // a frame from 80 to 2100 gives 2000 - (80 + 100) = 1820.
        int bottom = rect.bottom;
        // only the part of the visible frame that extends past the display is counted
        return heightPixels - (top + (bottom > heightPixels ? bottom - heightPixels : 0));
    }
}
