/*
 * Ring buffer of integers: getValue reads the newest element, and addToLast appends the newest
 * element plus a delta, both while holding the instance lock.
 */
package unnamed;

public final class IntRingBuffer extends RingBufferBase implements ValueProvider {
    public IntRingBuffer(int power, int repeatCount, OverflowPolicy policy) {
        super(power, repeatCount, policy);
    }

    @Override
    public final Object getValue() {
        Integer value;
        synchronized (this) {
            Object[] array = buffer;
            // Masking with length-1 wraps the position into the array, which needs a power-of-two
            // length; for example, length 8 and position 9 give slot 1.
            value = ((Number) array[(int) (head + (int) (size() + tail - head) - 1L) & array.length - 1]).intValue();
        }
        return value;
    }

    public final void addToLast(int delta) {
        synchronized (this) {
            Object[] array = buffer;
            int last = ((Number) array[(int) (head + (int) (size() + tail - head) - 1L) & array.length - 1]).intValue();
            // The lock is held across the read and the add, so other synchronized callers cannot
            // run in between.
            add(last + delta);
        }
    }
}
