/*
 * Immutable value object for an elliptical arc path command: two radii, a rotation theta, two arc
 * flags and a start point, built by calling the PathCommand constructor with 3. Equality, hashing
 * and the readable string all cover the same seven fields, so two commands holding the same
 * numbers compare and hash alike.
 */
package unnamed;

public final class ArcTo extends PathCommand {
    public final float arcStartX;
    public final float arcStartY;
    public final float horizontalEllipseRadius;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float theta;
    public final float verticalEllipseRadius;

    public ArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartX = arcStartX;
        this.arcStartY = arcStartY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ArcTo)) {
            return false;
        }
        object = (ArcTo)object;
        if (Float.compare(this.horizontalEllipseRadius, ((ArcTo)object).horizontalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.verticalEllipseRadius, ((ArcTo)object).verticalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.theta, ((ArcTo)object).theta) != 0) {
            return false;
        }
        if (this.isMoreThanHalf != ((ArcTo)object).isMoreThanHalf) {
            return false;
        }
        if (this.isPositiveArc != ((ArcTo)object).isPositiveArc) {
            return false;
        }
        if (Float.compare(this.arcStartX, ((ArcTo)object).arcStartX) != 0) {
            return false;
        }
        return Float.compare(this.arcStartY, ((ArcTo)object).arcStartY) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Utils.hashFloat(((Utils.hashFloat(Utils.hashFloat(Float.floatToIntBits(this.horizontalEllipseRadius) * 31, this.verticalEllipseRadius, 31), this.theta, 31) + (this.isMoreThanHalf ? 1231 : 1237)) * 31 + (this.isPositiveArc ? 1231 : 1237)) * 31, this.arcStartX, 31);
        return Float.floatToIntBits(this.arcStartY) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder().append("ArcTo(horizontalEllipseRadius=").append(this.horizontalEllipseRadius).append(", verticalEllipseRadius=").append(this.verticalEllipseRadius).append(", theta=").append(this.theta).append(", isMoreThanHalf=").append(this.isMoreThanHalf).append(", isPositiveArc=").append(this.isPositiveArc).append(", arcStartX=").append(this.arcStartX).append(", arcStartY=").append(this.arcStartY).append(')');
        return stringBuilder.toString();
    }
}
