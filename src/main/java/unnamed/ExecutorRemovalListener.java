/*
 * Cache removal listener that passes each notification to RemovalListeners.b, along with the
 * wrapped listener and the executor given at construction.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class ExecutorRemovalListener implements RemovalListener {
	public final Executor executor;
	public final RemovalListener listener;

	public ExecutorRemovalListener(RemovalListener removalListener, Executor executor) {
		this.executor = executor;
		this.listener = removalListener;
	}

	@Override
	public final void onRemoval(RemovalNotification notification) {
		RemovalListeners.b(this.executor, this.listener, notification);
	}
}
