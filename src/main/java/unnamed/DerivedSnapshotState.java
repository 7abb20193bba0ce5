/*
 * Implements a derived state whose value is computed lazily by calculation and cached in a chain
 * of LookupState records checked against each snapshot. getValue reports the read to the current
 * snapshot's read observer, and evaluate then either reuses a record still valid for the snapshot
 * or reruns calculation, collecting the states it reads. When reusing a record it can replay that
 * record's recorded dependencies to the read observer. In both cases the observers in SharedPools
 * are told begin and end around the work. A thread-local depth counter tracks how deeply derived
 * calculations are nested.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DerivedSnapshotState extends StateRecordBase implements ValueHolder5 {
    public final Function0 calculation;
    /**
     * When non-null, its equivalent check lets an equal recomputed value keep the old record,
     * which then only gets fresh dependencies.
     */
    public final SelectionAdjustments policy;
    /**
     * Head of the record chain; the constructor seeds it with a record stamped with the id of the
     * current snapshot.
     */
    public LookupState currentRecord;

    public DerivedSnapshotState(Function0 calculation, SelectionAdjustments policy) {
        this.calculation = calculation;
        this.policy = policy;
        this.currentRecord = new LookupState(SnapshotKt.currentSnapshot().getId());
    }

    @Override
    public final LinkedTimestamp getFirstRecord() {
        return this.currentRecord;
    }

    @Override
    public final void setFirstRecord(LinkedTimestamp value) {
        this.currentRecord = (LookupState) value;
    }

    /**
     * Returns record unchanged if it is still valid for snapshot, and with forceDependencyReads
     * set it first replays each recorded dependency to the snapshot's read observer so the caller
     * observes them too. Otherwise it recomputes and returns the record that holds the new value.
     */
    public final LookupState evaluate(LookupState record, StateSnapshot snapshot, boolean forceDependencyReads, Function0 calculation) {
        LookupState result = record;
        if (record.isValid(this, snapshot)) {
            if (forceDependencyReads) {
                ObserverList observers = SharedPools.getDefault();
                Object[] items = observers.items;
                int count = observers.count;
                for (int i = 0; i < count; i++) {
                    ((ObserverCallback) items[i]).begin();
                }
                try {
                    StateMap dependencies = record.map;
                    ThreadLocalSlot depthSlot = SharedPools.depthSlot;
                    // The per-thread depth counter is created on first use and then reused.
                    CounterRef depth = (CounterRef) depthSlot.get();
                    if (depth == null) {
                        depth = new CounterRef();
                        depthSlot.set(depth);
                    }
                    // Each replayed dependency briefly sets depth to baseDepth plus its stored int
                    // from hashes, so baseDepth is restored once the scan ends.
                    int baseDepth = depth.element;
                    Object[] keys = dependencies.keys;
                    int[] hashes = dependencies.hashes;
                    long[] control = dependencies.control;
                    // control holds one 64-bit word per group of eight one-byte slots, and words 0
                    // to length-2 are scanned; a negative lastGroup means there is nothing to
                    // scan.
                    int lastGroup = control.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slot = control[group];
                            // a group is skipped when none of its eight slots is occupied
                            if ((~slot << 7 & slot & 0x8080808080808080L) != 0x8080808080808080L) {
                                // For group < lastGroup the shift yields 0, giving 8 slots; at
                                // group == lastGroup, ~0 is -1, and -1 >>> 31 is 1, giving 7 slots
                                // and ending the loop after this group.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int j = 0; j < slotCount; j++) {
                                    // A byte below 128 (high bit clear) marks an occupied slot,
                                    // whose key sits at group*8+j, for example group 2, slot 3
                                    // gives index 19.
                                    if ((slot & 0xffL) < 128L) {
                                        int index = (group << 3) + j;
                                        StateObject dependency = (StateObject) keys[index];
                                        depth.element = baseDepth + hashes[index];
                                        Function1 readObserver = snapshot.getReadObserver();
                                        if (readObserver != null) {
                                            readObserver.invoke(dependency);
                                        }
                                    }
                                    // Shifting by 8 brings the next slot's byte into the low
                                    // position.
                                    slot >>= 8;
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
                    depth.element = baseDepth;
                } finally {
                    Object[] endItems = observers.items;
                    int endCount = observers.count;
                    for (int i = 0; i < endCount; i++) {
                        ((ObserverCallback) endItems[i]).end();
                    }
                }
            }
            return record;
        }
        // newDependencies collects the states read while calculation runs; ReadBlock gets this
        // state, the counter and previousDepth.
        ViewTarget newDependencies = new ViewTarget();
        ThreadLocalSlot depthSlot = SharedPools.depthSlot;
        CounterRef depth = (CounterRef) depthSlot.get();
        if (depth == null) {
            depth = new CounterRef();
            depthSlot.set(depth);
        }
        int previousDepth = depth.element;
        ObserverList observers = SharedPools.getDefault();
        Object[] items = observers.items;
        int count = observers.count;
        for (int i = 0; i < count; i++) {
            ((ObserverCallback) items[i]).begin();
        }
        // The calculation runs one level deeper, so nested derived states can tell they are inside
        // another calculation.
        int nextDepth = previousDepth + 1;
        Object newValue;
        try {
            depth.element = nextDepth;
            newValue = DialogUtil.runSnapshotBlock(new ReadBlock(this, depth, newDependencies, previousDepth), calculation);
            depth.element = previousDepth;
        } finally {
            Object[] endItems = observers.items;
            int endCount = observers.count;
            for (int i = 0; i < endCount; i++) {
                ((ObserverCallback) endItems[i]).end();
            }
        }
        Object lock = SnapshotKt.lock;
        // Under the snapshot lock an equivalent new value keeps the existing record and refreshes
        // only its dependencies and hash. Otherwise an overwritable record for the current
        // snapshot takes the dependencies, the hash and the new value.
        synchronized (lock) {
            StateSnapshot current = SnapshotKt.currentSnapshot();
            Object previousValue = record.value;
            SelectionAdjustments equivalence;
            // SENTINEL marks a record that has never held a value, so the equivalence check is
            // skipped for it.
            if (previousValue != LookupState.SENTINEL && (equivalence = this.policy) != null && equivalence.equivalent(newValue, previousValue)) {
                record.map = newDependencies;
                record.cachedFlags = record.computeHash(this, current);
            } else {
                result = (LookupState) SnapshotKt.overwritableRecord(currentRecord, this, current);
                result.map = newDependencies;
                result.cachedFlags = result.computeHash(this, current);
                result.value = newValue;
            }
        }
        CounterRef currentDepth = (CounterRef) SharedPools.depthSlot.get();
        // At depth 0, that is outside any other derived calculation, the current snapshot is
        // committed and the result is stamped with its id and write count.
        if (currentDepth != null && currentDepth.element == 0) {
            SnapshotKt.currentSnapshot().commit();
            synchronized (lock) {
                StateSnapshot current = SnapshotKt.currentSnapshot();
                result.stamp = current.getId();
                result.lastIndex = current.getWriteCount();
            }
            return result;
        }
        return result;
    }

    @Override
    public final Object getValue() {
        // The read of this state is reported first; evaluate may then report its dependencies as
        // well.
        Function1 readObserver = SnapshotKt.currentSnapshot().getReadObserver();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        StateSnapshot snapshot = SnapshotKt.currentSnapshot();
        return evaluate((LookupState) SnapshotKt.readableRecord(this.currentRecord, snapshot), snapshot, true, this.calculation).value;
    }

    /**
     * Evaluates like getValue but neither reports this read nor replays dependencies, and returns
     * the record instead of its value.
     */
    public final LookupState recalculate() {
        StateSnapshot snapshot = SnapshotKt.currentSnapshot();
        return evaluate((LookupState) SnapshotKt.readableRecord(this.currentRecord, snapshot), snapshot, false, this.calculation);
    }

    @Override
    public final String toString() {
        SnapshotKt.firstRecordOf(this.currentRecord);
        StringBuilder sb = new StringBuilder("DerivedState(value=");
        LookupState current = (LookupState) SnapshotKt.firstRecordOf(this.currentRecord);
        // The cached value is shown only if the first record is valid for the current snapshot, so
        // building the string never starts a computation.
        return sb.append(current.isValid(this, SnapshotKt.currentSnapshot()) ? String.valueOf(current.value) : "<Not calculated>")
                .append(")@").append(hashCode()).toString();
    }
}
