/*
 * Creates CoroutineJob instances and binds each one to a coroutine built from the given
 * two-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class CoroutineLauncher {
    public CoroutineLauncher() {}

    public static CoroutineJob launch(Function2 function2) {
        CoroutineJob job = new CoroutineJob(0);
        // The job is both receiver and completion of the coroutine, and keeps it in its
        // continuation field.
        job.continuation = CoroutineStarter.createCoroutine(job, job, function2);
        return job;
    }

    public CoroutineLauncher(int i) {}
}
