/*
 * Saved state with an empty constructor and a copying constructor that delegates to its base.
 */
package unnamed;

public final class ParcelableState extends SavedStateBase {
   public ParcelableState() {
   }

   public ParcelableState(SavedStateBase src) {
      super(src);
   }
}
