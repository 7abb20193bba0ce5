package unnamed;

/**
 * Null-safe comparison that orders nulls before non-null values.
 */
public class NullSafeComparator {
    /**
     * Two nulls compare equal and null sorts first; otherwise the first argument's compareTo
     * decides.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == null) {
            return comparable2 == null ? 0 : -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }
}
