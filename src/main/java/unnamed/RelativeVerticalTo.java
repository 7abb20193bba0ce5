/*
 * A path segment holding a vertical offset dy, with value equality and hashing based on dy.
 */
package unnamed;

public final class RelativeVerticalTo extends Segment {
    public final float dy;

    public RelativeVerticalTo(float f) {
        super(3);
        this.dy = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeVerticalTo)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
        // the floatToIntBits used in hashCode.
        return Float.compare(this.dy, ((RelativeVerticalTo) obj).dy) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.dy);
    }

    public final String toString() {
        return CommonUtils.appendFloatChar(new StringBuilder("RelativeVerticalTo(dy="), this.dy, ')');
    }
}
