/*
 * Gathers exception throwing in one place, so a caller can build a failure message and raise it in
 * a single call. The message is a value appended to a prefix, a String.format result, or the
 * contents of the caller's StringBuilder.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Static helpers that throw the exception named in their name with the given message; each one
 * always throws and never returns normally.
 */
public final class DispatchHelper {

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIllegalArgumentWithLong(long value, String message) {
        // The value goes after the message, so the message "size: " with the value 5 gives "size:
        // 5".
        StringBuilder sb = new StringBuilder(message).append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentFromObject(Object value) {
        // value must be non-null, because toString is called on it directly; a null value raises
        // NullPointerException instead.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwRuntimeWithMessage(Object value, String message) {
        StringBuilder sb = new StringBuilder(message).append(value);
        throw new RuntimeException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwFormattedIllegalArgument(String message, Object[] args) {
        // A pattern that does not match its arguments makes String.format throw
        // IllegalFormatException before the IllegalArgumentException is built.
        String formatted = String.format(message, args);
        throw new IllegalArgumentException(formatted);
    }

    public static void appendAndThrowIllegalArgument(StringBuilder sb, Object value) {
        // This changes the caller's builder, so after the throw the builder still holds the
        // appended value.
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void appendTwoAndThrowNullPointer(StringBuilder sb, Object first, Object second) {
        // first and second are appended in that order with no separator, so "a" and "b" add "ab"
        // after any text already in the builder.
        sb.append(first);
        sb.append(second);
        throw new NullPointerException(sb.toString());
    }

    public static void throwAssertion(Object value) {
        // AssertionError(Object) makes value the cause when value is a Throwable.
        throw new AssertionError(value);
    }

    public static void throwNullPointerWithMessage(Object value, String message) {
        StringBuilder sb = new StringBuilder(message).append(value);
        throw new NullPointerException(sb.toString());
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwJsonIOWithMessage(Object value, String message) {
        StringBuilder sb = new StringBuilder(message).append(value);
        throw new JsonIOException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
