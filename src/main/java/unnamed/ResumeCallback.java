/*
 * Continuation that, on error, tries to resume a TaskRunner with its stored state, handle and key.
 * If that fails, it dispatches a ProgressEvent(2) and tries once more. It completes the runner
 * with a built result only when both tries fail.
 */
package unnamed;

public final class ResumeCallback extends ContinuationBase {
    public final TaskRunner scope;
    public final ScanProgress state;
    public final TaskHandle handle;
    public final Object key;

    public ResumeCallback(TaskRunner taskRunner, ScanProgress scanProgress, TaskHandle taskHandle, Object obj) {
        this.scope = taskRunner;
        this.state = scanProgress;
        this.handle = taskHandle;
        this.key = obj;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onError(Throwable cause) {
        TaskHandle handle = TaskRunner.resolveHandle(this.handle);
        boolean handled = true;
        if (handle == null || !this.scope.tryResume(this.state, handle, this.key)) {
            this.state.dispatcher.dispatch(new ProgressEvent(2), 2);
            // The handle is resolved afresh, so the retry sees it as it is after the dispatch.
            TaskHandle retryHandle = TaskRunner.resolveHandle(this.handle);
            if (retryHandle == null || !this.scope.tryResume(this.state, retryHandle, this.key)) {
                handled = false;
            }
        }
        if (handled) {
            return;
        }
        this.scope.complete(this.scope.buildResult(this.state, this.key));
    }
}
