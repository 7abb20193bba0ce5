/*
 * Reads bytes from the socket held in connection.owner into the tail segment of a Buffer2. Each
 * blocking call is wrapped in SocketTimeout enter/exit, so that a timeout which fired during the
 * call surfaces as its exception. close marks the input side in the connection's shared
 * AtomicInteger. It closes the whole socket only when the output side is already marked, and
 * otherwise shuts down just the input.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource implements SourceChannel {
    public final PhoneBlockManager connection;
    public final InputStream input;
    public final SocketTimeout timeout;

    public SocketSource(PhoneBlockManager connection) throws IOException {
        this.connection = connection;
        Socket socket = (Socket) connection.owner;
        this.input = socket.getInputStream ();
        this.timeout = new SocketTimeout (socket);
    }

    @Override public final Timeout getTimeout() {
        return timeout;
    }

    @Override public final void close(){
        try {
            PhoneBlockManager connection = this.connection;
            SocketTimeout timeout = this.timeout;
            boolean throwOnTimeout = false;
            // enter arms the timeout before the blocking work, and the finally block always calls
            // exit. If exit reports a timeout after a clean run, that timeout exception is thrown.
            timeout.enter();
            try {
                AtomicInteger state = (AtomicInteger) connection.state;
                Socket socket = (Socket) connection.owner;
                // Bit 2 marks the input side closed; once both sides are marked (3) the socket itself is closed.
                int flags;
                while (true) {
                    int current = state.get();
                    // Bit 2 already set means the input side was closed earlier, and flags 0 makes
                    // the method return without doing anything. A failed compareAndSet reloads the
                    // value and tries again.
                    if ((current & 2) != 0) {
                        flags = 0;
                        break;
                    }
                    flags = current | 2;
                    if (state.compareAndSet(current, flags)) {
                        break;
                    }
                }
                if (flags == 0) {
                    return;
                }
                // flags is 3 only when bit 1, the other side's mark, was already set. For example,
                // a state of 1 becomes 3 and the socket is closed, while a state of 0 becomes 2
                // and only the input is shut down.
                if (flags == 3) {
                    socket.close();
                } else {
                    if (socket.isClosed() || socket.isInputShutdown()) {
                        return;
                    }
                    try {
                        socket.shutdownInput();
                    } catch (UnsupportedOperationException e) {
                        input.close();
                    }
                }
                throwOnTimeout = true;
            } catch (IOException e) {
                // If the timeout fired, the IOException becomes the cause of the timeout
                // exception; otherwise it is rethrown as is.
                throw timeout.exit() ? timeout.exitWithCause(e) : e;
            } finally {
                if (timeout.exit() && throwOnTimeout) {
                    throw timeout.exitWithCause(null);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override public final long read (long byteCount, Buffer2 sink){
        try {
            // A request for zero bytes returns at once, without checking the timeout or taking a
            // segment.
            if (byteCount == 0L) return 0L;
            timeout.throwIfReached();
            BufferSegment tail = sink.writableSegment(1);
            // Segments hold 8192 bytes, so at most the tail's free space is read. With tail.limit
            // 8000 and byteCount 1000, up to 192 bytes are read.
            int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
            int bytesRead;
            try {
                timeout.enter();
                boolean throwOnTimeout = false;
                try {
                    bytesRead = input.read(tail.data, tail.limit, maxToCopy);
                    throwOnTimeout = true;
                }catch (IOException e) {
                    throw timeout.exit() ? timeout.exitWithCause(e) : e;
                } finally {
                    if (timeout.exit() && throwOnTimeout) {
                        throw timeout.exitWithCause(null);
                    }
                }
            } catch (AssertionError e) {
                // Some Android versions report a socket failure as an AssertionError from
                // getsockname. Only that case becomes an IOException; any other AssertionError is
                // rethrown.
                if (AssertionUtil.isAndroidGetsocknameError(e)) throw new IOException(e);
                throw e;
            }
            if (bytesRead == -1) {
                // At end of stream, a tail that holds no data is unlinked and recycled so the sink
                // keeps no empty segment. The method then returns -1.
                if (tail.pos == tail.limit) {
                    sink.head = tail.unlink();
                    SegmentPool.recycle(tail);
                }
                return -1;
            }
            // limit and size move together so that the sink's size matches the bytes held in its
            // segments.
            tail.limit += bytesRead;
            sink.size += bytesRead;
            return bytesRead;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override public final String toString() {
        return "source(" + (Socket)connection.owner + ")";
    }

    // Rethrows checked exceptions from methods whose interface signature does not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
