/*
 * Continuation that records the resumed result and hands itself back to
 * CoroutineSuspender.suspend.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result = null;
    public int label = 0;
    public Throwable exception = null;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping its lower bits.
        label |= 0x80000000;
        return CoroutineSuspender.suspend(null, null, null, this);
    }
}
