/*
 * An n50 exception raised when a continuation is cancelled. With no cause, it builds a
 * CancellationException that names the continuation. The static block records the Unsafe field
 * offset of _resumed$volatile and rethrows any reflection failure without wrapping it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationCancellationException extends n50 {
   public static final long STATE_OFFSET;
   private volatile int _resumed$volatile = 0;

   public ContinuationCancellationException(wy continuation, Throwable cause, boolean handled) {
      super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
   }

   static {
      try {
         STATE_OFFSET = Unsafe2.UNSAFE.objectFieldOffset(ContinuationCancellationException.class.getDeclaredField("_resumed$volatile"));
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
