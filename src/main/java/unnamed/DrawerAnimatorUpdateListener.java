/*
 * An animator listener that passes each animation frame's ValueAnimator on to DrawerLayoutUtils.a.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.DrawerLayoutUtils;

public final class DrawerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DrawerLayoutUtils.a(valueAnimator);
    }
}
