/*
 * Base for snapshots that have an id and a parent IdBitSet, and that hold a pin index in a shared
 * pinning table. The constructor pins an id taken from the parent set; a zero id pins nothing and
 * leaves index at -1. dispose, under the shared lock, removes the id from the open ids and then
 * calls release, which frees the pin. takeFromPool swaps this snapshot into the thread slot and
 * returns the one that was there.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class StateSnapshot {

    public int index;
    public long id;
    public IdBitSet parent;
    public boolean dirty;

    public StateSnapshot(long id, IdBitSet parent) {
        this.parent = parent;
        this.id = id;

        ViewConfig config = SnapshotState.INSTANCE;
        int pin;
        if (id != 0L) {
            // pins the lowest id still open in the parent set, or this id if none
            IdBitSet set = getParent();
            long lowest = id;
            long lowerBound = set.lowerBound;
            long[] belowBound = set.belowBound;
            // The first source present gives the id: belowBound[0], else the lowest set bit of
            // lowerSet, else the lowest set bit of upperSet plus 64. Example: lowerBound 128 and
            // lowerSet 0b100 give 130; lowerSet 0 and upperSet 0b1 give 192.
            if (belowBound != null) {
                lowest = belowBound[0];
            } else {
                long lowerSet = set.lowerSet;
                if (lowerSet != 0L) {
                    lowest = Long.numberOfTrailingZeros(lowerSet) + lowerBound;
                } else {
                    long upperSet = set.upperSet;
                    if (upperSet != 0L) {
                        lowerBound += 64L;
                        lowest = Long.numberOfTrailingZeros(upperSet) + lowerBound;
                    }
                }
            }
            // Pinning happens under SnapshotState.lock, the same lock dispose holds while
            // releasing.
            synchronized (SnapshotState.lock) {
                pin = SnapshotState.pinningTable.pin(lowest);
            }
        } else {
            pin = -1;
        }
        this.index = pin;
    }

    public void setParent(IdBitSet parent) {
        this.parent = parent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static void recycleSnapshot(StateSnapshot snapshot) {
        // Puts the given snapshot in the thread slot, replacing what was there, without returning
        // the old one.
        ThreadSlot pool = SnapshotState.currentSnapshot;
        pool.set(snapshot);
    }

    public final void dispose() {
        synchronized (SnapshotState.lock) {
            // The id is removed from the open set before the pin is released, and both steps run
            // under one lock.
            updateState();
            release();
        }
    }

    public void updateState() {
        SnapshotState.openIds = SnapshotState.openIds.without(getId());
    }

    public IdBitSet getParent() {
        return this.parent;
    }

    public long getId() {
        return this.id;
    }

    /**
     * The base class rejects write-count updates with IllegalStateException and reports zero
     * writes.
     */
    public void setWriteCount(int count) {
        throw new IllegalStateException("Updating write count is not supported for this snapshot");
    }

    public int getWriteCount() {
        return 0;
    }

    public final StateSnapshot takeFromPool() {
        ThreadSlot pool = SnapshotState.currentSnapshot;
        StateSnapshot snapshot = (StateSnapshot) pool.get();
        pool.set(this);
        return snapshot;
    }

    public final void releaseIndex() {
        int i = this.index;
        // A negative index means nothing is pinned or the pin was already released, so repeated
        // calls free the pin only once.
        if (i >= 0) {
            SnapshotState.releasePin(i);
            this.index = -1;
        }
    }

    public void release() {
        releaseIndex();
    }

    public abstract Function1 getReadObserver();

    public abstract Function1 getWriteObserver();

    public abstract boolean isValid();

    public abstract void applyChanges();

    public abstract void activate();

    public abstract void commit();

    public abstract void recordModified(TrackedState record);

    public abstract StateSnapshot takeNestedSnapshot(Function1 readObserver);

    public abstract void discard();
}
