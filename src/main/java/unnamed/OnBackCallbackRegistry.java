/*
 * Links back handling to lifecycles. addCallback wraps a lifecycle owner in a BackCallbackEntry,
 * adds it to the BackHandlerSet, queues it on the scheduler of the lazily built
 * BackDispatcherState, and attaches an observer whose removal is stored as a closeable.
 * registerWith feeds a platform OnBackInvokedDispatcher into that same scheduler, which both
 * methods reach through getDispatcher and dispatcherLazy.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class OnBackCallbackRegistry {
    public final LazyValue dispatcherLazy;
    public final Runnable onBackCallback;

    public final void addCallback(BackHandlerSet dispatcher, LifecycleHolder lifecycleOwner) {
        // getClass() here only null-checks the argument; a null dispatcher throws
        // NullPointerException.
        dispatcher.getClass();
        LifecycleHandle lifecycle_ = lifecycleOwner.getLifecycle();
        // A destroyed lifecycle gets no entry, no scheduling and no observer.
        if (((TrackedLifecycle) lifecycle_).state == LifecycleStateKind.DESTROYED) {
            return;
        }
        LifecycleBackHandler lifecycleHandler = new LifecycleBackHandler(dispatcher, lifecycleOwner);
        BackCallbackEntry callbackEntry = new BackCallbackEntry(dispatcher, lifecycleHandler);
        dispatcher.handlers.add(callbackEntry);
        callbackEntry.setEnabled(false);
        RequestScheduler requestScheduler = getDispatcher().scheduler;
        requestScheduler.getClass();
        // Only the first add of this entry to pendingRequests queues it, at the front of the
        // queue. An entry already bound to a scheduler is reported, and the method returns before
        // any observer is attached.
        if (requestScheduler.pendingRequests.add(callbackEntry)) {
            HandlerQueue handlerQueue = requestScheduler.queue;
            if (callbackEntry.registeredScheduler != null) {
                Preconditions3.reportIllegalState(callbackEntry, "Handler '", "' is already registered with a dispatcher");
                return;
            }
            handlerQueue.entries.addFirst(callbackEntry);
            callbackEntry.registeredScheduler = requestScheduler;
            handlerQueue.refresh();
        }
        LifecycleBackObserver observer = new LifecycleBackObserver(callbackEntry, this, lifecycle_);
        lifecycle_.addObserver(observer);
        // Stored with the dispatcher's closeables; running it removes the observer from the
        // lifecycle.
        AutoCloseable autoCloseable = () -> lifecycle_.removeObserver(observer);
        dispatcher.closeables.add(autoCloseable);
    }


    public final BackDispatcherState getDispatcher() {
        return (BackDispatcherState) this.dispatcherLazy.getValue();
    }

    public final void registerWith(OnBackInvokedDispatcher dispatcher) {
        dispatcher.getClass();
        getDispatcher().scheduler.addInput(new InvokedDispatcherInput(dispatcher, 0), 1);
        getDispatcher().scheduler.addInput(new InvokedDispatcherInput(dispatcher, 1000000), 0);
    }

    public OnBackCallbackRegistry(Runnable onBackCallback_) {
        this.onBackCallback = onBackCallback_;
        // The lazy value comes from case 21 of CaseDispatchFunction0 with this registry, and is
        // built only when getDispatcher first asks for it.
        this.dispatcherLazy = LazyFactory.lazyOf(new CaseDispatchFunction0(this, 21));
    }
}
