/*
 * Coroutine wrapper that finishes by resuming a delegate continuation with its state converted to
 * a result. It can do this either through the delegate's dispatcher or directly.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class ContinuationBase2 extends CoroutineBase implements StackFrame {
    public final Continuation3 delegate;

    public ContinuationBase2(Continuation3 continuation3, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.delegate = continuation3;
    }

    @Override
    public void dispatchResume(Object state) {
        // Intercepts the delegate first, so the resume runs on the delegate's dispatcher and not
        // on the calling thread.
        ComposeAlertButton.resumeDispatched(Intercepted.intercepted(this.delegate), BlueLightCutSettings.toResult(state));
    }

    @Override
    public void resumeDirect(Object state) {
        // Resumes on the current thread with no dispatch.
        this.delegate.resumeWith(BlueLightCutSettings.toResult(state));
    }

    @Override
    public final StackFrame getCallerFrame() {
        // The delegate counts as the caller frame only when it implements StackFrame; otherwise
        // the chain ends with null.
        Continuation3 continuation3 = this.delegate;
        if (continuation3 instanceof StackFrame) {
            return (StackFrame) continuation3;
        }
        return null;
    }

    @Override
    public final boolean isDispatchNeeded() {
        return true;
    }
}
