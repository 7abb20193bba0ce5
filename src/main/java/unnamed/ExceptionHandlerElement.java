/*
 * Coroutine context element that first reports an uncaught exception. It then hands the exception
 * to a handler from the job's local context, or failing that from its parent context, and rethrows
 * it when neither context has one.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements ExceptionHandler {

    public final CoroutineScopeRef owner;
    public final JobState state;

    public ExceptionHandlerElement(CoroutineScopeRef owner, JobState state) {
        super(ContinuationOwner.EXCEPTION_HANDLER_KEY);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void handleException(Throwable error, CoroutineContext context) throws Throwable {
        JobState jobState = state;
        // The report is attempted before any delegation, including the case where the error is
        // rethrown.
        ExceptionReport report = new ExceptionReport(5, owner, jobState);
        ExceptionReporter.tryReport(error, report);

        CoroutineContext jobContext = jobState.localContext;
        ContinuationOwner key = ContinuationOwner.EXCEPTION_HANDLER_KEY;
        ExceptionHandler local = (ExceptionHandler) jobContext.get(key);
        if (local != null) {
            local.handleException(error, context);
            return;
        }

        ExceptionHandler parent = (ExceptionHandler) jobState.parentContext.get(key);
        // With no handler at either level, the error propagates to whoever called handleException.
        if (parent == null) {
            throw error;
        }
        parent.handleException(error, context);
    }
}
