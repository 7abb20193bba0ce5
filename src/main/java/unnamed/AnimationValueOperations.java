/*
 * Declares how an animation is evaluated against time: its value and velocity at a time, its total
 * duration, its end velocity and whether it runs without end, each worked out from three
 * AnimationValue arguments.
 */
package unnamed;

public interface AnimationValueOperations {
    boolean isInfinite();

    AnimationValue valueAt(long j, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3);

    long duration(AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3);

    AnimationValue velocityAt(long j, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3);

    AnimationValue endVelocity(AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3);
}
