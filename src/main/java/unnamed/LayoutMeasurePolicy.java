/*
 * Measure policy that hands sizing to a shared measurer and placement to a PlaceChildrenBlock
 * tagged with the variant. measure() reads both state values and passes the constraints, the
 * layout direction, the children and a fresh map to performMeasure. That call returns two
 * dimensions packed in one long, and layout is done at that size. The four intrinsic methods pass
 * this policy to static helpers in StringUtils, the same way for every variant.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicy {
    /**
     * Passed on to PlaceChildrenBlock; apart from that, measure() does the same work for every
     * value.
     */
    public final int variant;

    public final ValueSettable firstState;
    public final LayoutMeasurer measureHelper;
    public final LayoutConstraintSet constraints;
    public final ValueSettable secondState;

    public LayoutMeasurePolicy(ValueSettable firstState, LayoutMeasurer measureHelper, LayoutConstraintSet constraints, ValueSettable secondState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.measureHelper = measureHelper;
        this.constraints = constraints;
        this.secondState = secondState;
    }

    @Override
    public final int b(IntrinsicMeasureScope scope, List list, int i) {
        int currentVariant = variant;
        return StringUtils.g(this, scope, list, i);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
        LinkedHashMap linkedHashMap;
        long size;
        LayoutDirection layoutDirection;
        LayoutConstraintSet boxConstraints;
        // The three branches are identical except for the last PlaceChildrenBlock argument: 0, 1,
        // or 2 for any variant other than 0 and 1.
        switch (variant) {
            case 0:
                linkedHashMap = new LinkedHashMap();
                // The value is discarded; only the read is done here, before measuring, and
                // secondState is read after it.
                firstState.getValue();
                layoutDirection = measureScope.getLayoutDirection();
                boxConstraints = constraints;
                // The same linkedHashMap instance given to performMeasure is handed to
                // PlaceChildrenBlock, which connects measuring to placement.
                size = measureHelper.performMeasure(j, layoutDirection, boxConstraints, list, linkedHashMap);
                secondState.getValue();
                // Unpacks the size: the first dimension comes from the high 32 bits, the second
                // from the low 32. Example: 0x0000006400000032 gives 100 and 50.
                return StringUtils.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new PlaceChildrenBlock(measureHelper, list, linkedHashMap, 0));
            case 1:
                linkedHashMap = new LinkedHashMap();
                firstState.getValue();
                layoutDirection = measureScope.getLayoutDirection();
                boxConstraints = constraints;
                size = measureHelper.performMeasure(j, layoutDirection, boxConstraints, list, linkedHashMap);
                secondState.getValue();
                return StringUtils.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new PlaceChildrenBlock(measureHelper, list, linkedHashMap, 1));
            default:
                linkedHashMap = new LinkedHashMap();
                firstState.getValue();
                layoutDirection = measureScope.getLayoutDirection();
                boxConstraints = constraints;
                size = measureHelper.performMeasure(j, layoutDirection, boxConstraints, list, linkedHashMap);
                secondState.getValue();
                return StringUtils.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new PlaceChildrenBlock(measureHelper, list, linkedHashMap, 2));
        }
    }

    @Override
    public final int e(IntrinsicMeasureScope scope, List list, int i) {
        int currentVariant = variant;
        return StringUtils.m(this, scope, list, i);
    }

    @Override
    public final int g(IntrinsicMeasureScope scope, List list, int i) {
        int currentVariant = variant;
        return StringUtils.d(this, scope, list, i);
    }

    @Override
    public final int i(IntrinsicMeasureScope scope, List list, int i) {
        int currentVariant = variant;
        return StringUtils.j(this, scope, list, i);
    }
}
