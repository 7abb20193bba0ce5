/*
 * Immutable padding whose start and end resolve to left and right by layout direction: Ltr maps
 * start to left, and every other direction maps start to right. Equality and hashing use all four
 * values.
 */
package unnamed;

public final class PaddingValues implements Modifier {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Non-short-circuit & evaluates all four checks; any negative value, and NaN too since
        // comparisons with NaN are false, reaches Preconditions2.require after the fields are
        // already assigned.
        if (!((start >= 0.0f) & (top >= 0.0f) & (end >= 0.0f) & (bottom >= 0.0f))) {
            Preconditions2.require("Padding must be non-negative");
        }
    }

    @Override // unnamed.Modifier
    public final float bottomPadding() {
        return this.bottom;
    }

    @Override // unnamed.Modifier
    public final float leftPadding(LayoutDirection layoutDirection) {
        return layoutDirection == LayoutDirection.Ltr ? this.start : this.end;
    }

    @Override // unnamed.Modifier
    public final float rightPadding(LayoutDirection layoutDirection) {
        return layoutDirection == LayoutDirection.Ltr ? this.end : this.start;
    }

    @Override // unnamed.Modifier
    public final float topPadding() {
        return this.top;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PaddingValues)) {
            return false;
        }
        PaddingValues paddingValues = (PaddingValues) o;
        return FloatEquality.isEqual(this.start, paddingValues.start) && FloatEquality.isEqual(this.top, paddingValues.top) && FloatEquality.isEqual(this.end, paddingValues.end) && FloatEquality.isEqual(this.bottom, paddingValues.bottom);
    }

    @Override
    public final int hashCode() {
        // Mixes start, top and end through Utils.hashFloat with factor 31, then adds the raw bits
        // of bottom.
        return Float.floatToIntBits(this.bottom) + Utils.hashFloat(Utils.hashFloat(Float.floatToIntBits(this.start) * 31, this.top, 31), this.end, 31);
    }

    @Override
    public final String toString() {
        return "PaddingValues(start=" + FloatEquality.format(this.start) + ", top=" + FloatEquality.format(this.top) + ", end=" + FloatEquality.format(this.end) + ", bottom=" + FloatEquality.format(this.bottom) + ")";
    }
}
