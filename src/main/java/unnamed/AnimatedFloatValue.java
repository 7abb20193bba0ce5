/*
 * Holds a float animation between a start and an end value for a visibility owner: the constructor
 * builds a TargetValueAnimation from the given spec with the float converter, and getValue reads
 * from a state made from the start value.
 */
package unnamed;

public final class AnimatedFloatValue implements ValueHolder5 {

    public final AnimatedVisibilityState owner;
    public final gl2 state;
    public boolean started;
    public boolean finished;
    public long startTime;
    public Float from;
    public Float to;
    public TargetValueAnimation animation;

    public AnimatedFloatValue(AnimatedVisibilityState owner, Float from, Float to, AnimationSettings animationSpec) {
        p34 dur;
        dur = PermissionUtils.FLOAT_TYPE;
        this.owner = owner;
        this.from = from;
        this.to = to;
        // The readable state starts at the start value; progress is kept separately in animation.
        state = ke0.R(from);
        animation = new TargetValueAnimation(animationSpec, dur, this.from, this.to, null);
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }
}
