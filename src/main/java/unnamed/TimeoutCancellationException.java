/*
 * A CancellationException whose message states the time waited, so 500 gives "Timed out waiting
 * for 500 ms".
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(long timeMillis) {
        super("Timed out waiting for " + timeMillis + " ms");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this method, so each instance gets bl2.G as its trace
        // instead of capturing the current stack.
        setStackTrace(bl2.G);
        return this;
    }
}
