/*
 * Resolves an offset by adding the density position, the rounded clock velocity and a decay
 * animation offset, remembering the velocity it used for the next call.
 */
package unnamed;

public final class FlingOffsetProvider implements OffsetResolver {
    
    public final DecayAnimation decayAnimation;
    public final ParamHolder clock;
    public long lastVelocity;

    public FlingOffsetProvider(DecayAnimation decayAnimation, ParamHolder clock) {
        this.decayAnimation = decayAnimation;
        this.clock = clock;
        this.lastVelocity = 0L;
    }

    @Override
    public final long resolve(Density density, long velocity, AnimationSpec animationSpec, long offset) {
        // When the packed value matches the masked pattern checked below, the value stored by the
        // previous call is used instead; that stored value starts at 0 before the first call.
        long currentVelocity = this.clock.getValue();
        if ((currentVelocity & 0x7FFFFFFF7FFFFFFFL) == 0x7FC000007FC00000L) {
            // Velocity is NaN, use last velocity
            currentVelocity = this.lastVelocity;
        }
        this.lastVelocity = currentVelocity;
        long animationOffset = this.decayAnimation.calculateOffset(offset, 0L, animationSpec);
        long clockOffset = Offset.plus(Offset.plus(density.getPosition(), BitMaskUtils.roundOffset(currentVelocity)), animationOffset);
        return clockOffset;
    }
}
