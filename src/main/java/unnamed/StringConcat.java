package unnamed;

/**
 * Joins text parts in order (BlockListTask's SMS rows: "[", date, "] ", body).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String of(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
