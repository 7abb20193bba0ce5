package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Sort orders of the app's lists, picked by kind:
 * 8 app lock rows by label, 16 file groups in their type order, 18 processes by memory (largest
 * first), 19 apps by name, 21 messages newest first, 22 and 23 process rows by memory (largest
 * first), 24 traffic rows by traffic (largest first).
 */
public final class RankComparator implements Comparator<Object> {
    public final int kind;
    private final Collator collator = Collator.getInstance();

    public RankComparator(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 8:
                return compareText(((HashMap) first).get(LockPage.KEY_LABEL), ((HashMap) second).get(LockPage.KEY_LABEL));
            case 16:
                return ((Comparable<Object>) first).compareTo(second);
            case 18:
                return Long.compare(toLong(((HashMap) second).get("memsize")), toLong(((HashMap) first).get("memsize")));
            case 19:
                return compareText(((HashMap) first).get("name"), ((HashMap) second).get("name"));
            case 21:
                return Long.compare(toLong(((HashMap) second).get("dateL")), toLong(((HashMap) first).get("dateL")));
            case 22:
            case 23:
                return Long.compare(toLong(((ItemValues) second).values.get(7)), toLong(((ItemValues) first).values.get(7)));
            case 24:
            default:
                return Double.compare(toDouble(((HashMap) second).get("3gtraffic")), toDouble(((HashMap) first).get("3gtraffic")));
        }
    }

    private int compareText(Object first, Object second) {
        return collator.compare(first == null ? "" : first.toString(), second == null ? "" : second.toString());
    }

    private static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }
}
