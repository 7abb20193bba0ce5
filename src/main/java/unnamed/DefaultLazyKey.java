/*
 * Parcelable key wrapping a single int index, compared and hashed by that index alone, so two keys
 * with the same index are interchangeable. writeToParcel stores only the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultLazyKey implements Parcelable {
    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new ParcelCreator(6);
    public final int index;

    public DefaultLazyKey(int index) {
        this.index = index;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultLazyKey)) {
            return false;
        }
        DefaultLazyKey defaultLazyKey = (DefaultLazyKey) obj;
        return this.index == defaultLazyKey.index;
    }

    public final int hashCode() {
        // The index itself is the hash, which keeps hashCode consistent with equals.
        return this.index;
    }

    public final String toString() {
        // Produces for example DefaultLazyKey(index=3).
        return CommonUtils.appendIntChar(new StringBuilder("DefaultLazyKey(index="), this.index, ')');
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
    }
}
