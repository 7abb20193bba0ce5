/*
 * Static helpers that always throw an unchecked exception with the given message, never returning.
 */
package unnamed;

public abstract class ThrowHelpers {
    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }
}
