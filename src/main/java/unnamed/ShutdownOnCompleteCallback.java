/*
 * Wraps a callback and passes each onError or onResult on to it. In finally, it then shuts down
 * the given executor, so the pool stops even when the delegate throws. ThreadPoolExecutor.shutdown
 * lets queued tasks run but accepts no new ones.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends HexUtils {
    public final HexUtils delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(HexUtils delegate, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = delegate;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onError(Throwable th) {
        try {
            this.delegate.onError(th);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onResult(PhoneBlockManager result) {
        try {
            this.delegate.onResult(result);
        } finally {
            this.executor.shutdown();
        }
    }
}
