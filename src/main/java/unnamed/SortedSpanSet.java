/*
 * A TreeSet that orders its elements with the comparator given at construction.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class SortedSpanSet extends TreeSet {
    public SortedSpanSet(Comparator comparator) {
        super(comparator);
    }
}
