/*
 * Draws a ring on the drawing scope it is invoked with: an indicator arc of the current sweep and
 * a track arc over the rest of the circle, with a gap on each side. All four state holders are
 * read on every call, so each frame follows their current values. The whole drawing is rotated
 * about the scope's pivot by the sum of the fade and progress values, and that rotation is undone
 * before returning.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArcDrawer implements Function1 {
    public final lk3 angleState;
    public final int index;
    public final lk3 progressState;
    public final lk3 fadeState;
    public final wl3 stroke;
    public final float gap;
    public final float arcLength;
    public final long trackColor;
    public final long indicatorColor;

    public ArcDrawer(dh1 angleState, int index, float gap, float arcLength, dh1 progressState, dh1 fadeState, long trackColor, wl3 stroke, long indicatorColor) {
        this.angleState = angleState;
        this.index = index;
        this.gap = gap;
        this.arcLength = arcLength;
        this.progressState = progressState;
        this.fadeState = fadeState;
        this.trackColor = trackColor;
        this.stroke = stroke;
        this.indicatorColor = indicatorColor;
    }

    @Override
    public final Object invoke(Object receiver) {
        long trackColor = this.trackColor;
        wl3 stroke = this.stroke;
        long indicatorColor = this.indicatorColor;
        qq0 scope = (qq0) receiver;
        // The state holds a fraction of a full turn, so 0.25 becomes a 90 degree indicator.
        float sweepAngle = ((Number) this.angleState.getValue()).floatValue() * 360.0F;
        // f() packs two floats into one long, one in the high 32 bits and one in the low 32 bits.
        // Only the gap is used for index 0 or when the low-half float is larger; otherwise the arc
        // length is added. The next step turns this length into degrees as a share of the
        // circumference π·L(high-half float).
        float startAngle = this.index == 0 || (Float.intBitsToFloat((int) (scope.f() & 4294967295L)) > Float.intBitsToFloat((int) (scope.f() >> 32))) ? this.gap : this.gap + this.arcLength;
        // 计算夹角并转换为角度
        float gapAngle = startAngle / (float) (scope.L(Float.intBitsToFloat((int) (scope.f() >> 32))) * 3.141592653589793D) * 360.0F;
        float progress = ((Number) this.progressState.getValue()).floatValue();
        // The fade value and the progress value add up to one rotation angle.
        float rotation = ((Number) this.fadeState.getValue()).floatValue() + progress;
        long pivot = scope.a0();
        bl drawState = scope.U();
        // The draw state is saved before the transform and restored in the finally block, so the
        // rotation cannot carry into later drawing even if an arc call throws.
        long savedState = drawState.x();
        drawState.r().h();

        try {
            ((vy1) drawState.b).x(rotation, pivot);
            // The track starts one gap past the end of the indicator and stops one gap short of
            // 360. With a sweep of 90 and a gap angle of 10 it starts at 100 and sweeps 250,
            // ending at 350. The gap is capped at the sweep, so a small indicator also gets small
            // gaps.
            bv2.b(scope, Math.min(sweepAngle, gapAngle) + sweepAngle, 360.0F - sweepAngle - Math.min(sweepAngle, gapAngle) * 2, trackColor, stroke);
            // The indicator is drawn last, from 0 to the sweep, so it sits on top of the track in
            // the rotated frame.
            bv2.b(scope, 0.0F, sweepAngle, indicatorColor, stroke);
        } finally {
            ee0.t(drawState, savedState);
        }

        return Unit.INSTANCE;
    }
}
