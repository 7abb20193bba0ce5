/*
 * Wraps an int bit mask; the constants cover the single bits 1 through 32 and the sign bit,
 * Integer.MIN_VALUE, whose only set bit is bit 31.
 */
package unnamed;

public final class BitFlag {
    public static final BitFlag ONE = new BitFlag(1);
    public static final BitFlag TWO = new BitFlag(2);
    public static final BitFlag FOUR = new BitFlag(4);
    public static final BitFlag EIGHT = new BitFlag(8);
    public static final BitFlag SIXTEEN = new BitFlag(16);
    public static final BitFlag THIRTY_TWO = new BitFlag(32);
    public static final BitFlag SIGN_BIT = new BitFlag(Integer.MIN_VALUE);

    public final int bits;

    public BitFlag(int bits) {
        this.bits = bits;
    }
}
