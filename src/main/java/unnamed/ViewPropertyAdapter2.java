/*
 * ViewUtilsCompat implementation that forwards each hook straight to platform View and ViewGroup
 * methods for transition alpha, matrix transforms and frame bounds. Visibility changes go to
 * ViewVisibilityHelper. Some of these View methods are public only from API 29, so the adapter
 * suits devices at that level.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewPropertyAdapter2 extends ViewUtilsCompat {
    @Override // unnamed.ViewUtilsCompat
    public final void setViewFlags(int visibility, View view) {
        ViewVisibilityHelper.setTransitionVisibility(visibility, view);
    }

    @Override // unnamed.ViewUtilsCompat
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override // unnamed.ViewUtilsCompat
    public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override // unnamed.ViewUtilsCompat
    public final float getCompatAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override // unnamed.ViewUtilsCompat
    public final void setCompatAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }

    /**
     * Sets all four frame edges in one call, in the order left, top, right, bottom.
     */
    @Override // unnamed.ViewUtilsCompat
    public final void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }
}
