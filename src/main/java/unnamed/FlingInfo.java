/*
 * Immutable value describing a fling by its starting velocity, distance and duration. equals
 * compares the floats with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) other;
        return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration;
    }

    @Override
    public final int hashCode() {
        // Adds the duration's hash to the result of Utils.hashFloat. That method is given the
        // velocity's hash times 31, the raw distance and 31.
        return Long.hashCode(this.duration) + Utils.hashFloat(Float.hashCode(this.initialVelocity) * 31, this.distance, 31);
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }
}
