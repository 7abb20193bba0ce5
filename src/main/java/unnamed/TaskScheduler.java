/*
 * Contract for a scheduled task that can be cancelled, timed, queried and attached.
 */
package unnamed;

public interface TaskScheduler {
    void cancel();

    int getState();

    void setTimeout(int i, long j);

    void attach(ScheduleRequest request);
}
