/*
 * Holds a list of (x, y) points as two parallel growable float arrays built from Kotlin Pairs of
 * numbers.
 */
package unnamed;

import kotlin.Pair;

public final class FloatPairCurve {
    public final GrowableFloatArray xValues;

    public final GrowableFloatArray yValues;

    public FloatPairCurve(Pair... pairs) {

        this.xValues = new GrowableFloatArray(pairs.length);
        this.yValues = new GrowableFloatArray(pairs.length);
        int length = pairs.length;

        // Points are appended in argument order, so index i in xValues and yValues forms one
        // point. A component that is not a Number throws ClassCastException.
        for (int i = 0; i < length; ++i) {
            Pair pair = pairs[i];
            this.xValues.append(((Number) pair.getFirst()).floatValue());
            this.yValues.append(((Number) pair.getSecond()).floatValue());
        }
        FloatArrayUtils.trimToSize(this.xValues);
        FloatArrayUtils.trimToSize(yValues);
    }

    static {
        Float zero = 0.0F;
        Float half = 0.5F;
        // Class initialization builds a two-point curve, (0, 0) and (0.5, 0.5), without storing
        // it.
        new FloatPairCurve(new Pair(zero, zero), new Pair(half, half));
    }
}
