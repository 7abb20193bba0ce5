/*
 * Wraps another sink owned by an Http2Connection and checks that the bytes written match an
 * expected length, where -1 turns the check off. Writes, flushes and close forward to the
 * delegate. Any IOException from the delegate goes through handleFailure, which reports to the
 * owner once and then is rethrown. sneakyRethrow lets the overridden methods throw checked
 * exceptions without declaring them.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSink implements Sink {
    public final Sink delegate;
    public final long expectedLength;
    /**
     * Passed to the owner when completion is reported, and also seeds firstWrite.
     */
    public final boolean reportFailures;
    /**
     * Starts equal to reportFailures; the first write clears it and touches the owner's holder
     * listener once.
     */
    public boolean firstWrite;
    public long bytesWritten;
    public boolean closed;
    public boolean failed;
    public final Http2Connection owner;

    public FixedLengthSink(Http2Connection owner, Sink delegate, long expectedLength, boolean reportFailures) {
        delegate.getClass();
        this.owner = owner;
        this.delegate = delegate;
        this.expectedLength = expectedLength;
        this.reportFailures = reportFailures;
        this.firstWrite = reportFailures;
    }

    @Override
    public final Sban timeout() {
        return delegate.timeout();
    }

    public final void closeDelegate() {
        delegate.close();
    }

    /**
     * Only the first call reaches Http2Connection.complete; later calls return the given exception
     * unchanged. Close passes null here after the delegate closes without error.
     */
    public final IOException handleFailure(IOException e) {
        if (failed) {
            return e;
        }
        failed = true;
        boolean notify = reportFailures;
        return Http2Connection.complete(owner, notify, e, 4);
    }

    @Override
    public final void close() {
        try {
            // A repeated close does nothing. The length check runs before the delegate is closed,
            // so expecting 100 bytes after only 60 throws ProtocolException and leaves the
            // delegate open.
            if (closed) {
                return;
            }
            closed = true;
            long expected = expectedLength;
            if (expected != -1 && bytesWritten != expected) {
                throw new ProtocolException("unexpected end of stream");
            }
            try {
                // lets the IOException catch compile; the delegate's calls declare no checked exceptions
                if (false) {
                    throw (IOException) null;
                }
                closeDelegate();
                handleFailure(null);
            } catch (IOException e) {
                IOException failure = handleFailure(e);
                failure.getClass();
                throw failure;
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    public final void flushDelegate() {
        delegate.flush();
    }

    @Override
    public final void flush() {
        try {
            try {
                if (false) {
                    throw (IOException) null;
                }
                flushDelegate();
            } catch (IOException e) {
                IOException failure = handleFailure(e);
                failure.getClass();
                throw failure;
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    public final void write(long byteCount, Buffer2 source) {
        try {
            if (!closed) {
                long expected = expectedLength;
                // Checked before forwarding, so an over-long write never reaches the delegate:
                // expecting 10 with 8 already written, a 5-byte write throws and reports 13 bytes.
                if (expected != -1 && bytesWritten + byteCount > expected) {
                    throw new ProtocolException("expected " + expectedLength + " bytes but received " + (bytesWritten + byteCount));
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (firstWrite) {
                        firstWrite = false;
                        StreamHolder holder = (StreamHolder) owner.holder;
                        holder.listener.getClass();
                    }
                    delegate.write(byteCount, source);
                    // Counted only after the delegate accepts the bytes, so a failed write does
                    // not advance the total.
                    bytesWritten += byteCount;
                } catch (IOException e) {
                    IOException failure = handleFailure(e);
                    failure.getClass();
                    throw failure;
                }
            } else {
                DispatchHelper.throwIllegalState("closed");
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder(FixedLengthSink.class.getSimpleName()).append('(').append(delegate).append(')').toString();
    }

    /**
     * Throws any throwable without declaring it by erasing the type parameter; the return type
     * only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
