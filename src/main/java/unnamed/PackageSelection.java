/*
 * Parcelable holder for two lists, string names and androidx.fragment.app.b items, read from and
 * written to a Parcel in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PackageSelection implements Parcelable {
    public static final Parcelable.Creator<PackageSelection> CREATOR = new IndexedCreator(4);
    public final ArrayList names;
    public final ArrayList items;

    public PackageSelection(Parcel in) {
        // Reads must follow the order writeToParcel writes: the string list first, then the typed
        // list.
        names = in.createStringArrayList();
        items = in.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
        dest.writeTypedList(this.items);
    }

}
