// Library internals (androidx.startup Initializer of emoji2, EmojiCompatInitializer's loader thread)
// moved unchanged out of ContextHolder.java. Nothing in the app reaches them; this file stays out of
// the build.
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextHolderInternals implements Initializer
{
	@Override
	public final void initialize(final HexUtils context)
	{
		// A single worker thread with an unbounded queue, so tasks run one at a time in order.
		// With zero core threads and core timeout on, the thread exits after 15 seconds idle.
		int corePoolSize = 0;
		int maximumPoolSize = 1;
		long keepAliveTime = 15;
		TimeUnit unit = TimeUnit.SECONDS;

		final ThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
		BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
		final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		threadPoolExecutor.allowCoreThreadTimeOut(true);

		// The executor is handed to the task so it can run follow-up work on the same thread.
		threadPoolExecutor.execute(new BackgroundTask(this, 4, context, threadPoolExecutor));
	}

}
