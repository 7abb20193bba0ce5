/*
 * Adds and reads suppressed exceptions through Method handles stored in ThrowableMethods. When a
 * handle is null, adding does nothing and reading returns EmptyList2.INSTANCE.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class SuppressedExceptionsCompat {
    public SuppressedExceptionsCompat(int i) {
        // The int argument is ignored.
        this();
    }

    public SuppressedExceptionsCompat() {
    }

    public void addSuppressedException(Throwable cause, Throwable exception) {
        try {
            Method method = ThrowableMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Reflection errors, including an InvocationTargetException that wraps the real
            // failure, are rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public List getSuppressedExceptions(Throwable exception) {
        try {
            Throwable[] suppressed;
            Method method = ThrowableMethods.getSuppressedMethod;
            if (method != null) {
                // A null return is handled like a missing method and yields the empty list;
                // otherwise Arrays.asList wraps the array in a fixed-size list backed by it.
                Object invoke = method.invoke(exception, null);
                if (invoke != null) {
                    suppressed = (Throwable[]) invoke;
                } else {
                    suppressed = null;
                }
                if (suppressed != null) {
                    List asList = Arrays.asList(suppressed);
                    return asList;
                }
            }
            return EmptyList2.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows reflection failures unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
