// Animation-spec members (SizedItem from the Compose animation internals) moved unchanged out of
// RingerModeController. Nothing in the app reaches them; this file stays out of the build.
package unnamed;

public final class RingerModeControllerInternals implements SizedItem {
    public int savedRingerMode;

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public AnimationValue lerpAlt(long time, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        // savedRingerMode is treated as milliseconds here, for example 2 gives a 2,000,000 ns
        // threshold.
        return time < savedRingerMode * 1000000L ? animationValue : animationValue2;
    }

    @Override
    public AnimationValue lerp(long time, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        return animationValue3;
    }

    @Override
    public AnimationValue combine(AnimationValue end0, AnimationValue end1, AnimationValue start) {
        return start;
    }

    @Override
    public long measure(AnimationValue end0, AnimationValue end1, AnimationValue start) {
        // The width in milliseconds is converted to nanoseconds, as in lerpAlt.
        return getWidth() * 1000000L;
    }

    @Override
    public int getWidth() {
        return this.savedRingerMode;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
