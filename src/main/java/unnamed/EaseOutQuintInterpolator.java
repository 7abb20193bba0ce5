/*
 * Eases animation progress with (t−1)^5 + 1: t=0 gives 0, t=0.5 gives 0.96875, t=1 gives 1; action
 * is ignored by the single default branch.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final int action;

    public EaseOutQuintInterpolator(int action) {
        this.action = action;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        switch (this.action) {
            default:
                float temp = input - 1.0f;
                return (temp * temp * temp * temp * temp) + 1.0f;
        }
    }
}
