package unnamed;

/**
 * Open-addressing map. A control byte below 128 marks a full slot, and its low seven bits hold a
 * hash fragment.
 */
public abstract class IntIntHashMap
{
    // One control byte per slot, eight control bytes packed into each long
    private static final long BITMASK_LSB = 0x0101010101010101L;
    private static final long BITMASK_MSB = 0x8080808080808080L;

    public int[] keys;

    public int[] values;

    /**
     * Slot indexes wrap with & mask.
     */
    public int mask;

    public int size;

    /**
     * equals, hashCode and toString never iterate the final long. findIndex can read it as
     * bytes[slot + 1].
     */
    public long[] controlBytes;
    /** Finds the slot index in the table by {@code key}.
     * If the result {@code index < 0}, then the table contains no
     * mapping for key. Otherwise there IS a value associated with this key.
     *
     * @param key searching key.
     * @return index of the slot.
     */
    public final int findIndex(int key)
    {
        // The multiply and xor spread the key bits. The low 7 bits become h2, and the rest choose
        // the start slot.
        int hash = -862048943 * key;
        hash ^= hash << 16;
        final int h2 = (hash & 0x7F);// lower 7 bits of hash stored in control byte
        final int indexMask = mask;
        // the remaining bits pick the first probed slot
        int index = (hash >>> 7) & indexMask;
        int probeOffset = 0;

        while (true) {
            final long[] bytes = controlBytes;
            final int slot = index >> 3;
            // Bit offset of index inside its long. For example, index 13 gives slot 1 and shift
            // 40.
            final int shift = (index & 7) << 3;
            // eight control bytes starting at index
            final long group = bytes[slot + 1] << 64 - shift & -(long) shift >> 63 | bytes[slot] >>> shift;
            // Control bytes equal to h2 become zero in xor.
            final long xor = h2 * BITMASK_LSB ^ group;
            // The zero-byte test sets the high bit of each matching byte. Rare false flags are
            // rejected by the key comparison.
            for (long match = ~xor & xor - BITMASK_LSB & BITMASK_MSB; match != 0L; match &= match - 1L) {
                // The lowest flagged byte gives the offset from index, wrapped by the mask.
                int atIndex = (Long.numberOfTrailingZeros(match) >> 3) + index & indexMask;
                if (keys[atIndex] == key) {
                    return atIndex;
                }
            }
            if ((group & ~group << 6 & BITMASK_MSB) != 0L) {
                // has an empty slot, the key is absent
                return -1;
            }
            // The step grows by 8 each round, so the probe start moves by 8, then 16, then 24
            // slots.
            probeOffset += 8;
            index = index + probeOffset & indexMask;
        }
    }

    /** Gets the value associated with key.
     * If the result {@code >= 0}, then key has a value associated.
     * If the result {@code < 0}, then key has no value associated.
     *
     * @param key searching key.
     * @return int value associated with this key, otherwise -1.
     * @see #findIndex(int)
     */
    public final int get(int key)
    {
        int atIndex = findIndex(key);
        // A stored -1 reads the same as an absent key. Use findIndex to tell them apart.
        return (atIndex >= 0) ? values[atIndex] : -1;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntIntHashMap)) {
            return false;
        }
        IntIntHashMap o = (IntIntHashMap) other;
        // Same size, plus every entry here found in other with the same value, means equal
        // contents.
        if (o.size != this.size) {
            return false;
        } else {
            final int[] keys0 = keys;
            final int[] values0 = values;
            long[] bytes = controlBytes;
            int end = bytes.length - 2;
            if (end >= 0) {
                for (int i = 0; /* no condition */; i++) {
                    long group = bytes[i];
                    // Skips a group when each of its bytes has the high bit set and the low bit
                    // clear, so no slot in it is full.
                    if ((~(group << 7) & group & BITMASK_MSB) != BITMASK_MSB) {
                        int baseSize = 8;
                        // 1 on the last group, 0 before it
                        int lastGroup = ~(i - end) >>> 31;
                        // On the last group only 7 bytes are scanned.
                        int limit = baseSize - lastGroup;
                        for (int j = 0; j < limit; j++) {
                            // check if is full slot
                            if (((group) & 0xFF) < 128) {
                                int index = (i) << 3 | j;
                                int key = keys0[index];
                                int value = values0[index];
                                int index2 = o.findIndex(key);
                                if (index2 < 0 || value != o.values[index2]) {
                                    return false;
                                }
                            }
                            // Moves to the next control byte. Only the low byte is read, so the
                            // sign extension does no harm.
                            group = group >> 8;
                        }
                        // A short last group means the scan is complete.
                        if (limit != baseSize) {
                            return true;
                        }
                    }
                    if (i == end) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode()
    {
        int hash = 0;
        final int[] keys0 = keys;
        final int[] values0 = values;
        long[] bytes = controlBytes;
        int end = bytes.length - 2;
        if (end >= 0) {
            for (int i = 0; /* no condition */; i++) {
                long group = bytes[i];
                // Same group skip as in equals.
                if ((~(group << 7) & group & BITMASK_MSB) != BITMASK_MSB) {
                    int baseSize = 8;
                    // 1 on the last group, 0 before it
                    int lastGroup = ~(i - end) >>> 31;
                    int limit = baseSize - lastGroup;
                    for (int j = 0; j < limit; j++) {
                        // check if is full slot
                        if (((group) & 0xFF) < 128) {
                            int index = (i) << 3 | j;
                            int key = keys0[index];
                            // Summing key ^ value ignores order, so equal contents hash alike
                            // whatever the slot layout.
                            hash += key ^ values0[index];
                        }
                        group = group >> 8;
                    }
                    if (limit != baseSize) {
                        return hash;
                    }
                }
                if (i == end) {
                    return hash;
                }
            }
        } else {
            return hash;
        }
    }

    @Override
    public final String toString()
    {
        if (size == 0) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder().append('{');
        int count = 0;

        final int[] keys0 = keys;
        final int[] values0 = values;
        long[] bytes = controlBytes;
        int end = bytes.length - 2;
        if (end >= 0) {
            for (int i = 0; /* no condition */; i++) {
                long group = bytes[i];
                // Same group walk as equals and hashCode.
                if ((~(group << 7) & group & BITMASK_MSB) != BITMASK_MSB) {
                    int baseSize = 8;
                    // 1 on the last group, 0 before it
                    int lastGroup = ~(i - end) >>> 31;
                    int limit = baseSize - lastGroup;
                    for (int j = 0; j < limit; j++) {
                        // check if is full slot
                        if (((group) & 0xFF) < 128) {
                            int index = (i) << 3 | j;
                            int key = keys0[index];
                            int value = values0[index];
                            sb.append(key).append('=').append(value);
                            count++;
                            // A separator is added only while entries remain, counted against
                            // size.
                            if (count < size) sb.append(", ");
                        }
                        group = group >> 8;
                    }
                    if (limit != baseSize) {
                        break;
                    }
                }
                if (i == end) {
                    break;
                }
            }
        }

        sb.append('}');
        return sb.toString();
    }
}
