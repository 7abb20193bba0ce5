/*
 * Declares density lookup and unit-based float scaling, interpolation, bit conversion and
 * multiplication for implementers.
 */
package unnamed;

public interface FloatArithmetic {
    float getDensity();

    float scaleByUnit(float value, long unit);

    float lerpByUnit(float start, float stop, long unit);

    long toRawBits(float value);

    float multiplyFloats(float first, float second);
}
