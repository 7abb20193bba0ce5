/*
 * Holds a swipe animation state that can be driven toward ClosedState targets. The constructor
 * wires a SwipeAnimator with a positional threshold, a velocity threshold bound to this holder, a
 * spring snap spec and a decay spec. It also sets up a mutable value starting at null and two
 * fresh targets. animateTo captures the animator's current offset in an AnimateBlock and hands it
 * to the animator. close runs that same path toward ClosedState.Closed using closedTarget.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimatedStateHolder {

    public final Function1 onStateChange;

    public DrawerTarget openTarget;

    public DrawerTarget closedTarget;
    public final SwipeAnimator transitionState;
    public final MutableValue stateFlow;

    public AnimatedStateHolder(ClosedState initialState, Function1 function1) {
        this.onStateChange = function1;
        SpringConfig spring = AnimationDefaults.spring;
        DecayConfig decay = DecayDefaults.decay;
        ThresholdLambda thresholdLambda = new ThresholdLambda(21);
        BoundLambda boundLambda = new BoundLambda(this, 10);
        SwipeAnimator animator = new SwipeAnimator(initialState, function1);
        animator.positionalThreshold = thresholdLambda;
        animator.velocityThreshold = boundLambda;
        animator.snapSpec = spring;
        animator.decaySpec = decay;
        this.transitionState = animator;
        this.stateFlow = RuntimeHelpers.mutableOf(null);
        this.openTarget = MemoryToastHelper.newTarget();
        this.closedTarget = MemoryToastHelper.newTarget();
    }

    public static Object animateTo(AnimatedStateHolder holder, ClosedState target, TargetSpec targetSpec, SuspendCallback callback) {
        SwipeAnimator animator = holder.transitionState;
        float offset = animator.offset.floatValue();
        AnimateBlock block = new AnimateBlock(holder, offset, targetSpec, null);
        Object result = animator.animateTo(target, DispatchMode.Default, block, callback);
        // The suspension marker is passed through so the caller's coroutine resumes later; any
        // other result means the animation completed without suspending and is reported as Unit.
        if (result == SuspendSignal.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object close(SuspendCallback callback) {
        Object result = animateTo(this, ClosedState.Closed, this.closedTarget, callback);
        return result == SuspendSignal.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
