package unnamed;

/**
 * Builds log lines of the form prefix + index + suffix.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder withIndex(int index, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(index);
        sb.append(suffix);
        return sb;
    }
}
