/*
 * The global MutableSnapshot variant. Nested and read-only children come from
 * Snapshots.takeNewSnapshot with a SnapshotFactory of kind 3, disposal runs under Snapshots.LOCK,
 * and observer notification advances the global snapshot. Applying it directly, or calling either
 * unsupported hook, always throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends MutableSnapshot {

    public GlobalSnapshot(long j, InvalidSet invalidSet, Function1 function1, Function1 function12) {
        super(j, invalidSet, function1, function12);
    }

    @Override // unnamed.MutableSnapshot
    public final MutableSnapshot nestedSnapshot(Function1 function1, Function1 function12) {
        // Both observer functions are merged into one CombinedObserver that is handed to the
        // factory.
        CombinedObserver combinedObserver = new CombinedObserver(1, function1, function12);
        SnapshotBase snapshotBase = (SnapshotBase) Snapshots.takeNewSnapshot(new SnapshotFactory(combinedObserver, 3));
        return (MutableSnapshot) snapshotBase;
    }

    @Override // unnamed.MutableSnapshot
    public final void disposeLocked() {
        synchronized (Snapshots.LOCK) {
            // Holding Snapshots.LOCK keeps o() from running alongside other code that takes the
            // same lock.
            o();
        }
    }

    @Override // unnamed.MutableSnapshot
    public final void unsupported() {
        SnapshotErrors.throwUnsupported();
        // throw null is reached only if throwUnsupported returns, so this method never completes
        // normally.
        throw null;
    }

    @Override // unnamed.MutableSnapshot
    public final void unsupportedRead() {
        SnapshotErrors.throwUnsupported();
        throw null;
    }

    @Override // unnamed.MutableSnapshot
    public final void notifyObservers() {
        Snapshots.advanceGlobal();
    }

    @Override // unnamed.MutableSnapshot
    public final SnapshotBase mutableSnapshot(Function1 function1) {
        ObserverWrapper observerWrapper = new ObserverWrapper(function1, 0);
        // The new snapshot is cast to ReadonlySnapshot, so any other type from the factory ends in
        // ClassCastException.
        ReadonlySnapshot readonlySnapshot = (ReadonlySnapshot) ((SnapshotBase) Snapshots.takeNewSnapshot(new SnapshotFactory(observerWrapper, 3)));
        return readonlySnapshot;
    }

    @Override // unnamed.MutableSnapshot
    public final ApplyResult applyGlobal() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }
}
