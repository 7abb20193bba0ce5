/*
 * Declares unit conversions over floats, ints and packed long sizes, plus getters for density and
 * font scale; implementations supply all the arithmetic.
 */
package unnamed;

public interface Density {
    float dpToSize(float value);

    float getDensity();

    float getFontScale();

    long toDpSizePacked(long size);

    float toDpFromSize(long value);

    float toPx(float value);

    long toPxSize(long size);

    int roundToPx(float value);

    long toSp(float value);

    float pxToDp(int value);

    float toPxFloat(long value);
}
