/*
 * Reads bytes for one stream from its receive buffer while holding the lock of its Connection2,
 * the same lock close uses. read copies buffered bytes into the sink and counts them in the
 * connection's read counters. Once enough bytes are unacknowledged, it queues a window update for
 * this stream. close marks the source closed, discards buffered bytes, wakes waiting readers and
 * returns the discarded count to connection-level flow control.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Objects;
import java.util.TimeZone;

public final class FramedSource implements SourceChannel {
    public final Connection2 source;
    public final long streamId;
    public boolean readingEnabled;
    public final Buffer2 readBuffer;
    public final Buffer2 receiveBuffer;
    public boolean closed;

    public FramedSource(Connection2 conn, long sid, boolean en) {
        this.source = conn;
        this.streamId = sid;
        this.readingEnabled = en;
        this.readBuffer = new Buffer2();
        this.receiveBuffer = new Buffer2();
    }

    /**
     * Returns at most byteCount bytes per call. It waits only while readingEnabled is false and no
     * error is pending. With an empty buffer otherwise it returns -1 or throws the pending error.
     */
    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            while (true) {
                boolean woke = false;
                IOException err = null;
                long res = -1L;
                Connection2 conn = this.source;
                //noinspection SynchronizationOnLocalVariableOrMethodParameter
                synchronized (conn) {
                    // getClass dereferences the connection, so a null connection fails at once
                    // with NullPointerException.
                    conn.connection.getClass();
                    StreamSink retr = conn.sink;
                    boolean shared = retr.closed || retr.finished;
                    // The read timeout is entered only when the sink is closed or finished. The
                    // finally block exits it under the same condition, so each enter is paired
                    // with one exit even if the body throws.
                    if (shared) {
                        conn.readTimeout.enter();
                    }
                    try {
                        // An error is captured only while reading is not enabled. It is thrown
                        // after the lock is released, and only if no bytes were read on this pass.
                        if (conn.errorCode() != null && !readingEnabled) {
                            IOException stored = conn.errorException;
                            if (stored != null) {
                                err = stored;
                            } else {
                                err = new StreamResetException(Objects.requireNonNull(conn.errorCode()));
                            }
                        }
                        // The closed check comes after error capture, so a closed source throws
                        // "stream closed" before any buffered bytes are read.
                        if (closed) {
                            throw new IOException("stream closed");
                        }

                        Buffer2 recvBuf = receiveBuffer;
                        if (recvBuf.size > 0L) {
                            // Example: byteCount 100 with 30 bytes buffered reads 30; with 500
                            // buffered it reads 100.
                            long made = recvBuf.read(Math.min(byteCount, recvBuf.size), sink);
                            WindowCounters.update(conn.readBytes, made, 0L, 2);

                            long consumed = conn.readBytes.unacknowledged();

                            // Example: with an initial window of 65535, half is 32767. An update
                            // is queued once 32767 or more bytes are unacknowledged, and that
                            // amount is passed back to the counters. No update is queued while an
                            // error is pending.
                            if (err == null && consumed >= conn.connection.localSettings.initialWindowSize() / 2) {
                                conn.connection.writeWindowUpdateLater(conn.id, consumed);
                                WindowCounters.update(conn.readBytes, 0L, consumed, 1);
                            }

                            res = made;
                        } else if (!readingEnabled && err == null) {
                            try {
                                // wait releases the connection lock so other threads can add data
                                // or an error and notify. An interrupt restores the thread's flag
                                // and surfaces as InterruptedIOException.
                                conn.wait();
                            } catch (InterruptedException ex) {
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }

                            woke = true;
                        }
                    } finally {
                        if (shared) {
                            conn.readTimeout.exit();
                        }
                    }
                }

                conn = this.source;
                conn.connection.flowControlListener.getClass();
                // After a wakeup the loop starts over and re-checks the error, closed state and
                // buffer from the top.
                if (woke) {
                    continue;
                }

                // Bytes read win over a pending error, which is thrown on a later call once the
                // buffer is empty.
                if (res != -1L) {
                    return res;
                }

                if (err != null) {
                    throw err;
                }

                // -1 is reached only with an empty buffer while reading is enabled, since no error
                // is captured in that state.
                return -1L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.readTimeout;
    }

    @Override
    public final void close() {
        Connection2 c = this.source;
        long drain;
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (c) {
            // Setting closed, discarding the buffer and notifyAll share the lock that read waits
            // on, so a waiting reader wakes and then throws "stream closed".
            this.closed = true;

            Buffer2 recv = this.receiveBuffer;
            long sz = recv.size;
            recv.skip(sz);

            drain = sz;
            c.notifyAll();
        }

        // Discarded bytes were never read by the caller, so their count goes back to
        // connection-level flow control. An empty buffer sends nothing.
        if (drain > 0) {
            Connection2 cc = this.source;
            // loads the utility class before the flow-control update
            TimeZone utc = InternalUtil.UTC;
            cc.connection.updateConnectionFlowControl(drain);
        }

        this.source.cancelIfNecessary();
    }

    // rethrows checked exceptions that the interface does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
