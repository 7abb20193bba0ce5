/*
 * Returns the window bounds rectangle for an activity, and exposes a shared LogTags instance as an
 * interface constant.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {
    LogTags logTags = LogTags.INSTANCE;

    Rect getWindowBounds(Activity window);
}
