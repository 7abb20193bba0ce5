/*
 * EdgeEffect that resets its pendingPull field to zero on every absorb, pull and release before
 * the platform effect handles the event; viewHeight is fixed at construction from the display
 * density.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class ResettingEdgeEffect extends EdgeEffect {
    public float pendingPull;
    public final float viewHeight;

    public ResettingEdgeEffect(Context context) {
        super(context);
        // The display density times 1.0; for example, a 440 dpi screen gives 440/160 = 2.75.
        this.viewHeight = PermissionUtils.getDisplayMetrics(context).density * 1.0F;
    }

    @Override
    public final void onAbsorb(int velocity) {
        this.pendingPull = 0.0F;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        this.pendingPull = 0.0F;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onRelease() {
        this.pendingPull = 0.0F;
        super.onRelease();
    }

    @Override
    public final void onPull(float deltaDistance) {
        this.pendingPull = 0.0F;
        super.onPull(deltaDistance);
    }
}
