/*
 * Wraps a platform DisplayCutout so callers can read its waterfall insets as a MenuView on any API
 * level. Equality, hashing and printing all go through the wrapped cutout.
 */
package unnamed;

import android.os.Build;
import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    /**
     * The API 30 helper is only called from API 30 up. Older levels get MenuView.NONE, since the
     * platform offers no waterfall insets there.
     */
    public final MenuView getSafeInsets() {
        if (Build.VERSION.SDK_INT >= 30) {
            return MenuView.fromPlatformInsets(DisplayCutoutApi30.getWaterfallInsets(cutout));
        } else {
            return MenuView.NONE;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            DisplayCutoutCompat that = (DisplayCutoutCompat) o;
            return cutout.equals(that.cutout);
        }
    }

    @Override
    public final int hashCode() {
        return cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + cutout + "}";
    }
}
