/*
 * Runs coroutine work on a given Executor. When that executor is a ScheduledExecutorService, it
 * also schedules delayed resumptions and timed runnables on it. If the executor rejects work, the
 * job found in the context under e6.X is cancelled with a CancellationException, and the work goes
 * to a fallback: dj0.c for immediate tasks, ti0.o for delays. Equality and hashing follow the
 * identity of the wrapped executor. close shuts the executor down only when it is an
 * ExecutorService.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher extends mw0 implements qk0 {
   public final Executor executor;

   public ExecutorDispatcher(Executor executor) {
      this.executor = executor;
      // With this policy, cancelled delayed tasks are removed from a ScheduledThreadPoolExecutor's
      // queue at once instead of waiting there until their time.
      if (executor instanceof ScheduledThreadPoolExecutor) {
         ((ScheduledThreadPoolExecutor)executor).setRemoveOnCancelPolicy(true);
      }

   }

   @Override
   public final void close() {
      Executor executor = this.executor;
      ExecutorService executorService;
      // A plain Executor has no shutdown method, so close does nothing for it.
      if (executor instanceof ExecutorService) {
         executorService = (ExecutorService)executor;
      } else {
         executorService = null;
      }

      if (executorService != null) {
         executorService.shutdown();
      }

   }

   @Override
   public final void w(CoroutineContext coroutineContext, Runnable runnable) {
      // Only RejectedExecutionException is caught here; any other exception reaches the caller.
      try {
         this.executor.execute(runnable);
      } catch (RejectedExecutionException thr) {
         CancellationException cancellationException = ke0.a("The task was rejected", thr);
         // If the context holds no entry under e6.X, nothing is cancelled, but the runnable is
         // still passed on below.
         gl1 job = (gl1)coroutineContext.c(e6.X);
         if (job != null) {
            job.b(cancellationException);
         }

         tj0 dispatcher = wm0.a;
         // The same runnable and context are handed to dj0.c, so rejected work is passed on rather
         // than dropped here.
         dj0.c.w(coroutineContext, runnable);
      }

   }

   @Override
   public final boolean equals(Object obj) {
      // Two dispatchers are equal only when they wrap the very same executor instance, which
      // matches the identity hash below.
      return obj instanceof ExecutorDispatcher && ((ExecutorDispatcher)obj).executor == this.executor;
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.executor);
   }

   /**
    * Resumes the continuation after delayMillis. On success, an sy built from the returned future
    * is passed to continuation.u. Without a scheduler, or after a rejection, the delay is handled
    * by ti0.o instead.
    */
   @Override
   public final void l(long delayMillis, wy continuation) {
      ScheduledExecutorService scheduledExecutorService;
      Executor executor = this.executor;
      if (executor instanceof ScheduledExecutorService) {
         scheduledExecutorService = (ScheduledExecutorService)executor;
      } else {
         scheduledExecutorService = null;
      }

      ScheduledFuture schedule;
      if (scheduledExecutorService != null) {
         // The scheduled task is a t3 built around this dispatcher and the continuation.
         t3 task = new t3(this, 10, continuation, false);
         CoroutineContext context = continuation.e;

         try {
            // On a rejection, schedule becomes null after the job is cancelled, so the code below
            // falls back to ti0.o.
            schedule = scheduledExecutorService.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException thr) {
            CancellationException cancellationException = ke0.a("The task was rejected", thr);
            gl1 job = (gl1)context.c(e6.X);
            if (job != null) {
               job.b(cancellationException);
            }

            schedule = null;
         }
      } else {
         schedule = null;
      }

      if (schedule != null) {
         continuation.u(new sy(schedule, 0));
      } else {
         // This branch is taken both when the executor cannot schedule and when scheduling was
         // rejected.
         ti0.o.l(delayMillis, continuation);
      }
   }

   @Override
   public final en0 n(long delayMillis, Runnable runnable, CoroutineContext coroutineContext) {
      ScheduledExecutorService scheduledExecutorService;
      Executor executor = this.executor;
      if (executor instanceof ScheduledExecutorService) {
         scheduledExecutorService = (ScheduledExecutorService)executor;
      } else {
         scheduledExecutorService = null;
      }

      // Works like l but for plain runnables. The handle either wraps the future in dn0 or comes
      // from ti0.o.
      ScheduledFuture schedule = null;
      if (scheduledExecutorService != null) {
         try {
            schedule = scheduledExecutorService.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException thr) {
            CancellationException cancellationException = ke0.a("The task was rejected", thr);
            gl1 job = (gl1)coroutineContext.c(e6.X);
            if (job != null) {
               job.b(cancellationException);
            }
         }
      }

      // Example: a plain Executor that is not a ScheduledExecutorService sends every call here to
      // ti0.o.
      return schedule != null ? new dn0(schedule) : ti0.o.n(delayMillis, runnable, coroutineContext);
   }

   @Override
   public final String toString() {
      // Shows the wrapped executor's own string.
      return this.executor.toString();
   }
}
