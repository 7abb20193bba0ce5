/*
 * Queues submitted tasks in order and passes them to the delegate. execute wraps each command in
 * an ActionRunnable, queues it, and calls scheduleNext only while activeTask is null. scheduleNext
 * polls the next wrapper under the lock, records it as activeTask and hands it to the delegate;
 * once the queue is empty, activeTask is left null.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable activeTask;
    public final Object lock = new Object();
    public final ArrayDeque pendingTasks = new ArrayDeque();
    public final InlineExecutor delegate;

    public SerialExecutor(InlineExecutor inlineExecutor) {
        this.delegate = inlineExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.pendingTasks.poll();
            this.activeTask = runnable;
            if (runnable != null) {
                this.delegate.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.pendingTasks.add(new ActionRunnable(3, this, command));
            if (this.activeTask == null) {
                scheduleNext();
            }
        }
    }
}
