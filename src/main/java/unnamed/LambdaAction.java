/*
 * Packs three unrelated callbacks into one Function1, and the constructor used picks which one.
 * Kind 0 draws a path shifted and turned inside a saved draw scope. Kind 1 places a child at an
 * offset. Kind 2 advances a value animation to one frame time. first and second are typed only as
 * Object, so invoke casts them back according to kind. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaAction implements Function1 {

    public final Object first;

    public final Object second;

    /**
     * Serves as the x shift for kind 0, the fallback offset for kind 1, and the time scale for
     * kind 2.
     */
    public final float amount;

    public final int kind;

    public LambdaAction(float amount, PathData pathData, DrawStyle drawStyle) {
        this.kind = 0;
        this.amount = amount;
        this.first = pathData;
        this.second = drawStyle;
    }

    public LambdaAction(OwnerState ownerState, AnimatedNode animatedNode, float amount) {
        this.kind = 1;
        this.first = ownerState;
        this.second = animatedNode;
        this.amount = amount;
    }

    public LambdaAction(LinearState linearState, float amount, Function1 function1) {
        this.kind = 2;
        this.first = linearState;
        this.amount = amount;
        this.second = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Event event = (Event) obj;
                event.prepare();
                PathData pathData = (PathData) this.first;
                DrawStyle drawStyle = (DrawStyle) this.second;
                MultiRoleHolder multiRoleHolder = event.scope.holder;
                long duration = multiRoleHolder.getDuration();
                // The duration read just before is given to CommonUtils.resetAndSet in the finally
                // block, which runs even if drawing throws.
                multiRoleHolder.getCallback().save();
                try {
                    AudioAttributesBase audioAttributesBase = (AudioAttributesBase) multiRoleHolder.transform;
                    // The x shift is applied before the 45-degree rotation. Swapping the two calls
                    // changes where the path lands.
                    audioAttributesBase.translate(this.amount, 0.0F);
                    audioAttributesBase.rotate(45.0F, 0L);
                    Utils.drawImage(event, pathData, drawStyle);
                } finally {
                    CommonUtils.resetAndSet(multiRoleHolder, duration);
                }
                return Unit.INSTANCE;
            case 1:
                ChildPlacer placer = (ChildPlacer) obj;
                OwnerState ownerState = (OwnerState) this.first;
                AnimatedNode animatedNode = (AnimatedNode) this.second;
                // The animated value is truncated toward zero, so 12.8 places at 12 and -3.6 at
                // -3.
                SpecHolder element = animatedNode.animation;
                // Prefer the animated value when present, else the fixed amount
                ChildPlacer.applyOp(placer, ownerState, element != null ? (int) ((Number) element.getValue()).floatValue() : (int) this.amount, 0);
                return Unit.INSTANCE;
            default:
                LinearState linearState = (LinearState) this.first;
                Function1 contentElement = (Function1) this.second;
                long longValue = (Long) obj;
                // Long.MIN_VALUE marks that no frame has been seen yet. The first frame becomes
                // the anchor, so elapsed time starts at zero.
                long anchorAt = linearState.lastFrameTime;
                if (anchorAt == Long.MIN_VALUE) {
                    linearState.lastFrameTime = longValue;
                    anchorAt = longValue;
                }
                // Play time is frame time since the anchor, divided by scale and rounded. With the
                // anchor at 1,000,000 ns, a frame at 3,000,000 ns and a scale of 2, the spec is
                // sampled at 1,000,000 ns.
                float scale = this.amount;
                FloatVec error = new FloatVec(linearState.value);
                FloatVec velocity = LinearState.DEFAULT_VELOCITY;
                // A zero scale jumps straight to the end of the animation
                long timeNanos = scale == 0.0f ? linearState.spec.durationNanos(new FloatVec(linearState.value), velocity, linearState.currentVelocity) : BaseAdapter2.roundToLong((longValue - anchorAt) / scale);
                float newValue = ((FloatVec) linearState.spec.valueAt(timeNanos, error, velocity, linearState.currentVelocity)).value;
                linearState.currentVelocity = (FloatVec) linearState.spec.velocityAt(timeNanos, error, velocity, linearState.currentVelocity);
                linearState.lastFrameTime = longValue;
                // The callback receives the drop from the previous value, not the new value: a
                // move from 10 to 7 passes 3.
                float delta = linearState.value - newValue;
                linearState.value = newValue;
                contentElement.invoke(Float.valueOf(delta));
                return Unit.INSTANCE;
        }
    }
}
