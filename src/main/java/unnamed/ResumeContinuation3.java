/*
 * Continuation that, when resumed, stores the result, flags resumeLabel and re-enters the
 * delegate's execute with itself.
 */
package unnamed;

public final class ResumeContinuation3 extends ContinuationImpl
{
    public Object result;
    public int resumeLabel;
    public final SuspendBlock delegate;
    
    public ResumeContinuation3(final SuspendBlock delegate, final ContinuationImpl continuation) {
        super(continuation);
        this.delegate = delegate;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // The OR sets only the top bit and leaves the lower label bits intact.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.delegate.execute(null, null, null, this);
    }
}
