package unnamed;

public final class ResumableCall extends ContinuationFrame {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, which marks the frame as resumed, then re-enters resume with
        // this frame and passes on its result.
        this.label |= Integer.MIN_VALUE;
        return AppNameMatcher.resume(this);
    }

    public ResumableCall(ContinuationHandle completion) {
        super(completion);
    }
}
