/*
 * Bridges lifecycle callbacks to a CoroutineScope. onBind and onFinish both end the delegate,
 * cancelling it directly when it is a JobState and otherwise passing it with a ScopeAction(1) to
 * HexUtils.invokeOn. onInit does nothing.
 */
package unnamed;

public final class DisposableAdapter implements LifecycleCallbacks {
    public final CoroutineScope delegate;

    public DisposableAdapter(CoroutineScope coroutineScope) {
        this.delegate = coroutineScope;
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onBind() {
        CoroutineScope coroutineScope = this.delegate;
        if (coroutineScope instanceof JobState) {
            ((JobState) coroutineScope).cancel();
        } else {
            HexUtils.invokeOn(coroutineScope, new ScopeAction(1));
        }
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onFinish() {
        // Same branch as onBind, so a scope that gets both callbacks is handled twice.
        CoroutineScope coroutineScope = this.delegate;
        if (coroutineScope instanceof JobState) {
            ((JobState) coroutineScope).cancel();
        } else {
            HexUtils.invokeOn(coroutineScope, new ScopeAction(1));
        }
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onInit() {
    }
}
