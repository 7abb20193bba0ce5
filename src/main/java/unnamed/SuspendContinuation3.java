/*
 * Continuation state for Coordinator.process: resuming stores the result, sets the sign bit of
 * label, and calls process again with this same object.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl {
    public int label;
    public Object result;
    public final Coordinator owner;

    public SuspendContinuation3(Coordinator coordinator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = coordinator;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
