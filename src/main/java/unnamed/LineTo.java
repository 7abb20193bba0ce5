/*
 * Immutable path segment that draws a straight line to (x, y), tagged with segment type 3 in its
 * base class.
 */
package unnamed;

public final class LineTo extends Segment {
    
    public final float x;
    
    public final float y;

    public LineTo( final float x,  final float y) {
        super(0x03);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof LineTo)) {
                return false;
            } else {
                final LineTo lineTo = (LineTo)other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // agrees with hashCode's use of floatToIntBits, so equal segments always hash
                // alike.
                if (Float.compare(this.x, lineTo.x) != 0) {
                    return false;
                } else {
                    return Float.compare(this.y, lineTo.y) == 0;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendAndClose(new StringBuilder("LineTo(x=").append(this.x).append(", y="), this.y, ')');
    }
}
