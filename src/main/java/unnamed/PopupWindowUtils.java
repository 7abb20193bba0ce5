/*
 * Forwards to PopupWindow.getMaxAvailableHeight; the flag makes it ignore the screen's bottom
 * decorations.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowUtils {

    public static int getAvailableHeight(PopupWindow window, View anchor, int offset, boolean ignoreBottomDecorations) {
        return window.getMaxAvailableHeight(anchor, offset, ignoreBottomDecorations);
    }
}
