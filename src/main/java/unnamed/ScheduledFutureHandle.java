/*
 * Lets a scheduled task be cancelled through the DisposableHandle interface.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements DisposableHandle {
    public final ScheduledFuture future;

    public ScheduledFutureHandle(final ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        // cancel(false) stops runs not yet started but does not interrupt one already running.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
