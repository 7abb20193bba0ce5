/*
 * Reads and sets whether the status bar and navigation bar use the light appearance, through the
 * inherited WindowInsetsController. The appearance bits are 8 for the status bar and 16 for the
 * navigation bar. The setters pass the bit or 0 to WindowCompatHelper, and isLightStatusBars tests
 * bit 8.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsStyle extends SystemBarsController {
    @Override
    public final boolean isLightStatusBars() {
        // 8 = APPEARANCE_LIGHT_STATUS_BARS
        return (insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        // 16 = APPEARANCE_LIGHT_NAVIGATION_BARS
        WindowCompatHelper.setNavigationBarsAppearance(insetsController, z ? 16 : 0);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        // Uses the same bit that isLightStatusBars tests.
        WindowCompatHelper.setStatusBarsAppearance(insetsController, z ? 8 : 0);
    }

    /**
     * The two constructors pass either a window or a ready-made controller to the superclass.
     */
    public SystemBarsStyle(Window window, FontRequestHolder fontRequestHolder) {
        super(window, fontRequestHolder);
    }

    public SystemBarsStyle(WindowInsetsController windowInsetsController, FontRequestHolder fontRequestHolder) {
        super(windowInsetsController, fontRequestHolder);
    }
}
