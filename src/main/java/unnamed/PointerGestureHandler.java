/*
 * A pointer input handler that runs a combined tap and drag gesture block over the incoming event
 * source. The block is built from the captured scope, tap callback, pointer state and drag
 * callback.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final qe0 scope;

    public final ValueSettable onTap;

    public final PointerState pointerState;

    public final ValueSettable onDrag;

    public PointerGestureHandler(qe0 scope, ValueSettable onTap, PointerState pointerState, ValueSettable onDrag) {
        this.scope = scope;
        this.onTap = onTap;
        this.pointerState = pointerState;
        this.onDrag = onDrag;
    }

    @Override
    public final Object invoke(FlowSource flowSource, Continuation3 continuation) {
        // Builds the block from the tap gesture block, an action wrapping onDrag, and a press
        // scope over the same source. It then runs the block through HexUtils.runScoped with the
        // caller's continuation.
        Object result = HexUtils.runScoped(new SuspendBlock(flowSource, new TapGestureBlock(this.scope, this.onTap, this.pointerState, null), new ActionLambda(14, this.onDrag), new TapPressScope(flowSource), null, 5), continuation);
        se0 se = se0.COROUTINE_SUSPENDED;
        // Any result other than the suspension marker becomes Unit, so callers only ever get
        // COROUTINE_SUSPENDED or Unit.
        if (result != se) {
            result = Unit.INSTANCE;
        }
        if (result == se) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
