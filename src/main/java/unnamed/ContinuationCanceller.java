/*
 * Job listener that wakes a waiting continuation with Unit when the job finishes, whatever the
 * cause.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationCanceller extends JobListener {
    public final PendingContinuation continuation;

    public ContinuationCanceller(PendingContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean onCancelling() {
        return false;
    }

    @Override
    public final void handle(Throwable cause) {
        CoroutineSingleton singleton = CoroutineSingletonHolder.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // The cause is ignored, so a failed or cancelled job resumes the waiter normally rather
        // than with an exception.
        this.continuation.resumeWith(unit);
    }
}
