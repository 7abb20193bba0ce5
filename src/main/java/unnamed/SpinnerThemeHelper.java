/*
 * Sets an adapter's drop-down theme only when it differs, comparing with Objects.equals so null
 * themes are handled.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

public abstract class SpinnerThemeHelper {
    public static void applyDropDownTheme(ThemedSpinnerAdapter obj, Resources.Theme theme) {
        if (!Objects.equals(obj.getDropDownViewTheme(), theme)) {
            obj.setDropDownViewTheme(theme);
        }
    }
}
