package unnamed;

/**
 * String joins the decompiled callers were left with, plus trimming a string's end.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Joins the three parts in order, e.g. the 16-digit zero head, the ad code and the 32-digit
     * zero tail of a behaviour code.
     */
    public static String fit(String head, String middle, String tail) {
        return head + middle + tail;
    }

    /**
     * Joins the three parts in order, e.g. a built-up HTML line, an item and a closing tag.
     */
    public static String concat(CharSequence head, String middle, String tail) {
        return String.valueOf(head) + middle + tail;
    }

    /**
     * prefix followed by the number, e.g. (300, "app_feedback_formate_") gives
     * "app_feedback_formate_300".
     */
    public static String concatWithNumber(int number, String prefix) {
        return prefix + number;
    }

    /** The two ids joined without a separator. */
    public static String combine(String first, String second) {
        return first + second;
    }

    /**
     * The part of s from index start up to, but not including, its last count characters, e.g.
     * (1, 0, "http://a/") gives "http://a".
     */
    public static String dropEnd(int count, int start, String s) {
        return s.substring(start, s.length() - count);
    }
}
