/*
 * Contract for a task handle kept as a coroutine context element: it can be started, cancelled
 * with a cause, queried for state, given children, joined through a continuation and given
 * completion callbacks.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface Job extends CoroutineContext.Element {

    ChildJob attachChild(TaskRunner childJob);

    void cancelJob(CancellationException cause);

    CancellationException getCancellationException();

    boolean isActive();

    boolean isCancelled();

    Disposable invokeOnCompletion(Function1 handler);

    Disposable invokeOnCompletionWithOptions(boolean onCancelling, boolean invokeImmediately, CompletionCallback handler);

    Object join(SuspendContinuation2 continuation);

    boolean start();
}
