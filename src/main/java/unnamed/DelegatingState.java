/*
 * Wraps an AnimationState and forwards readiness, running and scaling to it. The finished and
 * stopped answers instead come from two derived values built over the skip callback. SkipCheck is
 * given 0 for the finished value and 1 for the interrupted one, and each query reads its derived
 * value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DelegatingState implements AnimationState {

    public final AnimationState delegate;

    public final DerivedValue finishedState;

    public final DerivedValue interruptedState;

    public DelegatingState(AnimationState animationState, AnimationSkipper onSkipAnimation) {
        this.delegate = animationState;
        this.finishedState = DerivedValues.create(new SkipCheck(onSkipAnimation, 0));
        this.interruptedState = DerivedValues.create(new SkipCheck(onSkipAnimation, 1));
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final Object runAnimation(DispatchMode mode, Function2 block, ContinuationBase continuation) {
        return this.delegate.runAnimation(mode, block, continuation);
    }

    @Override
    public final boolean isStopped() {
        return ((Boolean) this.interruptedState.getValue()).booleanValue();
    }

    @Override
    public final boolean isFinished() {
        return ((Boolean) this.finishedState.getValue()).booleanValue();
    }

    @Override
    public final float scaleValue(float p) {
        return this.delegate.scaleValue(p);
    }
}
