/*
 * Pairs an Initializer owner with a reference count starting at 0 and a fresh ArrayBuffer for each
 * instance.
 */
package unnamed;

public final class OwnerState {
   public final Initializer owner;
   public int refCount;
   public final ArrayBuffer buffer;

   public OwnerState(Initializer owner) {
      this.refCount = 0;
      this.buffer = new ArrayBuffer();
      this.owner = owner;
   }
}
