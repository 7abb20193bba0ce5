/*
 * A named background thread that, holding the pool lock, takes the next object from
 * BuildersKt.awaitNext and then calls onReset on it after releasing the lock. It stops once
 * awaitNext returns the shared head object, clearing head first. An interrupt is swallowed and the
 * loop starts again.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class QueueWorker extends Thread {

    public QueueWorker(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            try {
                while (true) {
                    ReentrantLock lock = RecyclableObject.poolLock;
                    lock.lock();
                    RecyclableObject current;
                    try {
                        current = BuildersKt.awaitNext();
                        // Exit when the returned item is the shared head itself.
                        if (current == RecyclableObject.head) {
                            RecyclableObject.head = null;
                            return;
                        }
                    } finally {
                        // The lock is released before onReset, so reset work does not hold up
                        // other users of poolLock.
                        lock.unlock();
                    }
                    // A null result is skipped and the loop asks for the next item.
                    if (current != null) {
                        current.onReset();
                    }
                }
            } catch (InterruptedException e) {
                // Just continue the loop on interruption.
            }
        }
    }
}
