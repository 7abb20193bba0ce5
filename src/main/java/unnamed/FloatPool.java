/*
 * Exposes a shared zero-length float array, set once in the static block. Before that, the block
 * sizes a long array of control bytes from a capacity computed for zero and marks one byte in it.
 */
package unnamed;

import java.util.Arrays;

public abstract class FloatPool {

    public static final float[] EMPTY_FLOATS;

    static {

        long[] metadata = BitSetUtils.EMPTY;
        int capacity = BitSetUtils.capacityFor(0);
        int max;
        if(capacity > 0) {

            max = Math.max(7, BitSetUtils.normalize(capacity));

        } else {

            max = 0;

        }
        if(max != 0) {

            int size = (max + 15 & ~7) >> 3;
            metadata = new long[size];
            Arrays.fill(metadata, 0, size, -9187201950435737472L);

        }
        // 将第 max 个字节置为 0xFF
        int index = max >> 3;
        // max >> 3 picks the word and (max & 7) * 8 the bit offset of byte number max: max 7 gives
        // word 0 and shift 56.
        int shift = (max & 7) << 3;
        long word = metadata[index];
        long mask = 255L << shift;
        metadata[index] = word & ~mask | mask;
        float[] values = new float[max];
        EMPTY_FLOATS = new float[0];
    }
}
