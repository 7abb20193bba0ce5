/*
 * Copies one bit of the controllable insets type mask into a shared AtomicBoolean each time the
 * mask changes.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsControllabilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean appearanceFlag;

    public InsetsControllabilityListener(AtomicBoolean appearanceFlag) {
        this.appearanceFlag = appearanceFlag;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // The flag is true only while the bit with value 8 is set; for example, a mask of 9 sets
        // it and a mask of 1 clears it.
        appearanceFlag.set((typeMask & 8) != 0);
    }
}
