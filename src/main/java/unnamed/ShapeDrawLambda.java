/*
 * A two-argument function that captures shape drawing parameters and, when invoked with a
 * Composer, draws through DrawHelper.drawShape.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShapeDrawLambda implements Function2 {
    public final ComposeModifier state;
    public final long offset;
    public final float scaleX;
    public final long color;
    public final int mode;
    public final float alpha;

    public ShapeDrawLambda(ComposeModifier state, long offset, float scaleX, long color, int mode, float alpha, int flags) {
        this.state = state;
        this.offset = offset;
        this.scaleX = scaleX;
        this.color = color;
        this.mode = mode;
        this.alpha = alpha;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The changed flags are computed from the constant 7, not from the second argument; the
        // function then returns Unit.INSTANCE.
        DrawHelper.drawShape(state, this.offset, this.scaleX, this.color, this.mode, this.alpha, composer, RecomposeFlags.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
