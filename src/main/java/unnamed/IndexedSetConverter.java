/*
 * Converts the cache's int-keyed entry table into a sorted key list and a key-to-value map, and
 * returns both with the cache capacity as a ResolveResult. Each occupied entry's key goes into the
 * list, and its value is converted through the supplied converter. Key 0 and the capacity are then
 * added if absent, and the list is sorted.
 */
package unnamed;

import java.util.Arrays;

public final class IndexedSetConverter implements RequestHandler {
    public final ItemCache cache;

    public IndexedSetConverter(ItemCache specs) {
        this.cache = specs;
    }

    @Override
    public final ResolveResult resolve(ValueConverter converter) {
        ItemCache specs = this.cache;
        EntryTable snapshotMap = specs.entries;
        // The two extra slots leave room for the 0 and capacity boundary keys.
        GrowableIntArray intList = new GrowableIntArray(snapshotMap.size + 2);
        OpenHashMap intObjectMap = new OpenHashMap(snapshotMap.size);
        int[] keys = snapshotMap.keys;
        Object[] values = snapshotMap.values;
        long[] control = snapshotMap.control;
        int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // Walk the occupied slots of the open-addressing table, eight control bytes per group
            while (true) {
                long slots = control[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group scans 8 slots except the last, which scans 7. For example, a
                    // control array of length 3 gives lastGroup 1, so group 0 covers slots 0 to 7
                    // and group 1 covers slots 8 to 14.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 128 marks an occupied slot. The shift below moves
                        // the next slot's byte into the low position.
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            ValueEntry entry = (ValueEntry) values[index];
                            intList.add(key);
                            ResolvedValue animation =
                                    new ResolvedValue((AnimationValue) converter.toAnimationValue.invoke(entry.key), entry.data);
                            intObjectMap.put(key, animation);
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // Key 0 is inserted at the front by shifting existing keys one place. For example, keys
        // [300, 100] with capacity 500 become [0, 300, 100, 500], which sorts to [0, 100, 300,
        // 500].
        if (!snapshotMap.containsKey(0)) {
            int count = intList.count;
            if (count < 0) {
                DispatchHelper.throwIndexOutOfBounds("Index must be between 0 and size");
                return null;
            }
            intList.ensureCapacity(count + 1);
            int[] content = intList.values;
            int current = intList.count;
            if (current != 0) {
                ArrayHelpers.copyInto(1, 0, content, content, current);
            }
            content[0] = 0;
            intList.count++;
        }
        if (!snapshotMap.containsKey(specs.capacity)) {
            intList.add(specs.capacity);
        }
        int total = intList.count;
        if (total != 0) {
            int[] content = intList.values;
            Arrays.sort(content, 0, total);
        }
        return new ResolveResult(intList, intObjectMap, specs.capacity, Defaults.DEFAULT_POLICY);
    }
}
