/*
 * Wraps a width and a height as two 32-bit float bit patterns packed into one long, with the width
 * in the high half.
 */
package unnamed;

public final class DpSize {

    public final long packedSize;

    public DpSize(long l) {
        this.packedSize = l;
    }

    public static float unpackWidth(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float unpackHeight(long size) {
        return Float.intBitsToFloat((int) (size & 0x00000000FFFFFFFFL));
    }

    /**
     * Compares raw bits, so two NaN halves with the same bits are equal while 0.0 and -0.0 are
     * not.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DpSize) && packedSize == ((DpSize) obj).packedSize;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, giving the same result as Long.hashCode.
        long a = packedSize;
        return (int) (a ^ (a >>> 32));
    }

    /**
     * return {width} x {height}
     */
    @Override
    public String toString() {
        // Both halves hold NaN when the size is unspecified.
        if (packedSize != 9205357640488583168L) {
            return FloatEquality.toDpString(unpackWidth(packedSize)) + " x " + FloatEquality.toDpString(unpackHeight(packedSize));
        } else {
            return "DpSize.Unspecified";
        }
    }
}
