/*
 * Smooth scroller that snap helpers use to glide a target view into its snap position. Speed is
 * fixed at 100 ms per inch of screen density, and variant 0 also caps any linear scroll at 100 ms.
 * When the target is found, the snap helper's distance to the final snap sets the deceleration
 * time handed to the action.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SnapScroller extends BaseSmoothScroller {
    public final int variant;
    public final BaseSnapHelper snapHelper;

    public SnapScroller(BaseSnapHelper snapHelper, Context context, int variant) {
        super(context);
        this.variant = variant;
        this.snapHelper = snapHelper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.variant) {
            case 0:
                // Milliseconds per pixel. At densityDpi 400 this is 0.25, so 400 pixels take 100
                // ms; both variants return the same value.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return 100.0f / displayMetrics.densityDpi;
        }
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        switch (this.variant) {
            case 0:
                // Variant 0 caps the base time at 100 ms, so long distances never take longer than
                // that.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            default:
                return super.calculateTimeForScrolling(dx);
        }
    }

    @Override
    public final void onTargetFound(View view, ScrollState state, androidx.recyclerview.widget.l action) {
        int calculateTimeForDeceleration;
        int[] distances;
        int[] pagerDistances;
        switch (this.variant) {
            case 0:
                // Variant 0 requires the helper to be a PagingSnapHelper; any other helper makes
                // this cast throw ClassCastException.
                PagingSnapHelper pagingSnapHelper = (PagingSnapHelper) this.snapHelper;
                pagerDistances = pagingSnapHelper.calculateDistanceToFinalSnap(pagingSnapHelper.mRecyclerView.getLayoutManager(), view);
                int dx = pagerDistances[0];
                int dy = pagerDistances[1];
                // The longer axis decides the duration; for example, dx -30 and dy 120 use 120. A
                // time of 0 leaves the action unset.
                calculateTimeForDeceleration = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (calculateTimeForDeceleration > 0) {
                    action.b(dx, dy, this.mDecelerateInterpolator, calculateTimeForDeceleration);
                    return;
                }
                return;
            default:
                BaseSnapHelper helper = this.snapHelper;
                // Without an attached recycler view there is nothing to measure, so action.b is
                // never called.
                if (helper.mRecyclerView != null) {
                    distances = helper.calculateDistanceToFinalSnap(helper.mRecyclerView.getLayoutManager(), view);
                    int targetDx = distances[0];
                    int targetDy = distances[1];
                    calculateTimeForDeceleration = calculateTimeForDeceleration(Math.max(Math.abs(targetDx), Math.abs(targetDy)));
                    if (calculateTimeForDeceleration > 0) {
                        action.b(targetDx, targetDy, this.mDecelerateInterpolator, calculateTimeForDeceleration);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
