/*
 * A Call that stands for one that has already failed. copy, request and cancel each throw
 * IllegalStateException, isCanceled always returns false, and timeout and deadline both return the
 * one Connection built in the constructor from this call, the Throwable and the value 2.
 */
package unnamed;

public final class FailedCall implements Call {
    public final Connection failure;

    public FailedCall(Throwable failure) {
        this.failure = new Connection(this, failure, 2);
    }

    @Override
    public Call copy() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public HttpRequest request() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public Connection timeout() {
        return this.failure;
    }

    @Override
    public Connection deadline() {
        return this.failure;
    }
}
