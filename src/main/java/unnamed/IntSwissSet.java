/*
 * Open-addressed int set whose control words hold one byte per slot. A byte below 128 marks a
 * filled slot whose value sits at the same index in slots. contains hashes the element, then scans
 * eight control bytes at a time and checks the candidate slots. equals, hashCode and toString walk
 * the control words in order and visit only filled slots. control needs one spare word past the
 * last scanned one, because group loads also read the following word.
 */
package unnamed;

public abstract class IntSwissSet {
    /**
     * Eight control bytes per long, lowest byte first. Byte i of word w describes slot w*8+i.
     */
    public long[] control;
    public int[] slots;
    /**
     * Used directly as the AND mask for probe positions, so every probed slot index falls in
     * 0..capacity.
     */
    public int capacity;
    public int size;

    // Probes 8-slot groups of control bytes for the low 7 bits of the hash.
    public final boolean contains(int element) {
        // Multiplies by a fixed constant and xors in the product shifted left 16. The low 7 bits
        // become the tag compared against control bytes, and the remaining bits pick the first
        // probe position.
        int doubleFastIntPhiMix = -862048943 * element;
        int hashCode = doubleFastIntPhiMix ^ doubleFastIntPhiMix << 16;
        int lowBits = hashCode & 127;
        int mask = this.capacity;
        int probeOffset = (hashCode >>> 7) & mask;
        int probeStep = 0;
        while (true) {
            long[] metadata = this.control;
            // Gathers the eight control bytes starting at byte probeOffset, which may straddle two
            // words. For probeOffset 11, wordIndex is 1 and bitShift is 24, so five bytes come
            // from word 1 and three from word 2. When bitShift is 0 the sign mask is zero and
            // drops the second word, since a Java shift by 64 would leave it whole.
            int wordIndex = probeOffset >> 3;
            int bitShift = (probeOffset & 7) << 3;
            long low = metadata[wordIndex] >>> bitShift;
            long group = ((metadata[wordIndex + 1] << (64 - bitShift)) & (-(long) bitShift >> 63)) | low;
            // The xor turns each byte equal to the tag into zero. The subtract-and-mask step then
            // sets the top bit of those bytes, so each set bit in matches is a candidate slot. It
            // may also flag extra bytes, which the slots comparison rejects.
            long compared = group ^ (72340172838076673L * lowBits);
            long matches = (compared - 72340172838076673L) & (~compared) & (-9187201950435737472L);
            while (true) {
                int slot;
                if (matches != 0) {
                    // Trailing zeros divided by 8 give the byte position inside the group, which
                    // is added to the probe start and masked so it wraps around.
                    slot = ((Long.numberOfTrailingZeros(matches) >> 3) + probeOffset) & mask;
                    if (this.slots[slot] != element) {
                        // Clears the lowest set bit to move on to the next candidate.
                        matches &= matches - 1;
                        continue;
                    }
                } else {
                    // With no candidate left, a control byte in this group with bit 7 set and bit
                    // 1 clear ends the search as absent. Otherwise the step grows by 8 each round,
                    // so the probe offsets run start, +8, +24, +48.
                    if ((group & ((~group) << 6) & (-9187201950435737472L)) == 0) {
                        probeStep += 8;
                        probeOffset = (probeOffset + probeStep) & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Equal when the sizes match and every filled slot of this set is found in other, regardless
     * of where each set stores its elements.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntSwissSet)) {
            return false;
        }
        IntSwissSet other = (IntSwissSet) obj;
        if (other.size != this.size) {
            return false;
        }
        int[] elements = this.slots;
        long[] metadata = this.control;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // Skips a control word whose eight bytes all have bit 7 set and bit 0 clear,
                // meaning it holds no filled slot.
                if ((((~group) << 7) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    // Gives 8 for every word before lastIndex and 7 for the word at lastIndex,
                    // because the sign bit of ~(groupIndex - lastIndex) is set only when the
                    // difference is zero or more.
                    int groupSize = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < groupSize; offset++) {
                        // The low byte is the current slot's control byte, and below 128 means
                        // filled. Shifting group right by 8 then exposes the next slot.
                        if ((255 & group) < 128 && !other.contains(elements[(groupIndex << 3) + offset])) {
                            return false;
                        }
                        group >>= 8;
                    }
                    // Only the shortened last word has groupSize 7, so the walk ends right after
                    // it.
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    return true;
                }
                groupIndex++;
            }
        }
        return true;
    }

    /**
     * Sums the filled elements with int wrap-around. The sum does not depend on storage order, so
     * sets that are equal under equals hash alike; for example {1, 2, 5} gives 8.
     */
    public final int hashCode() {
        int sum = 0;
        int[] elements = this.slots;
        long[] metadata = this.control;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((((~group) << 7) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int groupSize = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < groupSize; offset++) {
                        if ((255 & group) < 128) {
                            sum += elements[(groupIndex << 3) + offset];
                        }
                        group >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                groupIndex++;
            }
        }
        return sum;
    }

    /**
     * Lists filled elements in control-word order, such as [3, 7], or [] when no slot is filled.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        sb.append((CharSequence) "[");
        int[] elements = this.slots;
        long[] metadata = this.control;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((((~group) << 7) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int groupSize = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < groupSize; offset++) {
                        if ((255 & group) < 128) {
                            int element = elements[(groupIndex << 3) + offset];
                            if (count == -1) {
                                sb.append((CharSequence) "...");
                                return sb.toString();
                            }
                            if (count != 0) {
                                sb.append((CharSequence) ", ");
                            }
                            sb.append(element);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                groupIndex++;
            }
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
