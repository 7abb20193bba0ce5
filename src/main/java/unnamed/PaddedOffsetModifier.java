/*
 * A layout modifier that reserves extra space around its child. It measures the child with smaller
 * constraints and reports a size that is larger by the same amount. The intrinsic measurements are
 * passed on to StringUtils helpers.
 */
package unnamed;

public final class PaddedOffsetModifier extends BaseController implements IntrinsicMeasurable2 {
    public float extraWidth;
    public float extraHeight;
    public float offsetX;
    public float offsetY;
    public boolean enabled;

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope scope, ValueAccessor accessor, int height) {
        return StringUtils.minIntrinsicWidthOf(this, scope, accessor, height);
    }

    @Override
    public SizedSurface measure(MeasureScope measureScope, ValueAccessor accessor, long constraints) {
        // i2 and i4 are the total horizontal and vertical space taken: offset plus extra, each
        // rounded to pixels separately.
        int i = measureScope.roundToPx(offsetX);
        int i2 = measureScope.roundToPx(extraWidth) + i;
        int i3 = measureScope.roundToPx(offsetY);
        int i4 = measureScope.roundToPx(extraHeight) + i3;
        // Example: offsetX 4 and extraWidth 6 at 2 px per unit give i2 = 20. A child measured 100
        // wide then yields width 120, clamped into the incoming constraints.
        Constraints measured = accessor.toRange(ConstraintOps.offset(-i2, -i4, constraints));
        return StringUtils.layout(measureScope, ConstraintOps.constrainWidth(measured.width + i2, constraints), ConstraintOps.constrainHeight(measured.height + i4, constraints), new IndexedLambda(26, this, measured));
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope scope, ValueAccessor accessor, int height) {
        return StringUtils.minIntrinsicHeightOf(this, scope, accessor, height);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope scope, ValueAccessor accessor, int height) {
        return StringUtils.maxIntrinsicWidthOf(this, scope, accessor, height);
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope scope, ValueAccessor accessor, int height) {
        return StringUtils.maxIntrinsicHeightOf(this, scope, accessor, height);
    }
}
