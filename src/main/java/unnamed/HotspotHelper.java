package unnamed;

import android.view.View;

public abstract class HotspotHelper {
    public static void drawableHotspotChanged(View view, float f, float f2) {
        // Static wrapper that forwards the x and y hotspot coordinates to
        // View.drawableHotspotChanged.
        view.drawableHotspotChanged(f, f2);
    }
}
