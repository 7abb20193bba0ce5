/*
 * Changes system bar appearance and visibility for a window through window flags and the system UI
 * visibility bits of its decor view. setSystemUiFlags ORs bits in and clearSystemUiFlags masks
 * bits out, leaving other bits unchanged. isImmersive reports whether the 0x2000 bit is set, the
 * same value setLightStatusBar sets or clears.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class LegacySystemUiController extends ComposeDialogHelper {
    public final ControllerCallback insetsController;
    public final Window window;

    public LegacySystemUiController(Window window, ControllerCallback controllerCallback) {
        this.window = window;
        this.insetsController = controllerCallback;
    }

    @Override
    public final boolean isImmersive() {
        return (this.window.getDecorView().getSystemUiVisibility() & 0x2000) != 0;
    }

    @Override
    public final void setLightStatusBar(boolean z) {
        if (z) {
            Window window = this.window;
            // Turning the light status bar on clears window flag 67108864 and adds
            // Integer.MIN_VALUE before setting the bit. Turning it off only clears the bit and
            // leaves the window flags unchanged.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            setSystemUiFlags(8192);
            return;
        }
        clearSystemUiFlags(8192);
    }

    public final void setSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
    }

    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void hide() {
        int i;
        // The mask visits 0, then 1 and each doubling up to 512. For the value 8 it hides the bars
        // through the delegate of insetsController, cast to ControllerCallback.
        for (int i2 = 0; i2 <= 512; i2 = i) {
            if ((8 & i2) != 0) {
                if (i2 == 1) {
                    setSystemUiFlags(4);
                } else {
                    if (i2 == 2) {
                        setSystemUiFlags(2);
                    } else {
                        if (i2 == 8) {
                            ((ControllerCallback) this.insetsController.delegate).hide();
                        }
                    }
                }
            }
            i = i2 == 0 ? 1 : i2 << 1;
        }
    }

    @Override
    public final void show() {
        int i;
        // The same walk as hide, from 0 through the powers of two to 512. At 8 it shows the bars
        // through the same delegate.
        for (int i2 = 0; i2 <= 512; i2 = i) {
            if ((8 & i2) != 0) {
                if (i2 == 1) {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                } else {
                    if (i2 == 2) {
                        clearSystemUiFlags(2);
                    } else {
                        if (i2 == 8) {
                            ((ControllerCallback) this.insetsController.delegate).show();
                        }
                    }
                }
            }
            i = i2 == 0 ? 1 : i2 << 1;
        }
    }
}
