/*
 * Holds an executor, a list of pending tasks, an active flag that starts false and a lock object,
 * all set up by the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskQueue {
    public final Executor executor;
    public final ArrayList tasks;
    public boolean active;
    public final Object lock;

    public TaskQueue(Executor executor, QueueCallback queueCallback) {
        // getClass() throws NullPointerException for a null executor, so construction fails early.
        executor.getClass();
        this.executor = executor;
        this.lock = new Object();
        this.tasks = new ArrayList();
    }
}
