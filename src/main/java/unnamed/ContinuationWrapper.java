/*
 * Continuation state for a suspending call to CoroutineUtils.withTimeout. invokeSuspend stores the
 * resumed result, sets label's sign bit and re-enters withTimeout, passing this object as its
 * continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContinuationWrapper extends ContinuationImpl {
    public CoroutineScope owner;
    public Object result;
    public Function1 block;
    public int label;

    public ContinuationWrapper(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.withTimeout(null, 0L, null, this);
    }
}
