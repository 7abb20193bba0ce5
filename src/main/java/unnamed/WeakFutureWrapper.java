/*
 * ListenableFuture that passes every operation to an my built around itself, while holding an ly
 * only weakly. A successful cancel also clears fields a and b of that ly and sets its c to null,
 * if the ly is still reachable.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFutureWrapper implements ListenableFuture {
    public final my delegate = new my(this);
    /**
     * Holding the ly weakly means this wrapper does not keep it reachable. Once it is collected,
     * cancel skips the clearing.
     */
    public final WeakReference owner;

    public WeakFutureWrapper(ly reference) {
        this.owner = new WeakReference(reference);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        my delegate = this.delegate;
        // The ly is fetched before the cancel, so it cannot be collected between the cancel and
        // the clearing below.
        ly completer = (ly)this.owner.get();
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        // When the delegate returns false from cancel, the ly is left untouched.
        if (cancelled && completer != null) {
            completer.a = null;
            completer.b = null;
            completer.c.set((Object)null);
        }

        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
