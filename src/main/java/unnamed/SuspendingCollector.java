/*
 * Continuation state for a suspending collect call. invokeSuspend stores the resumed result, sets
 * the sign bit of label, and calls SuspendHelper2.collect again with itself.
 */
package unnamed;

public final class SuspendingCollector extends ContinuationImpl {
    public Object result;
    public int label;

    public CoroutineScope2 collector;

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendHelper2.collect(null, this);
    }

    public SuspendingCollector(Continuation3 rtVar) {
        super(rtVar);
    }
}
