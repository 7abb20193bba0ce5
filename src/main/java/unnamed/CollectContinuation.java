/*
 * Resumes a suspended SuspendHelper2.collect call: invokeSuspend stores the result, sets the top
 * bit of label, and calls collect again with null arguments, passing itself as the continuation.
 */
package unnamed;

public final class CollectContinuation extends uc0 {
    public FlowCollector2 collector;
    public CoroutineScope2 source;
    public Object result;
    public int label;

    public CollectContinuation(Continuation3 continuation3) {
        super(continuation3);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendHelper2.collect(null, null, this);
    }
}
