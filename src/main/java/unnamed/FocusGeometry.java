/*
 * Focus-search helpers. forDirection maps a View focus direction to a FocusDirection, and
 * getRelativeBounds gives a view's focused rectangle in its owner view's coordinates.
 * getRelativeBounds reuses one static int[2] and one static Rect on every call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class FocusGeometry {
    public static final int[] tempLocation = new int[2];
    public static final Rect tempRect = new Rect();

    /**
     * Inputs are View.FOCUS_* values: 1 backward, 2 forward, 17 left, 33 up, 66 right, 130 down.
     * Any other value returns null.
     */
    public static final FocusDirection forDirection(int i) {
        if (i == 1) {
            return new FocusDirection(2);
        }
        if (i == 2) {
            return new FocusDirection(1);
        }
        if (i == 17) {
            return new FocusDirection(3);
        }
        if (i == 33) {
            return new FocusDirection(5);
        }
        if (i == 66) {
            return new FocusDirection(4);
        }
        if (i != 130) {
            return null;
        }
        return new FocusDirection(6);
    }

    public static final ImageData getRelativeBounds(View view, OwnerView ownerView) {
        int[] location = tempLocation;
        view.getLocationInWindow(location);
        // The view's x and y are copied out first because the same array is overwritten with the
        // owner's location next.
        int i = location[0];
        int i2 = location[1];
        ownerView.getLocationInWindow(location);
        int i3 = location[0];
        float f = i2 - location[1];
        Rect rect = tempRect;
        view.getFocusedRect(rect);
        // Example: view at window x 50, owner at x 20, focused rect left 0 and width 40 give left
        // 30 and right 70. Top works the same way, e.g. view y 300, owner y 100 and rect top 10
        // give 210.
        float left = (float) (i - i3) + rect.left;
        return new ImageData(left, f + rect.top, rect.width() + left, f + rect.top + rect.height());
    }
}
