/*
 * Runnable task that resumes a coroutine continuation with the state it holds. run unwraps the
 * delegate and installs the continuation's thread-context elements. It then turns the taken state
 * into a success, a failure or, for cancellable modes, a cancellation, and restores the thread
 * context afterwards. Subclasses supply the delegate and the state, and may reinterpret the state
 * through getExceptionalResult and getSuccessfulResult. Anything thrown along the way is reported
 * as a fatal error instead of escaping.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public abstract class ResumableTask extends Task2 {
    public int resumeMode;
    public ResumableTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public void onCancelled(CancellationException exception) {
    }

    /**
     * Only a CancellationBase state carries an exception, its cause; every other state counts as
     * success.
     */
    public Throwable getExceptionalResult(Object state) {
        CancellationBase cause = state instanceof CancellationBase ? (CancellationBase)state : null;
        if(cause != null) {
            return cause.cause;
        }
        return null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }

    public final void handleFatalException(Throwable exception) {
        BackgroundTask2.handleCoroutineException(new FatalCoroutineError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception), getDelegate().getContext());
    }

    @Override
    public final void run() {
        boolean handled = false;
        Object takeState;
        try {
            Continuation3 delegateContinuation = getDelegate();
            // getClass makes a null delegate throw at once, and the outer catch passes that to
            // handleFatalException; a non-null delegate must be a DispatchedWrapper.
            delegateContinuation.getClass();
            DispatchedWrapper dispatched = (DispatchedWrapper)delegateContinuation;
            Continuation3 continuation = dispatched.delegate;
            Object obj = dispatched.countOrElement;
            CoroutineContext coroutineContext = continuation.getContext();
            Object threadState = ThreadContextHelper.updateThreadContext(coroutineContext, obj);
            ThreadMarker threadMarker = ThreadContextHelper.NO_THREAD_ELEMENTS;
            UndispatchedTracker undispatched = null;
            // Undispatched completion tracking is set up only when some thread-context element was
            // actually installed.
            if(threadState != threadMarker) {
                undispatched = UndispatchedHelper.updateUndispatchedCompletion(continuation, coroutineContext, threadState);
            }
            try {
                CoroutineContext continuationContext = continuation.getContext();
                takeState = this.takeState();
                Throwable exceptionalResult = getExceptionalResult(takeState);
                if(exceptionalResult == null) {
                    int i = resumeMode;
                    // For example, resumeMode 1 with a successful state looks up the job, while
                    // resumeMode 0, or any failed state, skips the job check and resumes directly.
                    handled = i == 1 || i == 2;
                }
                // only cancellable resume modes look up the job
                CancellableJob jobHandled = handled ? (CancellableJob)continuationContext.c(ContinuationOwner.JOB_KEY) : null;
                CoroutineSingleton suspended;
                // A missing job or an active one lets the real result through; an inactive job
                // turns the result into a cancellation failure after onCancelled runs.
                if(jobHandled == null || jobHandled.isActive()) {
                    if(exceptionalResult != null) {
                        suspended = CoroutineSingletonHolder.instance;

                        continuation.resumeWith(new ResultFailure(exceptionalResult));
                    } else {
                        Object successfulResult = getSuccessfulResult(takeState);
                        suspended = CoroutineSingletonHolder.instance;

                        continuation.resumeWith(successfulResult);
                    }
                } else {
                    CancellationException cancellationExceptionHandled = jobHandled.getCancellationException();
                    onCancelled(cancellationExceptionHandled);
                    suspended = CoroutineSingletonHolder.instance;

                    continuation.resumeWith(FailureFactory.createFailure(cancellationExceptionHandled));
                }
            } finally {
                // Restores the previous thread context whether resuming succeeded or threw, unless
                // clearThreadContext on the tracker returns false.
                if(undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextHelper.restoreThreadContext(coroutineContext, threadState);
                }
            }
        } catch(Throwable th) {
            handleFatalException(th);
        }
    }

    public abstract Continuation3 getDelegate();

    public abstract Object takeState();
}
