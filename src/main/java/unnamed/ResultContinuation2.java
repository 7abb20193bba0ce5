/*
 * Suspend-function continuation. On resume it stores the result, sets the sign bit of label, and
 * re-enters CoroutineSupport.execute with itself as the continuation.
 */
package unnamed;

public final class ResultContinuation2 extends SuspendContinuationBase {
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return CoroutineSupport.execute(null, null, this);
    }

    public ResultContinuation2(Continuation3 completion) {
        super(completion);
    }
}
