/*
 * A layout-and-draw node that sizes and paints a painter. Measuring and the intrinsic queries pass
 * constraints through computeScaledConstraints, which can size the node from the painter's
 * intrinsic size scaled by contentScale. Drawing scales the painter to the target, aligns it,
 * paints it under a translation and then draws the content. When sizeToIntrinsics is off or the
 * painter reports the unspecified size, the intrinsic queries forward unchanged to the wrapped
 * measurable. Sizes are packed into longs with the width's float bits in the high 32 bits and the
 * height's in the low 32 bits.
 */
package unnamed;

public final class PainterModifier extends BaseController implements IntrinsicMeasurable2, Listener {
    public LayoutNodeBase painter;
    public boolean sizeToIntrinsics;
    public ContentAlignment alignment;
    public ArrangementPolicy contentScale;
    public float alpha;
    public ColorFilterSpec colorFilter;

    /**
     * This is true only when sizeToIntrinsics is set and the painter's size differs from the
     * unspecified marker. The painter is asked again on every call, so a size change is picked up
     * at the next measure or intrinsic query.
     */
    public boolean shouldSizeToPainter() {
        if (!sizeToIntrinsics) {
            return false;
        }
        long intrinsicSize = painter.getIntrinsicSize();
        long isUnspecified = 9205357640488583168L;
        return intrinsicSize != isUnspecified;
    }

    // Finite means the size is specified and the component is neither infinite nor NaN.
    public static boolean hasFiniteWidth(long size) {
        // The high 32 bits hold the width as float bits; the sign bit is masked off before the
        // bound check, so both signs are tested against the same limit.
        return !PackedSize.areEqual(size, 9205357640488583168L)
                && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32))) & 0x7fffffff) < 2139095040;
    }

    /**
     * Same test as hasFiniteWidth, applied to the low 32 bits, which hold the height.
     */
    public static boolean hasFiniteHeight(long size) {
        return !PackedSize.areEqual(size, 9205357640488583168L)
                && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size & 0xffffffffL))) & 0x7fffffff) < 2139095040;
    }

    public long computeScaledConstraints(long constraints) {
        // The first flag is true when both dimensions are bounded and the second when both are
        // fixed. The early return is taken either when not sizing to the painter under bounded
        // constraints, or whenever the constraints are fully fixed.
        boolean hasFixedWidth = ConstraintsUtil.hasBoundedWidth(constraints) && ConstraintsUtil.hasBoundedHeight(constraints);
        boolean hasFixedHeight = ConstraintsUtil.hasFixedWidth(constraints) && ConstraintsUtil.hasFixedHeight(constraints);
        if ((!shouldSizeToPainter() && hasFixedWidth) || hasFixedHeight) {
            // If we are not attempting to size to our intrinsic size, or if the constraints
            // are fixed, use the maximum size as the minimum.
            long min = constraints;
            int h = ConstraintsUtil.maxWidth(min);
            int i = 0;
            int min2 = 0;
            int maxWidth = ConstraintsUtil.maxHeight(min);
            return ConstraintsUtil.copy(constraints, h, min2, maxWidth, i, 10);
        }

        long maxConstraintSize = painter.getIntrinsicSize();

        // Otherwise, convert the intrinsic size to something Compose can use for layout.
        int targetWidth = hasFiniteWidth(maxConstraintSize)
                ? Math.round(Float.intBitsToFloat((int) (maxConstraintSize >> 32)))
                : ConstraintsUtil.minWidth(constraints);

        int targetHeight = hasFiniteHeight(maxConstraintSize)
                ? Math.round(Float.intBitsToFloat((int) (maxConstraintSize & 0xffffffffL)))
                : ConstraintsUtil.minHeight(constraints);

        // For both dimensions, if the measurement is unspecified, use the size the the layout
        // constraints allow. Ensure that the final size is bounded by the constraints.
        long finalSize;
        // Both targets are clamped into the constraint ranges and then packed as float bits the
        // same way as painter sizes. For example, a target width of 500 under a maximum width of
        // 300 would become 300.
        int rangeInt = ConstraintsHelper.constrainWidth(targetWidth, constraints);
        long rangeInt2 = Float.floatToRawIntBits(rangeInt);
        rangeInt = ConstraintsHelper.constrainHeight(targetHeight, constraints);
        long long2 = Float.floatToRawIntBits(rangeInt);
        finalSize = (long) rangeInt2 << 32 | long2 & 0xffffffffL;

        if (shouldSizeToPainter()) {
            // At this point, the measurement has already been constrained by the layout
            // constraints; scale the intrinsic size to match the current layout size.
            float x = !hasFiniteWidth(painter.getIntrinsicSize())
                    ? Float.intBitsToFloat((int) (finalSize >> 32))
                    : Float.intBitsToFloat((int) (painter.getIntrinsicSize() >> 32));
            float y = !hasFiniteHeight(painter.getIntrinsicSize())
                    ? Float.intBitsToFloat((int) (finalSize & 0xffffffffL))
                    : Float.intBitsToFloat((int) (painter.getIntrinsicSize() & 0xffffffffL));
            maxConstraintSize = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
            // A zero constrained width or height short-circuits to a zero packed size instead of
            // asking contentScale for a factor.
            if (Float.intBitsToFloat((int) (finalSize >> 32)) == 0.0f ||
                    Float.intBitsToFloat((int) (finalSize & 0xffffffffL)) == 0.0f) {

                finalSize = 0;
            } else {
                finalSize = SnapshotStateKt.scaleSize(
                        maxConstraintSize, contentScale.computeScaleFactor(maxConstraintSize, finalSize));
            }
        }

        // The scaled size is rounded and clamped again because scaling can move it outside the
        // constraints. Example: a 200x100 painter inside 300x300 with a factor of 1.5 gives
        // 300x150, so the returned constraints fix 300 wide and 150 high.
        int constrainedSize = ConstraintsHelper.constrainWidth(Math.round(Float.intBitsToFloat((int) (finalSize >> 32))), constraints);
        int long2_constrain = ConstraintsHelper.constrainHeight(Math.round(Float.intBitsToFloat((int) (finalSize & 0xffffffffL))), constraints);

        int rangeInt3 = 10;
        return ConstraintsUtil.copy(constraints, constrainedSize, 0, long2_constrain, 0, rangeInt3);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope s, ValueAccessor m, int w) {
        if (shouldSizeToPainter()) {
            // Constraints built from the given int go through the same scaling, and the answer is
            // the larger of the scaled minimum height and the child's own min intrinsic height.
            long constraints = computeScaledConstraints(ConstraintsHelper.create(0, w, 0, 0, 13));
            return Math.max(ConstraintsUtil.minHeight(constraints), m.minIntrinsicHeight(w));
        }
        return m.minIntrinsicHeight(w);
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope s, ValueAccessor m, int w) {
        if (shouldSizeToPainter()) {
            long constraints = computeScaledConstraints(ConstraintsHelper.create(0, w, 0, 0, 13));
            return Math.max(ConstraintsUtil.minHeight(constraints), m.maxIntrinsicHeight(w));
        }
        return m.maxIntrinsicHeight(w);
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope s, ValueAccessor m, int h) {
        if (shouldSizeToPainter()) {
            // This mirrors the height queries: constraints come from the given int, and the scaled
            // minimum width is compared with the child's answer.
            long constraints = computeScaledConstraints(ConstraintsHelper.create(0, 0, 0, h, 7));
            return Math.max(ConstraintsUtil.minWidth(constraints), m.minIntrinsicWidth(h));
        }
        return m.minIntrinsicWidth(h);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope measure, ValueAccessor measurable, int availableHeight) {
        if (shouldSizeToPainter()) {
            long constraints = computeScaledConstraints(ConstraintsHelper.create(0, 0, 0, availableHeight, 7));
            return Math.max(ConstraintsUtil.minWidth(constraints), measurable.maxIntrinsicWidth(availableHeight));
        }
        return measurable.maxIntrinsicWidth(availableHeight);
    }

    @Override
    public SizedSurface measure(MeasureScope p, ValueAccessor i, long l) {
        long constraints = computeScaledConstraints(l);
        // The child is measured under the scaled constraints, and the layout reports the child's
        // measured width and height.
        final Constraints w = i.measure(constraints);
        return StringUtils.layout(p, w.width, w.height, new PlacementCallback(w, 2));
    }

    @Override
    public final boolean isLayoutDependent() {
                return false;
    }

    @Override
    public void draw(Event event) {
        LayerPath layer = event.drawScope;
        long intrinsicSize = painter.getIntrinsicSize();
        // Per dimension, the painter's size is used when finite and the draw target's size
        // otherwise.
        float width = hasFiniteWidth(intrinsicSize)
                ? Float.intBitsToFloat((int) (intrinsicSize >> 32))
                : Float.intBitsToFloat((int) (layer.target.getSize() >> 32));
        float height = hasFiniteHeight(intrinsicSize)
                ? Float.intBitsToFloat((int) (intrinsicSize & 0xffffffffL))
                : Float.intBitsToFloat((int) (layer.target.getSize() & 0xffffffffL));
        long painterSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;

        // A zero target width or height draws at zero size; otherwise contentScale's factor for
        // painter versus target scales the painter size.
        long finalSize = (Float.intBitsToFloat((int) (layer.target.getSize() >> 32)) == 0.0f ||
                Float.intBitsToFloat((int) (layer.target.getSize() & 0xffffffffL)) == 0.0f)
                ? 0L
                : SnapshotStateKt.scaleSize(painterSize, contentScale.computeScaleFactor(painterSize, layer.target.getSize()));
        // The scaled size and the target size are both rounded to ints and packed x-high and
        // y-low, so align works on integer sizes and returns an integer offset.
        long intBound_x = (long) Math.round(Float.intBitsToFloat((int) (finalSize >> 32))) << 32;
        long intBound_y = (long) Math.round(Float.intBitsToFloat((int) (finalSize & 0xffffffffL)));
        long intBoundSize = intBound_x | (intBound_y & 0xffffffffL);

        long remainingSize = (long) Math.round(Float.intBitsToFloat((int) (layer.target.getSize() >> 32))) << 32
                | (long) Math.round(Float.intBitsToFloat((int) (layer.target.getSize() & 0xffffffffL))) & 0xffffffffL;

        long finalOffset = alignment.align(intBoundSize, remainingSize, event.getLayoutDirection());

        // The offset is split into x from the high bits and y from the low bits, and the
        // translation is undone in finally so drawContent is not shifted even if painter.draw
        // throws.
        float translationX = (int) (finalOffset >> 32);
        float translationY = (int) (finalOffset & 0xffffffffL);
        ((AudioAttributesBase) layer.target.canvas).translate(translationX, translationY);
        try {
            painter.draw(event, finalSize, alpha, colorFilter);
        } finally {
            ((AudioAttributesBase) layer.target.canvas).translate(-translationX, -translationY);
        }
        // Content is drawn after the painter, so it appears on top of it.
        event.drawContent();
    }

    @Override
    public final String toString() {
        return
                "PainterModifier(painter=" + painter +
                        ", sizeToIntrinsics=" + sizeToIntrinsics +
                        ", alignment=" + alignment +
                        ", alpha=" + alpha +
                        ", colorFilter=" + colorFilter + ")";
    }
}
