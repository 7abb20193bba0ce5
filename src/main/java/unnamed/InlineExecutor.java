/*
 * Executor that runs each task synchronously on the calling thread for variant 0, as DIRECT does.
 * Any other variant starts a new unpooled thread for each task.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public static final InlineExecutor DIRECT = new InlineExecutor(0);
    public final int variant;

    public InlineExecutor(int variant) {
        this.variant = variant;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.variant) {
            case 0:
                runnable.run();
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
