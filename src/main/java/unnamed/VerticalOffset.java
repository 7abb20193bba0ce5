/*
 * Path segment of kind 3 that stores a y coordinate and compares by that value.
 */
package unnamed;

public final class VerticalOffset extends Segment {
    public final float y;

    public VerticalOffset(float y) {
        super(3);
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalOffset)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // floatToIntBits in hashCode.
        return Float.compare(this.y, ((VerticalOffset) obj).y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.y);
    }

    public final String toString() {
        // Prints for example VerticalTo(y=12.5).
        return CommonUtils.appendFloatChar(new StringBuilder("VerticalTo(y="), this.y, ')');
    }
}
