/*
 * An int holder in snapshot state, with each value kept in a chain of IntStateRecords. Reads pick
 * the record visible to the current snapshot. Writes go through an overwritable record under the
 * global snapshot lock and then report the write. It is Parcelable by writing only the visible
 * int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableIntState extends StateRecordBase implements Parcelable, ValueHolder5, ValueSettable, SnapshotValue {
    public static final Creator<ParcelableMutableIntState> CREATOR = new ParcelableIntStateCreator(16);
    public IntStateRecord state;

    public ParcelableMutableIntState(int value) {
        StateSnapshot snapshot = SnapshotKt.currentSnapshot();
        IntStateRecord record = new IntStateRecord(snapshot.getId(), value);

        // Inside a non-global snapshot, a second record with id 1 and the same value is linked
        // after the first.
        if (!(snapshot instanceof GlobalSnapshot)) {
            record.next = new IntStateRecord(1L, value);
        }

        this.state = record;
    }

    @Override
    public final LinkedTimestamp getFirstRecord() {
        return this.state;
    }

    @Override
    public final LinkedTimestamp mergeRecords(LinkedTimestamp previous, LinkedTimestamp current, LinkedTimestamp applied) {
        IntStateRecord a = (IntStateRecord) current;
        IntStateRecord b = (IntStateRecord) applied;
        // Concurrent changes merge only when both sides ended with the same value; returning null
        // leaves the conflict unresolved.
        if (a.value == b.value) {
            return current; // Convergent
        }

        return null; // Cannot merge.
    }

    @Override
    public final SelectionAdjustments getPolicy() {
        return SelectionAdjustments.DEFAULT;
    }

    @Override
    public final void prependRecord(LinkedTimestamp linkedTimestamp) {
        this.state = (IntStateRecord) linkedTimestamp;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getIntValue() {
        return ((IntStateRecord) SnapshotKt.readableRecord(this.state, this)).value;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(getIntValue());
    }

    public final void setIntValue(int value) {
        IntStateRecord record = (IntStateRecord) SnapshotKt.firstRecord(this.state);
        int oldValue = record.value;
        // Setting an equal value is a no-op and sends no write notice. The record is obtained and
        // written inside the lock, and notifyWrite runs after the lock is released.
        if (oldValue != value) {
            IntStateRecord stateRecord = this.state;
            StateSnapshot snapshot;
            synchronized (SnapshotKt.lock) {
                snapshot = SnapshotKt.currentSnapshot();
                record = (IntStateRecord) SnapshotKt.overwritableRecord(stateRecord, this, snapshot, record);
                record.value = value;
            }

            SnapshotKt.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object obj) {
        // A non-Number throws ClassCastException and null throws NullPointerException; a Long or
        // Double is narrowed by intValue.
        setIntValue(((Number) obj).intValue());
    }

    @Override
    public final String toString() {
        return "MutableIntState(value=" + ((IntStateRecord) SnapshotKt.firstRecord(this.state)).value + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.getIntValue());
    }
}
