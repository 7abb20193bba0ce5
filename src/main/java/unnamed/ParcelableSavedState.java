/*
 * Saved state that adds one nested Parcelable after the base state. The read and write order must
 * match: first the base fields, then the parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends SavedStateBase {

  public static final Parcelable.Creator<ParcelableSavedState>
      CREATOR = new ParcelableCreatorFactory(2);

  public Parcelable parcelable;

  /**
   * Leaves the parcelable field null, so it is written as null unless assigned later.
   */
  public ParcelableSavedState(Parcelable parcelable) {
    super(parcelable);
  }

  public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // When no loader is given, it falls back to the loader of a RecyclerView class so the nested
    // state can still be read.
    this.parcelable = parcel.readParcelable(
        classLoader == null ? androidx.recyclerview.widget.i.class.getClassLoader() : classLoader);
  }

  @Override public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(parcelable, 0/*flags*/);
  }
}
