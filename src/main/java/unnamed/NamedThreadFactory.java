/*
 * Thread factory that gives every thread it creates the fixed name threadName and maximum
 * priority, so all threads from one factory share a single name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;

    public NamedThreadFactory(String s){
        super();
        this.threadName = s;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
