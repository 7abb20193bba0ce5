/*
 * Tracks objects in a shared queue guarded by one lock. release moves an object that has a timeout
 * or deadline into state 1 and enqueues it, and reclaim resets it to state 0.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RecyclableObject extends TimeoutBase {
    public static RecyclableObject poolHead;
    public static final ByteWriter pool;
    public static final ReentrantLock poolLock;
    public static final Condition poolNotEmpty;
    public static final long IDLE_TIMEOUT_MS;
    public static final long IDLE_TIMEOUT_NS;
    public int state;
    public long releaseTime;
    public int poolIndex = -1;

    static {
        ByteWriter writer = new ByteWriter(5, false);
        writer.slots = new RecyclableObject[8];
        pool = writer;
        poolLock = new ReentrantLock();
        poolNotEmpty = poolLock.newCondition();
        // The idle timeout is 60000 ms, which is 60,000,000,000 ns.
        IDLE_TIMEOUT_MS = 60000L;
        IDLE_TIMEOUT_NS = IDLE_TIMEOUT_MS * 1000000L;
    }

    public final void release() {
        long tn = this.timeoutNanos;
        boolean nt = this.hasDeadline;
        // Nothing is enqueued when there is neither a timeout nor a deadline, and the state stays
        // 0.
        if ((tn == 0L) && nt == false) {
            return;
        }

        ReentrantLock lock = poolLock;
        lock.lock();
        try {
            // State must be 0, so calling release twice without a reclaim in between throws.
            if (this.state != 0) throw new IllegalStateException("Unbalanced enter/exit");

            this.state = 1;

            QueueUtils.enqueue(this);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Under the lock, resets state to 0. From state 1 (queued by release) it takes the object off
     * the queue and returns false; from 2 it returns true, and from 0 false.
     */
    public final boolean reclaim() {
        ReentrantLock lock = poolLock;
        lock.lock();
        try {
            int prev = this.state;
            this.state = 0;
            if (prev == 1) {
                RecyclableObject.pool.remove(this);
                return false;
            }
            return prev == 2;
        } finally {
            lock.unlock();
        }
    }

    public void onReset() {
    }
}
