/*
 * Value object for a horizontal move to coordinate x. It is a Segment of kind 3, and its equality,
 * hash and text form depend only on x.
 */
package unnamed;

public final class HorizontalToPosition extends Segment {


    public final float x;

    public HorizontalToPosition(float x) {
        super(3);
        this.x = x;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HorizontalToPosition)) {
            return false;
        } else {
            HorizontalToPosition that = (HorizontalToPosition) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // agrees with the floatToIntBits hash.
            return Float.compare(x, that.x) == 0;
        }
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.x);
    }

    public final String toString() {
        return CommonUtils.appendFloatChar(new StringBuilder("HorizontalTo(x="), this.x, ')');
    }
}
