/*
 * ValueHolder4 subclass that also carries the Throwable given at construction.
 */
package unnamed;

public final class ThrowableHolder extends ValueHolder4 {
    
    public final Throwable cause;

    public ThrowableHolder(int value, Throwable cause) {
        super(value);
        this.cause = cause;
    }
}
