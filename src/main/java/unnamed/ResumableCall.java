package unnamed;

public final class ResumableCall extends ContinuationFrame {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, which marks the frame as resumed, then re-enters resume with
        // this frame. It always returns the suspension marker.
        this.label |= Integer.MIN_VALUE;
        AppNameMatcher.resume(this);
        return SuspendSignal.COROUTINE_SUSPENDED;
    }

    public ResumableCall(ContinuationHandle completion) {
        super(completion);
    }
}
