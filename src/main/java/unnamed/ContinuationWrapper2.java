/*
 * Continuation frame for a suspending call in SuspendScope: on resumption it stores the result,
 * sets the sign bit of label and re-enters scope.resume with this frame.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContinuationWrapper2 extends ContinuationFrame {
    public Function1 block;
    public int label;
    public Object result;
    public final SuspendScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.scope.resume(null, this);
    }

    public ContinuationWrapper2(SuspendScope scope, ContinuationHandle completion) {
        super(completion);
        this.scope = scope;
    }
}
