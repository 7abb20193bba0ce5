/*
 * Replaces the view's gesture-exclusion rectangles with one rectangle from the origin to (x, y).
 */
package unnamed;

import android.graphics.Rect;

public class ExclusionRectsApplier extends hv0 {
    @Override
    public void setExclusionRect(GestureExclusionView wic, int x, int y) {
        wic.setSystemGestureExclusionRects(m30.h(new Rect[]{new Rect(0, 0, x, y)}));
    }

    public ExclusionRectsApplier(int i) {
        super(i);
    }
}
