package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Reusable 4096-byte read buffers for the UDP relay sessions.
 */
public final class BufferPool {
    public static final ConcurrentLinkedQueue<ByteBuffer> pool = new ConcurrentLinkedQueue<>();

    private BufferPool() {
    }
}
