/*
 * Lazy value that runs its initializer on first access and publishes the result with a
 * compare-and-swap on field b, so all callers end up seeing one value. Serialization writes a
 * holder containing the computed value in place of this object, and direct deserialization is
 * refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class SafeLazy implements LazyValue, Serializable {
   public static final SafeLazyCompanion Companion = new SafeLazyCompanion(null);
   public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
   public static final long valueOffset;
   public volatile Function0 initializer;
   // Holds the lazily computed value; looked up by the name "b".
   public volatile Object b = UninitializedValue.INSTANCE;

   private final void readObject(ObjectInputStream stream) throws InvalidObjectException {
      throw new InvalidObjectException("Deserialization is supported via proxy only");
   }

   private final Object writeReplace() {
      return new ValueHolder3(this.getValue());
   }

   @Override
   public final Object getValue() {
      Object current = this.b;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (current != uninitialized) {
         return current;
      } else {
         Function0 init = this.initializer;
         if (init != null) {
            // Several threads may run the initializer at the same time. Only the first to swap in
            // its result wins, and the initializer is dropped after that.
            Object computed = init.invoke();

            // Publish the computed value unless another thread already did.
            do {
               if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, valueOffset, uninitialized, computed)) {
                  this.initializer = null;
                  return computed;
               }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, valueOffset) == uninitialized);
         }

         return this.b;
      }
   }

   @Override
   public final String toString() {
      String text;
      // Checking b first keeps toString from running the initializer.
      if (this.b != UninitializedValue.INSTANCE) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }

   static {
      try {
         valueOffset = UnsafeHolder.UNSAFE.objectFieldOffset(SafeLazy.class.getDeclaredField("b"));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
