/*
 * A continuation for a suspended StateMachine. On invokeSuspend it stores the result, sets the
 * sign bit of label, and passes itself back into the state machine's resume.
 */
package unnamed;

public final class SuspendResumeState extends BaseContinuation {
    public Object result;
    public final StateMachine stateMachine;
    public int label;

    public SuspendResumeState(StateMachine stateMachine, BaseContinuation continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.resume(this);
    }
}
