/*
 * A path segment holding three (dx, dy) float pairs, with value equality over all six floats and a
 * readable toString.
 */
package unnamed;

public final class RelativeCurveTo extends Segment {

    public final float dx1, dy1, dx2, dy2, dx3, dy3;

    public RelativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        super(2);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.dx3 = dx3;
        this.dy3 = dy3;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RelativeCurveTo)) {
            return false;
        } else {
            RelativeCurveTo other = (RelativeCurveTo) o;
            // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which matches
            // the bit-based hashCode, so equal segments hash alike.
            if (Float.compare(this.dx1, other.dx1) != 0) {
                return false;
            } else if (Float.compare(this.dy1, other.dy1) != 0) {
                return false;
            } else if (Float.compare(this.dx2, other.dx2) != 0) {
                return false;
            } else if (Float.compare(this.dy2, other.dy2) != 0) {
                return false;
            } else if (Float.compare(this.dx3, other.dx3) != 0) {
                return false;
            } else {
                return Float.compare(this.dy3, other.dy3) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts from dx1's bits and folds in dy1 through dx3 with multiplier 31 via
        // Utils.hashFloat; dy3's bits are added last without a further multiply.
        int result = Float.floatToIntBits(this.dx1);
        result = Utils.hashFloat(result * 31, this.dy1, 31);
        result = Utils.hashFloat(result, this.dx2, 31);
        result = Utils.hashFloat(result, this.dy2, 31);
        result = Utils.hashFloat(result, this.dx3, 31);
        return Float.floatToIntBits(this.dy3) + result;
    }

    @Override
    public final String toString() {
        // Produces RelativeCurveTo(dx1=…, dy1=…, …, dy3=…), with the last value and the closing
        // parenthesis added by appendFloatChar.
        return CommonUtils.appendFloatChar((new StringBuilder("RelativeCurveTo(dx1=")).append(this.dx1).append(", dy1=").append(this.dy1).append(", dx2=").append(this.dx2).append(", dy2=").append(this.dy2).append(", dx3=").append(this.dx3).append(", dy3="), this.dy3, ')');
    }
}
