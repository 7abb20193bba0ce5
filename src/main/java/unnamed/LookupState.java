/*
 * Holds one snapshot-stamped record of a derived value: the cached result, the dependency map it
 * read, and a hash of those dependencies. isValid decides whether the cached value can be reused
 * in a given snapshot, and calls computeHash only when the snapshot id or write count changed
 * since the last successful check. computeHash walks the dependency table and folds in the
 * identity and id of each dependency's current record. For derived dependencies it also goes one
 * level deeper and folds in their nested keys. Stamp fields are read and written under
 * SnapshotSupport.lock.
 */
package unnamed;

public final class LookupState extends LinkedTimestamp {
    /**
     * Marks a record that has no computed value yet, and isValid reports such a record as invalid.
     */
    public static final Object SENTINEL = new Object();
    /**
     * The snapshot id and write count of the last successful validation. When both match, isValid
     * can skip rehashing.
     */
    public long stamp;
    public int lastIndex;
    /**
     * Dependency hash stored alongside value. It is compared with computeHash whenever the
     * snapshot has moved on.
     */
    public int cachedFlags;
    public SnapshotMap map;
    public Object value;

    public LookupState(long snapshotId) {
        super(snapshotId);
        map = DefaultHolder.DEFAULT;
        value = SENTINEL;
    }

    @Override
    public final void setNext(LinkedTimestamp linkedTimestamp) {
        LookupState other = (LookupState) linkedTimestamp;
        // Copies the result, dependencies and hash but not stamp or lastIndex, so the target is
        // checked by hash on its next validation.
        this.map = other.map;
        this.value = other.value;
        this.cachedFlags = other.cachedFlags;
    }

    @Override
    public final LinkedTimestamp copyWithTimestamp(long snapshotId) {
        // A fresh record starts with the default map and SENTINEL, so it stays invalid until a
        // value is assigned.
        return new LookupState(snapshotId);
    }

    public final boolean isValid(DerivedValueState state, StateSnapshot snapshot) {
        Object lock = SnapshotSupport.lock;
        boolean valid = true;
        boolean changed = true;
        synchronized (lock) {
            // Both the id and the write count must match for the unchanged fast path. Any
            // difference forces a hash comparison.
            if (this.stamp == snapshot.getId() && this.lastIndex == snapshot.getWriteCount()) {
                changed = false;
            }
        }
        // The SENTINEL check short-circuits before any hashing, and the hash is computed only when
        // the snapshot changed.
        if (this.value == SENTINEL || changed && this.cachedFlags != computeHash(state, snapshot)) {
            valid = false;
        }
        // Only a record that passes is restamped, so after a failed check the next call hashes
        // again.
        if (valid && changed) {
            synchronized (lock) {
                this.stamp = snapshot.getId();
                this.lastIndex = snapshot.getWriteCount();
            }
        }
        return valid;
    }

    public final int computeHash(DerivedValueState state, StateSnapshot snapshot) {
        SnapshotMap dependencies;
        // The map reference is read under the lock and then walked outside it.
        synchronized (SnapshotSupport.lock) {
            dependencies = this.map;
        }
        int hash = 7;
        if (dependencies.size != 0) {
            // Every shared observer gets begin before the walk and end in the finally block,
            // including when evaluation throws or the loop returns early.
            ObserverList observers = SharedPools.getDefault();
            Object[] content = observers.content;
            int size = observers.size;
            for (int k = 0; k < size; k++) {
                ((ScopeObserver) content[k]).begin();
            }
            try {
                Object[] keys = dependencies.keys;
                int[] hashes = dependencies.hashes;
                long[] control = dependencies.control;
                int lastGroup = control.length - 2;
                if (lastGroup >= 0) {
                    hash = 7;
                    int group = 0;
                    // Walk the occupied slots of the open-addressing table, eight control bytes per group
                    while (true) {
                        long slots = control[group];
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((slots & 0xffL) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    int readCount = hashes[index];
                                    TrackedState dependency = (TrackedState) key;
                                    // Only entries with a recorded count of exactly 1 contribute.
                                    // Any other count leaves the hash unchanged.
                                    if (readCount == 1) {
                                        LinkedTimestamp record;
                                        if (dependency instanceof DerivedValueState) {
                                            DerivedValueState derived = (DerivedValueState) dependency;
                                            // A derived dependency is first evaluated for this
                                            // snapshot. Each key of its own dependency map is then
                                            // folded in by identity before its record is.
                                            LookupState result = derived.evaluate(
                                                    (LookupState) SnapshotSupport.findRecord(derived.currentRecord, snapshot),
                                                    snapshot, false, derived.calculation);
                                            record = result;
                                            SnapshotMap nested = result.map;
                                            Object[] nestedKeys = nested.keys;
                                            long[] nestedControl = nested.control;
                                            int nestedLastGroup = nestedControl.length - 2;
                                            if (nestedLastGroup >= 0) {
                                                int nestedGroup = 0;
                                                while (true) {
                                                    long nestedSlots = nestedControl[nestedGroup];
                                                    if ((~nestedSlots << 7 & nestedSlots & 0x8080808080808080L) != -9187201950435737472L) {
                                                        int nestedCount = 8 - (~(nestedGroup - nestedLastGroup) >>> 31);
                                                        for (int nestedSlot = 0; nestedSlot < nestedCount; nestedSlot++) {
                                                            if ((nestedSlots & 0xffL) < 128L) {
                                                                hash = hash * 31 + System.identityHashCode(
                                                                        (TrackedState) nestedKeys[(nestedGroup << 3) + nestedSlot]);
                                                            }
                                                            nestedSlots >>= 8;
                                                        }
                                                        if (nestedCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (nestedGroup == nestedLastGroup) {
                                                        break;
                                                    }
                                                    nestedGroup++;
                                                }
                                            }
                                        } else {
                                            record = SnapshotSupport.findRecord(dependency.getFirstRecord(), snapshot);
                                        }
                                        // For example, hash 7 with record identity hash 10 and id
                                        // 5 gives (7*31+10)*31 + 5 = 7042. The long id is reduced
                                        // to an int by xoring its two halves.
                                        int partial = (hash * 31 + System.identityHashCode(record)) * 31;
                                        long recordId = record.id;
                                        hash = partial + (int) (recordId ^ recordId >>> 32);
                                    }
                                }
                                slots >>= 8;
                            }
                            // Only the last group scans 7 slots, so this return ends the walk, and
                            // the finally block still runs.
                            if (slotCount != 8) {
                                return hash;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
            } finally {
                Object[] finalContent = observers.content;
                int finalSize = observers.size;
                for (int k = 0; k < finalSize; k++) {
                    ((ScopeObserver) finalContent[k]).end();
                }
            }
            return hash;
        }
        // An empty dependency map hashes to the seed 7 without touching the observers.
        return 7;
    }
}
