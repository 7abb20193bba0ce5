/*
 * Continuation that, when resumed, stores the result and re-enters owner.await with itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ResumeSource owner;

    public ResumeContinuation(ResumeSource owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before await runs, and the lower bits are left as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(this);
    }
}
