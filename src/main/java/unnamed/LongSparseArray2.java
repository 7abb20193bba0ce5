package unnamed;

/**
 * An immutable map of long keys to values, kept sorted by key for lookup.
 */
public final class LongSparseArray2 {
	/**
	 * Keys must be ascending for the binary search in indexOfKey. Only the first size entries are
	 * searched.
	 */
	public final int size;
	public final long[] keys;
	public final Object[] values;

	public LongSparseArray2(int size, long[] keys, Object[] values) {
		this.size = size;
		this.keys = keys;
		this.values = values;
	}

	/**
	 * Returns 0-based index of the entry with [key] or `-(index) - 1` if no entry with [key] exists.
	 */
	public final int indexOfKey(long key) {
			int low = 0;
			int high = this.size - 1;
			// Empty map: -1 means the insertion point is 0.
			if (high == -1) {
					return -1;
			} else if (high == 0) {
					long v = this.keys[0];
					if (v == key) {
							return 0; // found
					} else if (v > key) {
							return -1; // -(0) - 1
					} else {
							return -2; // -(1) - 1
					}
			}

			// binary search
			while (low <= high) {
					int half = ((high + low) >>> 1);
					long current = this.keys[half] - key;
					if (current < 0) {
							low = half + 1;
					} else if (current > 0) {
							high = half - 1;
					} else {
							return half; // found
					}
			}
			// Not found, so low is the insertion point. For keys {2,4,8}, searching 5 ends with
			// low 2 and returns -3.
			return -(low + 1); // -(low) - 1
	}

	/**
	 * Returns a new map holding the non-null entries of this one plus [key] mapped to [value].
	 */
	public final LongSparseArray2 withValue(long key, Object value) {
		// Null values are dropped from the copy. Only non-null entries plus the new one are kept.
		int postFilterValuesSize = 0;
		for (Object t : this.values) {
			if (t != null) {
				postFilterValuesSize++;
			}
		}
		int newSize = postFilterValuesSize + 1;
		long[] newKeys = new long[newSize];
		Object[] newValues = new Object[newSize];
		// newSize 1 means no old entry had a value, so the new pair is the whole map.
		if (newSize > 1) {
			int i = 0;
			int j = 0;
			while (i < newSize && j < this.size) {
				long currKey = this.keys[j];
				Object currValue = this.values[j];
				// Example: keys {1,3,7}, values {a,null,c}, adding 4→d gives keys {1,4,7}.
				if (currKey > key) {
					newKeys[i] = key;
					newValues[i] = value;
					i++;
					break;
				}
				if (currValue != null) {
					newKeys[i] = currKey;
					newValues[i] = currValue;
					i++;
				}
				j++;
			}
			// Every old key was smaller, so the new pair goes last at postFilterValuesSize.
			if (j == this.size) {
				newKeys[postFilterValuesSize] = key;
				newValues[postFilterValuesSize] = value;
			} else {
				for (; i < newSize; j++) {
					long currKey = this.keys[j];
					Object currValue = this.values[j];
					if (currValue != null) {
						newKeys[i] = currKey;
						newValues[i] = currValue;
						i++;
					}
				}
			}
		} else {
			// set only single value
			newKeys[0] = key;
			newValues[0] = value;
		}
		return new LongSparseArray2(newSize, newKeys, newValues);
	}
}
