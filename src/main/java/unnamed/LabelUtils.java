package unnamed;

import android.text.TextUtils;

/**
 * Row titles of the block pages (BlockListTask cases 1-3).
 */
public final class LabelUtils {
    private LabelUtils() {
    }

    /** The number alone when no name is known, else the name and the number, e.g. "Hanako 0901234". */
    public static String displayName(String name, String number) {
        return TextUtils.isEmpty(name) ? number : name + " " + number;
    }
}
