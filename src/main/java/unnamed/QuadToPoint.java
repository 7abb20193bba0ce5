/*
 * Represents a path segment holding a single control point, with value equality and hashing over
 * its two floats.
 */
package unnamed;

public final class QuadToPoint extends Segment {
    public final float controlX;
    public final float controlY;

    public QuadToPoint(float controlX, float controlY)
    {
        super(1);
        this.controlX = controlX;
        this.controlY = controlY;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (!(this == other)) {
            if (other instanceof QuadToPoint) {
                // Float.compare treats NaN as equal to itself and 0f and -0f as different,
                // matching the bit patterns that hashCode uses.
                if (Float.compare(this.controlX, ((QuadToPoint) other).controlX) != 0) {
                    return false;
                }
                if (Float.compare(this.controlY, ((QuadToPoint) other).controlY) != 0) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Combines the two bit patterns with multiplier 31, so (0f, 0f) hashes to 0.
        return ((Float.floatToIntBits(this.controlX) * 31) + Float.floatToIntBits(this.controlY));
    }

    @Override
    public final String toString()
    {
        return CommonUtils.appendFloatChar(((StringBuilder) new StringBuilder("ReflectiveQuadTo(x=").append(this.controlX).append(", y=")), this.controlY, ')');
    }
}
