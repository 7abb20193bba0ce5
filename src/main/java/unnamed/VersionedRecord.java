/*
 * Snapshot record that holds a RecordValue and two ints. setNext copies another record's value and
 * ints into this one while holding SnapshotLock.LOCK. copyWithTimestamp makes a new record with
 * the given id and the same value, but with v1 and v2 back at 0.
 */
package unnamed;

public final class VersionedRecord extends LinkedTimestamp {
    public int v1;
    public int v2;
    public RecordValue value;

    public VersionedRecord(long id, RecordValue value) {
        super(id);
        this.value = value;
    }

    @Override
    public final void setNext(LinkedTimestamp uk) {
        synchronized (SnapshotLock.LOCK) {
            // The argument must be a VersionedRecord, or the cast fails.
            VersionedRecord other = (VersionedRecord) uk;
            this.value = other.value;
            this.v1 = other.v1;
            this.v2 = other.v2;
        }
    }

    @Override
    public final LinkedTimestamp copyWithTimestamp(long id) {
        return new VersionedRecord(id, this.value);
    }
}
