/*
 * Open-addressing map from int keys to object values. It keeps a control-byte table packed into
 * longs plus parallel keys and values arrays of length mask. Each key's scrambled hash is split
 * into a probe start (upper bits) and a 7-bit tag stored in the control byte; lookups scan 8
 * control bytes at a time and compare full keys only on tag hits. Control bytes below 128 mark
 * full slots, 128 marks empty, 254 deleted, and 255 the sentinel at slot mask. put goes through
 * findIndex, which may rehash in place or grow before claiming a slot, and remove leaves a deleted
 * mark behind.
 */
package unnamed;

import java.util.Arrays;

public final class OpenHashMap extends IntKeyMapBase {
    /**
     * Number of never-used slots that inserts may still fill before findIndex must rehash or grow.
     * Reusing a deleted slot does not consume it.
     */
    public int growthLeft;

    /**
     * Negative capacities are rejected. Otherwise the request is rounded through
     * HashTableUtils.capacityFor before allocating.
     */
    public OpenHashMap(int i) {
        this.control = HashTableUtils.EMPTY_GROUP;
        this.keys = IntArrays.EMPTY;
        this.values = BlueLightCutSettings.EMPTY_OBJECTS;
        if (!(i >= 0)) {
            DispatchHelper.throwIllegalArgumentMessage("Capacity must be a positive value.");
            throw null;
        }
        allocateCapacity(HashTableUtils.capacityFor(i));
    }

    public final void clear() {
        this.size = 0;
        long[] control = this.control;
        // The shared EMPTY_GROUP is left untouched. For a real table every control byte is reset
        // to empty and the 255 sentinel at slot mask is restored, so that slot, which has no key
        // or value storage, is never handed out.
        if (control != HashTableUtils.EMPTY_GROUP) {
            ArrayFillUtils.fill(control, -9187201950435737472L);
            long[] current = this.control;
            int mask = this.mask;
            int index = mask >> 3;
            long word = current[index];
            long sentinel = 255L << ((mask & 7) << 3);
            current[index] = word & ~sentinel | sentinel;
        }
        // Keys are not cleared. They are only read where a control byte holds a tag, which means
        // the slot is full.
        ArrayFillUtils.fillRange(this.values, null, 0, this.mask);
        this.growthLeft = HashTableUtils.maxLoad(this.mask) - this.size;
    }

    // returns the slot holding the key, or claims a free one for it, rehashing or growing first if needed
    public final int findIndex(int key) {
        // The key is multiplied and then mixed with its own upper bits. h1 (hash >>> 7) picks the
        // probe start, and h2 (the low 7 bits) is the tag written into the control byte.
        int hash1 = key * -862048943;
        int hash = hash1 ^ hash1 << 16;
        int h1 = hash >>> 7;
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int probeOffset = h1 & mask;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            // Assembles the 8 control bytes starting at probeOffset from two adjacent words. The
            // sign mask is zero when shift is 0; without it, Java would treat the 64-bit shift as
            // a shift by 0 and OR in the whole next word.
            long group = -(long) shift >> 63 & control[groupIndex + 1] << 64 - shift | low;
            long h2Bits = h2;
            long matched = group ^ h2Bits * 72340172838076673L;
            // Each set bit marks a byte whose tag equals h2. The full key is still compared
            // because distinct keys can share a 7-bit tag.
            for (long bits = ~matched & matched - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int index = probeOffset + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (this.keys[index] == key) {
                    return index;
                }
            }
            // Only 128 has its high bit set with bit 1 clear, since 254 and 255 both have bit 1
            // set. An empty slot in this group ends the probe: the key is absent and a slot is
            // claimed for it.
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                int slot = findEmptySlot(h1);
                int zero;
                // Room must be made only when the budget is used up and the chosen slot is not a
                // deleted one. Refilling a deleted slot does not add to the count of used slots.
                if (this.growthLeft == 0 && (this.control[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                    int currentMask = this.mask;
                    rehash: {
                        if (currentMask > 8) {
                            long currentSize = this.size;
                            UnsignedLongCompanion companion = UnsignedLongType.COMPANION;
                            // This is an unsigned check of size * 32 <= mask * 25. For mask 127,
                            // size 99 gives 3168 <= 3175 and rehashes in place, while size 100
                            // gives 3200 and grows. Tables with mask 8 or less always grow.
                            if (Long.compare(currentSize * 32L ^ 0x8000000000000000L, currentMask * 25L ^ 0x8000000000000000L) <= 0) {
                                // few live entries: drop tombstones and rehash in place
                                long[] ctl = this.control;
                                int cap = this.mask;
                                int[] keys = this.keys;
                                Object[] values = this.values;
                                int groupCount = cap + 7 >> 3;
                                for (int g = 0; g < groupCount; g++) {
                                    // Per byte, a set high bit (empty, deleted or sentinel)
                                    // becomes 128 and a clear one (full) becomes 254, so 254 now
                                    // marks entries still waiting to be placed. For example, 0x80
                                    // gives 0x7F + 1 = 0x80, and 0x00 gives 0xFF masked to 0xFE.
                                    long deletedBits = ctl[g] & 0x8080808080808080L;
                                    ctl[g] = 0xfefefefefefefefeL & ~deletedBits + (deletedBits >>> 7);
                                }
                                int lastIndex = ArrayIndexUtils.lastIndex(ctl);
                                int beforeLast = lastIndex - 1;
                                // With mask 127 the control array has 17 words, so the top byte of
                                // word 15 is slot 127. This puts the sentinel back there and
                                // refreshes the last word as a copy of the first group.
                                ctl[beforeLast] = ctl[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                                ctl[lastIndex] = ctl[0];
                                int index = 0;
                                while (index != cap) {
                                    int groupIdx = index >> 3;
                                    long word = ctl[groupIdx];
                                    int shiftBits = (index & 7) << 3;
                                    long ctrl = word >> shiftBits & 0xffL;
                                    if (ctrl == 128L || ctrl != 254L) {
                                        index++;
                                        continue;
                                    }
                                    int h = keys[index] * -862048943;
                                    int hashed = h ^ h << 16;
                                    int hashHigh = hashed >>> 7;
                                    int target = findEmptySlot(hashHigh);
                                    int probeStart = hashHigh & cap;
                                    // If the best free slot lies in the same 8-slot probe group as
                                    // the current slot, measured from this key's probe start, the
                                    // entry stays where it is and only its tag is written.
                                    if ((target - probeStart & cap) / 8 == (index - probeStart & cap) / 8) {
                                        ctl[groupIdx] = (long) (hashed & 0x7f) << shiftBits | ctl[groupIdx] & ~(255L << shiftBits);
                                        ctl[ctl.length - 1] = ctl[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                        index++;
                                        continue;
                                    }
                                    int targetGroup = target >> 3;
                                    long targetWord = ctl[targetGroup];
                                    int targetShift = (target & 7) << 3;
                                    // If the target is empty, the entry moves there and the
                                    // current slot is freed. Otherwise the target holds another
                                    // entry still marked 254; the two swap, and index-- makes the
                                    // loop revisit the entry swapped in.
                                    if ((targetWord >> targetShift & 0xffL) == 128L) {
                                        ctl[targetGroup] = targetWord & ~(255L << targetShift) | (long) (hashed & 0x7f) << targetShift;
                                        ctl[groupIdx] = ctl[groupIdx] & ~(255L << shiftBits) | 128L << shiftBits;
                                        keys[target] = keys[index];
                                        keys[index] = 0;
                                        values[target] = values[index];
                                        values[index] = null;
                                    } else {
                                        ctl[targetGroup] = (long) (hashed & 0x7f) << targetShift | targetWord & ~(255L << targetShift);
                                        int swappedKey = keys[target];
                                        keys[target] = keys[index];
                                        keys[index] = swappedKey;
                                        Object swappedValue = values[target];
                                        values[target] = values[index];
                                        values[index] = swappedValue;
                                        index--;
                                    }
                                    ctl[ctl.length - 1] = ctl[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    index++;
                                }
                                zero = 0;
                                // Only deleted marks were cleared, so size is unchanged and the
                                // budget is recomputed from it.
                                this.growthLeft = HashTableUtils.maxLoad(this.mask) - this.size;
                                break rehash;
                            }
                        }
                        zero = 0;
                        // Growth path: allocate the next capacity, then reinsert every full old
                        // slot (control byte below 128) by its hash. No keys are compared, since
                        // the old keys are already distinct.
                        int newCapacity = HashTableUtils.nextCapacity(this.mask);
                        long[] oldControl = this.control;
                        int[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldMask = this.mask;
                        allocateCapacity(newCapacity);
                        long[] newControl = this.control;
                        int[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newMask = this.mask;
                        for (int i = 0; i < oldMask; i++) {
                            if ((oldControl[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                int oldKey = oldKeys[i];
                                int h = oldKey * -862048943;
                                int hashed = h ^ h << 16;
                                int target = findEmptySlot(hashed >>> 7);
                                int targetGroup = target >> 3;
                                int targetShift = (target & 7) << 3;
                                newControl[(target - 7 & newMask) + (newMask & 7) >> 3] = newControl[targetGroup] = newControl[targetGroup] & ~(255L << targetShift)
                                        | (long) (hashed & 0x7f) << targetShift;
                                newKeys[target] = oldKey;
                                newValues[target] = oldValues[i];
                            }
                        }
                    }
                    // The table changed, so a free slot for h1 is searched again.
                    slot = findEmptySlot(h1);
                } else {
                    zero = 0;
                }
                this.size++;
                int previousGrowth = this.growthLeft;
                long[] ctl = this.control;
                int groupIdx = slot >> 3;
                long word = ctl[groupIdx];
                int shiftBits = (slot & 7) << 3;
                // The budget drops only if the claimed slot was empty (128); reusing a deleted
                // slot leaves it unchanged, with zero supplying the 0.
                this.growthLeft = previousGrowth - ((word >> shiftBits & 0xffL) == 128L ? 1 : zero);
                int currentMask = this.mask;
                ctl[(slot - 7 & currentMask) + (currentMask & 7) >> 3] = ctl[groupIdx] = word & ~(255L << shiftBits) | h2Bits << shiftBits;
                // Only the control byte is set here. put stores the key and value at the returned
                // slot.
                return slot;
            }
            probeIndex += 8;
            // The step grows by 8 each round, so successive starts move 8, 16, 24 and so on past
            // the previous one, wrapping through mask.
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * Returns the first empty or deleted slot on the probe path starting at hash & mask. It never
     * checks keys, so it serves only keys already known to be absent and reinsertion during
     * resizing.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        int probeOffset = hash & mask;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // A set high bit with bit 0 clear matches 128 and 254 but not the 255 sentinel, so
            // both empty and deleted slots qualify.
            long emptyBits = group & ~group << 7 & 0x8080808080808080L;
            if (emptyBits != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(emptyBits) >> 3) & mask;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * A capacity of 0 or less gives an empty table backed by the shared EMPTY_GROUP; otherwise
     * mask is at least 7. The control array gets one word per 8 slots plus one extra word. For
     * example, 7 slots give (7 + 15 & ~7) >> 3 = 2 words, so group reads at groupIndex + 1 stay in
     * bounds.
     */
    public final void allocateCapacity(int i) {
        int max;
        if (i > 0) {
            max = Math.max(7, HashTableUtils.normalizeCapacity(i));
        } else {
            max = 0;
        }
        this.mask = max;
        long[] control;
        if (max == 0) {
            control = HashTableUtils.EMPTY_GROUP;
        } else {
            int length = (max + 15 & ~7) >> 3;
            control = new long[length];
            Arrays.fill(control, 0, length, -9187201950435737472L);
        }
        this.control = control;
        int index = max >> 3;
        long word = control[index];
        long sentinel = 255L << ((max & 7) << 3);
        control[index] = word & ~sentinel | sentinel;
        // The budget subtracts the current size, so during growth it already accounts for the
        // entries about to be reinserted.
        this.growthLeft = HashTableUtils.maxLoad(this.mask) - this.size;
        this.keys = new int[max];
        this.values = new Object[max];
    }

    /**
     * Probes the same way as findIndex, but on reaching a group with an empty slot it returns null
     * without inserting.
     */
    public final Object remove(int key) {
        int hash1 = -862048943 * key;
        int hash = hash1 ^ hash1 << 16;
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int probeOffset = hash >>> 7 & mask;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matched = h2 * 72340172838076673L ^ group;
            long bits = ~matched & matched - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (bits != 0L) {
                    index = (Long.numberOfTrailingZeros(bits) >> 3) + probeOffset & mask;
                    if (this.keys[index] != key) {
                        bits &= bits - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & mask;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    this.size--;
                    long[] ctl = this.control;
                    int currentMask = this.mask;
                    int groupIdx = index >> 3;
                    int shiftBits = (index & 7) << 3;
                    // mark the slot as deleted
                    ctl[(index - 7 & currentMask) + (currentMask & 7) >> 3] = ctl[groupIdx] = ctl[groupIdx] & ~(255L << shiftBits) | 254L << shiftBits;
                    Object[] values = this.values;
                    Object value = values[index];
                    // The key stays in keys. The deleted mark is not treated as empty, so later
                    // probes continue past this slot. The old value is returned.
                    values[index] = null;
                    return value;
                }
                return null;
            }
        }
    }

    /**
     * Inserts or replaces: findIndex returns either the key's existing slot or a newly claimed
     * one.
     */
    public final void put(int i, Object obj) {
        int findIndex = findIndex(i);
        this.keys[findIndex] = i;
        this.values[findIndex] = obj;
    }

    /**
     * Default capacity request of 6, before rounding.
     */
    public OpenHashMap() {
        this(6);
    }
}
