/*
 * A resumable continuation: on resume it stores the result, sets the sign bit of label, and calls
 * owner.execute again with itself so execution continues from the saved label.
 */
package unnamed;

public final class ResultContinuation extends ContinuationBase {
    public int label;
    public final Coordinator owner;
    public Object result;
    public SuspendState delegate;

    public ResultContinuation(Coordinator coordinator, ContinuationBase continuation) {
        super(continuation);
        this.owner = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
