/*
 * Wraps a thrown failure and passes Integer.MAX_VALUE up to its base holder.
 */
package unnamed;

public final class FailureResult extends ValueHolder4 {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }
}
