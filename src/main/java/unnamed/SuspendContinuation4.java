package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {
    public int label;
    public Object result;
    public final SuspendLambda owner;

    public SuspendContinuation4(SuspendLambda owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit before re-entering execute; the lower label bits are kept.
        this.label |= Integer.MIN_VALUE;
        // The result of execute is passed through; COROUTINE_SUSPENDED only when execute suspends.
        return this.owner.execute(null, this);
    }
}
