/*
 * A cancel handler that resumes the pending continuation with the throwable wrapped as a failure.
 * clearRefs drops both references.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResumeOnCancel extends CancelHandlerBase {
    public PendingContinuation continuation;
    public Function1 onCancel;

    @Override
    public final void clearRefs() {
        this.onCancel = null;
        this.continuation = null;
    }

    @Override
    public final void cancelWith(Throwable th) {
        PendingContinuation continuation = this.continuation;
        // After clearRefs, or if no continuation was set, cancelling does nothing.
        if (continuation != null) {
            CoroutineSingleton coroutineSingleton = CoroutineSingletonHolder.INSTANCE;
            continuation.resumeWith(ResultUtils.toFailure(th));
        }
    }
}
