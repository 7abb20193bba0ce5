/*
 * Corner size given as a percentage of the smaller dimension of a packed size, checked against the
 * range 0 to 100 when constructed.
 */
package unnamed;

public final class PercentCornerSize implements CornerSizeProvider {

	public final float percent;

	public PercentCornerSize(float percent) {
		this.percent = percent;
		// Both bounds are inclusive. NaN passes this check because both comparisons are false for
		// it.
		if (!(percent < 0.0F) && !(percent > 100.0F)) {
			return;
		}

		// Values outside the range, such as -1 or 120, are reported through
		// Checks.throwIllegalArgument.
		Checks.throwIllegalArgument("The percent should be in the range of [0, 100]");
	}

	@Override
	public float getCornerSize(long packedSize, ScreenDensity density) {
		float size = SizeUtils.minDimension(packedSize);
		// For example, if minDimension yields 80, then 25 percent gives 0.25 * 80 = 20.
		return this.percent / 100.0F * size;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof PercentCornerSize)) {
			return false;
		} else {
			PercentCornerSize that = (PercentCornerSize) other;
			return Float.compare(this.percent, that.percent) == 0;
		}
	}

	public int hashCode() {
		return Float.floatToIntBits(this.percent);
	}

	public String toString() {
		return "CornerSize(size = " + this.percent + "%)";
	}
}
