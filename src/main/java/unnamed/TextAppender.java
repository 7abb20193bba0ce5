/*
 * Appends a value to a StringBuilder: a given transform function wins, then a CharSequence or char
 * is appended directly, and anything else via toString.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public class TextAppender {
    public TextAppender() {
    }

    public static void appendValue(StringBuilder builder, Object obj, Function1 function1) throws IOException {
        if (function1 != null) {
            builder.append((CharSequence) function1.invoke(obj));
            return;
        }
        if (obj == null || obj instanceof CharSequence) {
            // A null value goes through append(CharSequence), which writes "null".
            builder.append((CharSequence) obj);
            return;
        }
        if (obj instanceof Character) {
            builder.append(((Character) obj).charValue());
            return;
        }
        builder.append((CharSequence) obj.toString());
    }

    public TextAppender(int i) {
    }
}
