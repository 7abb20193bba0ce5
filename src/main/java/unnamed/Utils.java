/*
 * Small helpers for reading from a list counted from its end and for reading trimmed EditText
 * content.
 */
package unnamed;

import android.widget.EditText;

import java.util.ArrayList;

public abstract class Utils {
    public static Object getReversed(int fromEnd, ArrayList list) {
        // fromEnd 1 gives the last element. fromEnd 0, or a value above the list size, gives an
        // index outside the list and throws.
        return list.get(list.size() - fromEnd);
    }

    public static String getTrimmedText(EditText editText) {
        // String.trim removes leading and trailing characters at or below U+0020, so text of only
        // spaces gives "".
        return editText.getText().toString().trim();
    }

    /** Same as getTrimmedText; the form most screens call. */
    public static String getText(EditText editText) {
        return getTrimmedText(editText);
    }
}
