/*
 * Joins a list into one string with a separator, a prefix and a postfix, and provides helpers that
 * always throw standard exceptions. join$default first swaps in a default for each argument whose
 * bit is set in the mask, then appends the elements in order. rethrow lets any caught throwable
 * leave without a throws clause.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionUtilsKt {
    /**
     * Bit meanings: bit 1 sets the separator to ", ", bit 2 empties the prefix (else it is "[",
     * newline, tab), bit 4 empties the postfix (else newline, "]"), and bit 32 drops the
     * transform. Example: mask 3 with list [a, b] gives a, then ", ", then b, then a newline and
     * "]".
     */
    public static String join$default(List list, String separator, is1 transform, int mask) {
        try {
            if ((mask & 1) != 0) {
                separator = ", ";
            }
            String postfix = "";
            String prefix = (mask & 2) != 0 ? "" : "[\n\t";
            if ((mask & 4) == 0) {
                postfix = "\n]";
            }
            if ((mask & 32) != 0) {
                transform = null;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            int size = list.size();
            int count = 0;

            for (int index = 0; index < size; index++) {
                Object object = list.get(index);
                ++count;
                // The separator goes before every element except the first, so an empty list
                // yields only the prefix followed by the postfix.
                if (count > 1) {
                    sb.append(separator);
                }

                if (transform != null) {
                    sb.append((CharSequence)transform.invoke(object));
                } else if (object == null || object instanceof CharSequence) {
                    sb.append((CharSequence)object);
                } else if (object instanceof Character) {
                    sb.append(((Character)object).charValue());
                } else {
                    sb.append((CharSequence)object.toString());
                }
            }

            sb.append(postfix);
            return sb.toString();
        } catch (Throwable thr) {
            // The caught throwable is rethrown unchanged. The generic cast lets checked exceptions
            // pass without being declared.
            throw rethrow(thr);
        }
    }

    /**
     * Never returns normally. The Void return type only gives the call a value type.
     */
    public static final Void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static final void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
