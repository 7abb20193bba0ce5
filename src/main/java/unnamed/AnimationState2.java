/*
 * Holds the state of one running animation: its spec, key, start time, end callback, an observable
 * value, an observable running flag and frame timestamps. getCurrentValue computes the value from
 * animationValue through the spec each time it is called, and finish ends the animation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AnimationState2 {
    public final p34 spec;
    public final Object key;
    public final long startTime;
    public final Function0 onEnd;
    public final gl2 valueState;
    public AnimationValue animationValue;
    public long lastFrameTime;
    public long finishedTime;
    public final gl2 isRunning;

    public AnimationState2(Object initialValue, p34 spec, AnimationValue velocity, long lastFrameTime, Object key, long startTime, Function0 onEnd) {
        this.spec = spec;
        this.key = key;
        this.startTime = startTime;
        this.onEnd = onEnd;
        this.valueState = ke0.R(initialValue);
        this.animationValue = bi0.t(velocity);
        this.lastFrameTime = lastFrameTime;
        this.finishedTime = Long.MIN_VALUE;
        this.isRunning = ke0.R(Boolean.TRUE);
    }

    public final void finish() {
        // The running flag is cleared before onEnd runs, so the callback already sees the
        // animation as stopped.
        this.isRunning.setValue(Boolean.FALSE);
        this.onEnd.invoke();
    }

    public final Object getCurrentValue() {
        return this.spec.b.invoke(this.animationValue);
    }
}
