/*
 * A text filter that records the start and end of the range that contains a target index. Both
 * fields stay -1 until such a range is seen.
 */
package unnamed;

public final class IndexRangeMatcher implements TextFilter {
    public int matchStart = -1;
    public int matchEnd = -1;
    public final int targetIndex;

    public IndexRangeMatcher(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public final Object getResult() {
        return this;
    }

    @Override
    public final boolean filter(CharSequence charSequence, int start, int end, TextFilterSpan filterSpan) {
        int target = this.targetIndex;
        // A range that holds the target is recorded and returns false. A range ending at or before
        // the target returns true, and a range starting after the target returns false.
        if (start <= target && target < end) {
            this.matchStart = start;
            this.matchEnd = end;
            return false;
        } else if (end <= target) {
            return true;
        } else {
            return false;
        }
    }
}
