/*
 * Continuation for SuspendSource.resume. invokeSuspend stores the resumed value, sets the top bit
 * of label and calls resume again with false and this continuation.
 */
package unnamed;

public final class SuspendingContinuation extends uc0 {
    public SuspendSource L$0;
    public SuspendState L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final SuspendSource this$0;

    public SuspendingContinuation(SuspendSource suspendSource, Continuation3 continuation3) {
        super(continuation3);
        this.this$0 = suspendSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(false, this);
    }
}
