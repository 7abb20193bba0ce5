/*
 * A comparator that orders list entries by a score the holder computes from each entry's index.
 * The order field picks the direction.
 */
package unnamed;

import java.util.Comparator;

public final class RankComparator2 implements Comparator {
    public final int order;
    public final ActivityResultHolder scorer;

    public RankComparator2(ActivityResultHolder scorerImpl, int i) {
        this.order = i;
        this.scorer = scorerImpl;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int order = this.order;
        ActivityResultHolder scorerImpl = this.scorer;
        // Orders 0 and 1 sort ascending. Order 2, and any other value, swaps the operands and
        // sorts descending. Example: scores 3 and 7 give a negative result for order 0 and a
        // positive one for order 2.
        switch (order) {
            case 0:
                // Both entries must be IndexedEntry, or the cast throws ClassCastException. The
                // score is computed twice per comparison, once per entry. Boxed compareTo avoids
                // the overflow that subtracting the scores could cause.
                int score0 = scorerImpl.score(((IndexedEntry)(ListEntry) obj).index);
                return ((Comparable<Integer>)Integer.valueOf(score0)).compareTo(
                        Integer.valueOf(scorerImpl.score(((IndexedEntry)(ListEntry)obj2).index)));
            case 1:
                int score1 = scorerImpl.score(((IndexedEntry)(ListEntry) obj).index);
                return ((Comparable<Integer>)Integer.valueOf(score1)).compareTo(
                        Integer.valueOf(scorerImpl.score(((IndexedEntry)(ListEntry)obj2).index)));
            case 2:
                int score2 = scorerImpl.score(((IndexedEntry)(ListEntry) obj2).index);
                return ((Comparable<Integer>)Integer.valueOf(score2)).compareTo(
                        Integer.valueOf(scorerImpl.score(((IndexedEntry)(ListEntry)obj).index)));
            default:
                int score3 = scorerImpl.score(((IndexedEntry)(ListEntry) obj2).index);
                return ((Comparable<Integer>)Integer.valueOf(score3)).compareTo(
                        Integer.valueOf(scorerImpl.score(((IndexedEntry)(ListEntry)obj).index)));
        }
    }
}
