/*
 * Continuation frame for a suspend call on a SuspendSource. On resumption it stores the result,
 * sets the sign bit of label and calls the parent's resume with itself. sink and stateHolder are
 * not touched here.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationImpl {
    public SuspendSource sink;
    public StateHolder stateHolder;
    public final SuspendSource parent;

    public int label;
    public Object result;

    public SuspendContinuation5(SuspendSource parent, ContinuationImpl completion) {
        super(completion);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.parent.resume(this);
    }
}
