/*
 * IllegalStateException whose getMessage returns its own stored field, since the message is never
 * passed to the superclass constructor.
 */
package unnamed;

public final class InvalidStateError extends IllegalStateException {
   public final String message;

   public InvalidStateError(String message) {
      this.message = message;
   }

   @Override
   public final String getMessage() {
      return message;
   }
}
