/*
 * Continuation holding the suspended state of OwnerView.doSuspend: resuming stores the result and
 * calls doSuspend again with this object and a null first argument.
 */
package unnamed;

public final class SuspendContinuation6 extends ContinuationImpl {
    public Object result;
    public int label;
    public final OwnerView this$0;

    public SuspendContinuation6(OwnerView x, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = x;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit on label before re-entering, so label 1 becomes 0x80000001.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.doSuspend(null, this);
    }
}
