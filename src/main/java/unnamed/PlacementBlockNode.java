/*
 * A layout node that measures its single child with the incoming constraints unchanged and takes
 * the child's size as its own, then hands placement to a DispatchLambda. Intrinsic sizes are
 * delegated to StringUtils helpers with this node passed in, and the node reports no lookahead
 * pass.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PlacementBlockNode extends BaseController implements IntrinsicMeasurable2 {
	public boolean enabled;
	public Function1 block;

	@Override
	public final int maxIntrinsicHeight(IntrinsicScope scope, ValueAccessor valueAccessor, int extent) {
		return StringUtils.maxIntrinsicHeight(this, scope, valueAccessor, extent);
	}

	@Override
	public final SizedSurface measure(MeasureContext measureContext, ValueAccessor valueAccessor, long constraints) {
		MeasuredItem item = valueAccessor.measure(constraints);
		// The node and the measured item are both given to the DispatchLambda, which is passed to
		// layout as the placement step.
		return StringUtils.layout(measureContext, item.width, item.height, new DispatchLambda(25, this, item));
	}

	@Override
	public final int minIntrinsicHeight(IntrinsicScope scope, ValueAccessor valueAccessor, int extent) {
		return StringUtils.minIntrinsicHeight(this, scope, valueAccessor, extent);
	}

	@Override
	public final int maxIntrinsicWidth(IntrinsicScope scope, ValueAccessor valueAccessor, int extent) {
		return StringUtils.maxIntrinsicWidth(this, scope, valueAccessor, extent);
	}

	@Override
	public final int minIntrinsicWidth(IntrinsicScope scope, ValueAccessor valueAccessor, int extent) {
		return StringUtils.minIntrinsicWidth(this, scope, valueAccessor, extent);
	}

	@Override
	public final boolean hasLookaheadPass() {
		return false;
	}
}
