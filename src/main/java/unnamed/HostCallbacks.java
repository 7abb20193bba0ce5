/*
 * Receives the outcome of a load for a CallbackHost. An error goes to the host's PendingQueue.
 * Attached data is stored and wrapped in a new MultiRoleHolder, and then the queue's waiting
 * callbacks are released to its handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class HostCallbacks extends HexUtils {
    public final CallbackHost host;
    
    public HostCallbacks(final CallbackHost host) {
        super();
        this.host = host;
    }
    
    @Override
    public void onError(final Throwable t) {
        this.host.queue.fail(t);
    }
    
    @Override
    public void onAttached(final LoadedData data) {
        final CallbackHost host = this.host;
        // The holder is built only after the data is stored, using config and options from the
        // same queue. On SDK 34 and later it takes KeySets.getKeyArraySet; earlier releases take
        // AndroidUtils.loadEmojiConsistencySet.
        host.data = data;
        final LoadedData c = host.data;
        final PendingQueue a = host.queue;
        host.holder = new MultiRoleHolder(c, a.config, a.options,
                Build.VERSION.SDK_INT >= 34 ? KeySets.getKeyArraySet() : AndroidUtils.loadEmojiConsistencySet());
        final PendingQueue a2 = host.queue;
        final ArrayList list = new ArrayList<>();
        ((ReadWriteLock) a2.lock).writeLock().lock();
        // Setting state to 1 and moving the pending entries into a local list happen within one
        // write-lock hold, so code using the same lock sees both changes together.
        try {
            a2.state = 1;
            list.addAll(a2.pending);
            a2.pending.clear();
        }
        finally {
            ((ReadWriteLock) a2.lock).writeLock().unlock();
        }
        // The post happens after the lock is released and hands over the drained list with the
        // state it was drained under; an empty pending list still posts a runner.
        a2.handler.post(new CallbackRunner(list, a2.state, null));
    }
}
