/*
 * Immutable curve-to path segment made of three points, (x1,y1), (x2,y2) and (x3,y3), with value
 * equality and hashing over all six coordinates.
 */
package unnamed;

public final class CurveToSegment extends Segment {
    public final float x1;
    public final float x2;
    public final float x3;
    public final float y1;
    public final float y2;
    public final float y3;

    public CurveToSegment(float f, float f2, float f3, float f4, float f5, float f6) {
        super(2);
        this.x1 = f;
        this.y1 = f2;
        this.x2 = f3;
        this.y2 = f4;
        this.x3 = f5;
        this.y3 = f6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CurveToSegment)) {
                return false;
            }
            CurveToSegment curveToSegment = (CurveToSegment) obj;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, so
            // equality agrees with the floatToIntBits-based hash, not with ==.
            return Float.compare(this.x1, curveToSegment.x1) == 0 && Float.compare(this.y1, curveToSegment.y1) == 0 && Float.compare(this.x2, curveToSegment.x2) == 0 && Float.compare(this.y2, curveToSegment.y2) == 0 && Float.compare(this.x3, curveToSegment.x3) == 0 && Float.compare(this.y3, curveToSegment.y3) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from x1's bits times 31, passes each coordinate from y1 to x3 through
        // Utils.hashFloat with 31, and adds y3's bits last.
        return Float.floatToIntBits(this.y3) + Utils.hashFloat(Utils.hashFloat(Utils.hashFloat(Utils.hashFloat(Float.floatToIntBits(this.x1) * 31, this.y1, 31), this.x2, 31), this.y2, 31), this.x3, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CurveTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(", x3=");
        sb.append(this.x3);
        sb.append(", y3=");
        return CommonUtils.appendFloatChar(sb, this.y3, ')');
    }
}
