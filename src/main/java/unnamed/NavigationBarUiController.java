/*
 * Navigation bar controller. Given true, it clears one window flag, adds another and sets the
 * light navigation bar visibility flag; given false, it only clears that visibility flag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class NavigationBarUiController extends LegacySystemUiController {

    @Override
    public final void setEdgeToEdge(boolean z) {
        if (z) {
            Window window = this.window;
            // The false branch leaves both window flags as they are.
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            int systemUiVisibilityFlag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            this.setSystemUiFlags(systemUiVisibilityFlag);
        } else {
            int systemUiVisibilityFlag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            this.clearSystemUiFlags(systemUiVisibilityFlag);
        }
    }

    public NavigationBarUiController(Window window, FontRequestHolder fontRequestHolder) {
        super(window, fontRequestHolder);
    }
}
