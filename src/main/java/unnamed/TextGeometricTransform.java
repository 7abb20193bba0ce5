/*
 * An immutable pair of horizontal scale and skew for text, with value equality, hashing and a
 * string form. Default is a scale of 1 with no skew.
 */
package unnamed;

public final class TextGeometricTransform {
    public static final TextGeometricTransform Default = new TextGeometricTransform(1.0f, 0.0f);

    public final float scaleX;

    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform textGeometricTransform = (TextGeometricTransform) obj;
        // Two transforms are equal only when both floats compare equal with ==.
        return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
    }

    @Override
    public final int hashCode() {
        // Combines the float bit patterns as scaleX * 31 + skewX; the + 0 has no effect.
        return Float.floatToIntBits(this.skewX) + ((Float.floatToIntBits(this.scaleX) + 0) * 31);
    }

    @Override
    public final String toString() {
        // The builder already holds the class name, scaleX and the skewX label;
        // CommonUtils.appendClosing finishes it with skewX and ')'.
        return CommonUtils.appendClosing(new StringBuilder("TextGeometricTransform(scaleX=").append(this.scaleX).append(", skewX="), this.skewX, ')');
    }
}
