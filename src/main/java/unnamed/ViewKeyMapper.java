/*
 * Maps a code to a haptic feedback constant and performs it on the stored view.
 */
package unnamed;

import android.view.View;

public final class ViewKeyMapper
implements HapticFeedbackHandle {
    public final View view;

    public ViewKeyMapper(View view) {
        this.view = view;
    }

    // Known codes pass through unchanged; any other code becomes -1.
    public final void mapKeyToAction(int code) {
        // Thirteen codes pass: 0, 1, 3, 6, 9, 13, 16, 17, 21, 22, 23, 26, 27; 5, say, becomes -1,
        // still passed on.
        int constant = code != 0 ? (code != 1 ? (code != 3 ? (code != 6 ? (code != 9 ? (code != 13 ? (code != 16 ? (code != 17 ? (code != 21 ? (code != 22 ? (code != 23 ? (code != 26 ? (code != 27 ? -1 : 27) : 26) : 23) : 22) : 21) : 17) : 16) : 13) : 9) : 6) : 3) : 1) : 0;
        ViewTagStore.performHapticFeedback(constant, this.view);
    }
}
