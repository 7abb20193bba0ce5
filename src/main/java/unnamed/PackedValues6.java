/*
 * Immutable value of six longs with value equality. equals compares the fields pairwise through
 * ValueCompare.areEqual, and hashCode folds them in order with 31 as the multiplier.
 */
package unnamed;

public final class PackedValues6 {
	public final long first;
	public final long second;
	public final long third;
	public final long fourth;
	public final long fifth;
	public final long sixth;

	public PackedValues6(long first, long second, long third, long fourth, long fifth, long sixth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof PackedValues6)) {
			return false;
		}
		PackedValues6 other = (PackedValues6) obj;
		int unset = ColorValue.unset;
		return ValueCompare.areEqual(this.first, other.first) && ValueCompare.areEqual(this.second, other.second) && ValueCompare.areEqual(this.third, other.third) && ValueCompare.areEqual(this.fourth, other.fourth) && ValueCompare.areEqual(this.fifth, other.fifth) && ValueCompare.areEqual(this.sixth, other.sixth);
	}

	@Override
	public final int hashCode() {
		int unset = ColorValue.unset;
		ValueCompareCompanion companion = ValueCompare.companion;
		// The fold starts from first's hash times 31. Each mixHash call takes the running value,
		// 31 and the next field, from second through fifth, and sixth's hash is added last. Equal
		// fields in the same order therefore give equal hashes.
		return LogUtils.hashOf(this.sixth) + CommonUtils.mixHash(CommonUtils.mixHash(CommonUtils.mixHash(CommonUtils.mixHash(LogUtils.hashOf(this.first) * 31, 31, this.second), 31, this.third), 31, this.fourth), 31, this.fifth);
	}
}
