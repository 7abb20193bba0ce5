/*
 * Iterates an arithmetic int sequence from first to last, inclusive, by step, counting down when
 * step is not positive. The sequence stops only when the next value equals last, so last must be
 * reachable from first in whole steps. For first=1, last=5, step=2 it yields 1, 3 and 5.
 */
package unnamed;

public final class IntRangeIterator extends IntSequenceIterator {
    public final int step;
    public final int last;

    public boolean hasNextValue;
    public int next;

    public IntRangeIterator(int first, final int last, final int step) {
        super(0);
        this.step = step;
        this.last = last;
        boolean hasNextValue = false;
        if (step > 0) {
            if (first <= last) {
            	hasNextValue = true;
            }
        }
        else if (first >= last) {
        	hasNextValue = true;
        }
        // An empty range, such as first=5, last=1, step=1, sets this flag false.
        this.hasNextValue = hasNextValue;
        int next;
        if (!hasNextValue) {
            // With nothing to yield, next is parked on last, so nextInt reaches the noSuchElement
            // branch at once.
            next = this.last;
        }
        else {
            next = first;
        }
        this.next = next;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        int temp = 0;
        final int value = this.next;
        if (value == this.last) {
            // The flag lets last itself be returned once; a second call at last fails.
            if (this.hasNextValue) {
                this.hasNextValue = false;
                return value;
            }
            IterationErrors.noSuchElement();
            return temp;
        }
        int step = this.step;
        this.next = step + value;
        return value;
    }
}
