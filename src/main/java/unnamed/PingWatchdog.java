/*
 * Watchdog for a connection: on reset it closes the connection with CANCEL, then schedules a ping
 * unless an earlier one is still unacknowledged. throwIfTimedOut turns the inherited timed-out
 * check into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingWatchdog extends RecyclableObject {
    public final Connection2 connection;

    public PingWatchdog(Connection2 connection) {
        this.connection = connection;
    }

    @Override
    public final void onReset() {
        connection.closeWith(StreamErrorCode.CANCEL);
        PingState state = connection.pingState;
        boolean shouldSend;
        // a new ping is only sent once the previous one has been acknowledged
        synchronized (state) {
            // For example, sent 3 with acked 2 means a ping is outstanding, so nothing is sent;
            // sent 3 with acked 3 bumps sent to 4 and sets the deadline one second ahead.
            long acked = state.acked;
            long sent = state.sent;
            if (acked < sent) {
                shouldSend = false;
            } else {
                state.sent = sent + 1;
                state.deadline = System.nanoTime() + 1000000000L;
                shouldSend = true;
            }
        }
        // Scheduling runs outside the lock, under a task name made from the state's label plus "
        // ping".
        if (shouldSend) {
            TaskRunner runner = state.runner;
            String name = Watchdog2.append(new StringBuilder(), state.label, " ping");
            TaskScheduler.schedule(runner, name, new LambdaRef(state, 12));
        }
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (isTimedOut()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
