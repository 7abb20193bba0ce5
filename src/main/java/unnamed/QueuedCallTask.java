/*
 * Background task that runs a Call and turns any thrown Throwable into a Result. It queues that
 * result on the owner only while the owner still lists the call as active.
 */
package unnamed;

public final class QueuedCallTask extends BaseTask {

    public final Call callable;
    public final TaskOwner sink;

    public QueuedCallTask(String name, Call callable, TaskOwner sink) {
        super(name);
        this.callable = callable;
        this.sink = sink;
    }

    @Override
    public final long call() {
        try {
            Result result;
            try {
                result = callable.execute();
            } catch (Throwable t) {
                result = new Result(callable, t, 2);
            }
            TaskOwner owner = sink;
            if (owner.activeCalls.contains(this.callable)) {
                owner.results.put(result);
            }
            return -1L;
        } catch (Throwable thrown) {
            // put may throw a checked exception that call() does not declare
            throw QueuedCallTask.<RuntimeException>rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
