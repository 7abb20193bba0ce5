/*
 * A layout policy whose behaviour depends on kind. Intrinsic sizes always come from
 * MeasureDefaults. For kind 0, measure hands the constraints' width and height to
 * MeasureDefaults.layout with a callback. For any other kind, it measures each child itself and
 * records a width in a shared state holder. The state object is read only when kind is not 0, and
 * there it must be a ValueSettable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MeasureBlockPolicy implements LayoutPolicy {

    public final int kind;
    public final Object state;

    public MeasureBlockPolicy(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Both branches are identical, so every kind uses the default intrinsic calculations.
     */
    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int i) {
        switch (this.kind) {
            case 0:
                return MeasureDefaults.maxIntrinsicWidth(this, scope, measurables, i);
            default:
                return MeasureDefaults.maxIntrinsicWidth(this, scope, measurables, i);
        }
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int i) {
        switch (this.kind) {
            case 0:
                return MeasureDefaults.maxIntrinsicHeight(this, scope, measurables, i);
            default:
                return MeasureDefaults.maxIntrinsicHeight(this, scope, measurables, i);
        }
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int i) {
        switch (this.kind) {
            case 0:
                return MeasureDefaults.minIntrinsicHeight(this, scope, measurables, i);
            default:
                return MeasureDefaults.minIntrinsicHeight(this, scope, measurables, i);
        }
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int i) {
        switch (this.kind) {
            case 0:
                return MeasureDefaults.minIntrinsicWidth(this, scope, measurables, i);
            default:
                return MeasureDefaults.minIntrinsicWidth(this, scope, measurables, i);
        }
    }

    @Override
    public final SizedSurface measure(LayoutScope receiver, List measurables, long constraints) {
        switch (this.kind) {
            case 0:
                return MeasureDefaults.layout(receiver, PackedConstraints.width(constraints), PackedConstraints.height(constraints), new MultiCallback(17, measurables, this));
            default:
                // For non-zero kinds, each measurable is measured with the incoming constraints
                // and one placeable's width is picked by the collection helpers. That width is
                // stored in dp and then read back in pixels.
                ValueSettable valueSettable = (ValueSettable) this.state;
                ArrayList placeables = new ArrayList<>(CollectionUtils.sizeOrDefault(measurables, 10));
                Iterator it = measurables.iterator();
                while (it.hasNext()) {
                    placeables.add(((ValueAccessor) it.next()).toRange(constraints));
                }
                MeasuredItem intrinsicSize = (MeasuredItem) CollectionsKt.s(CollectionsKt.r(placeables));
                valueSettable.setValue(new FloatEquality(receiver.toDp(intrinsicSize.width)));
                // The round trip through dp and back truncates toward zero, so a toPx result of
                // 99.7 gives a width of 99.
                int width = (int) receiver.toPx(((FloatEquality) valueSettable.getValue()).value);
                // Height stacks the children: placeables of height 10 and 20 give a layout 30
                // tall.
                int height = 0;
                for (Object placeable : placeables) {
                    height += ((MeasuredItem) placeable).height;
                }
                return MeasureDefaults.layout(receiver, width, height, new ListCallback(2, placeables));
        }
    }
}
