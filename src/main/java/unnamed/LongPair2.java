/*
 * Immutable pair of longs with value equality and a hash built from both values.
 */
package unnamed;

public final class LongPair2 {
    public final long first;
    public final long second;

    public LongPair2(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof LongPair2) {
            LongPair2 that = (LongPair2) obj;
            // The first values are compared through LongKeys.areEqual, the second values with
            // plain ==.
            return LongKeys.areEqual(this.first, that.first)
                    && this.second == that.second;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long a = this.first;
        long b = this.second;
        int f_int = (int) (a ^ (a >>> 32));
        int s_lapped = (int) (b ^ (b >>> 32));
        // Each long is folded to an int by XOR-ing its high and low 32 bits, then combined as
        // 31*first + second. Example: (1, 2) gives 31*1 + 2 = 33.
        return s_lapped + 31 * f_int;
    }
}
