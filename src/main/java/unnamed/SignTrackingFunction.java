/*
 * Applies the holder's delta function and records the sign of the result in two flags.
 */
package unnamed;

public final class SignTrackingFunction implements DoubleFunction {
    public final StateHolder holder;

    @Override
    public final float apply(float f) {
        // NaN gives 0 and leaves both flags untouched; a zero result clears both flags, and -2.5
        // sets only the negative one.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        StateHolder state = this.holder;
        float value = ((Number) state.deltaFunction.invoke(Float.valueOf(f))).floatValue();
        state.positiveFlag.setValue(Boolean.valueOf(value > 0.0f));
        state.negativeFlag.setValue(Boolean.valueOf(value < 0.0f));
        return value;
    }

    public SignTrackingFunction(StateHolder stateHolder) {
        this.holder = stateHolder;
    }
}
