package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor for authentication callbacks. Kind 3 posts each command to the main thread's looper;
 * any other kind runs it on the calling thread.
 */
public final class TaskExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public TaskExecutor(int kind) {
        this.kind = kind;
        this.handler = kind == 3 ? new Handler(Looper.getMainLooper()) : null;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 3:
                handler.post(command);
                break;
            default:
                command.run();
                break;
        }
    }
}
