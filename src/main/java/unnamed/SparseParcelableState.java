/*
 * Saved state that adds a SparseArray of Parcelables to SavedStateBase and round-trips it through
 * a Parcel. After the base class's part, the Parcel constructor reads exactly what writeToParcel
 * writes: a count, the int keys, then the Parcelable values. The two methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends SavedStateBase {
    public SparseArray values;
    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new ParcelableCreatorFactory(1);

    public SparseParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        // The key array is sized from the count read first, which readIntArray requires to match
        // the written length.
        int[] keys = new int[size];
        source.readIntArray(keys);
        Parcelable[] values = source.readParcelableArray(loader);
        SparseArray sparseArray = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            // keyAt yields keys in ascending order when writing, so append here always adds past
            // the current end.
            sparseArray.append(keys[i], values[i]);
        }
        this.values = sparseArray;
    }

    @Override // unnamed.SavedStateBase, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null map is written as a zero count with empty arrays, so it reads back as an empty
        // SparseArray rather than null.
        int size = this.values != null ? this.values.size() : 0;
        dest.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.values.keyAt(i);
            parcelableArr[i] = (Parcelable) this.values.valueAt(i);
        }
        // For {3: A, 7: B} the parcel carries 2, then [3, 7], then [A, B].
        dest.writeIntArray(keys);
        dest.writeParcelableArray(parcelableArr, flags);
    }

    public SparseParcelableState(Parcelable superState) {
        super(superState);
    }
}
