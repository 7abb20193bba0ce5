/*
 * Ties one callback's membership in a shared registry list to the lifecycle events of its source,
 * running the registry's update runnable after each add or remove. The event that adds and the
 * event that removes are both derived from the ordinal of minState, while a destroy event
 * unregisters through the registry instead.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds the observer to the registry once the lifecycle reaches the minimum state
 * and removes it again when the lifecycle drops below that state.
 */
public final class LifecycleObserverAdapter implements LifecycleObserver {

    public final LifecycleState minState;

    public final LifecycleCallback observer;

    public LifecycleObserverAdapter(ObserverRegistry registry, LifecycleState minState, LifecycleCallback observer) {
        super();
        this.registry = registry;
        this.minState = minState;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleHolder source, LifecycleEvent event) {
        Runnable update = registry.callback;
        CopyOnWriteArrayList observers = registry.observers;

        LifecycleEvent eventUp = null;
        LifecycleState state = minState;
        // Ordinals 2, 3 and 4 map to create, start and resume; for any other minState eventUp
        // stays null, so no non-null event adds the observer.
        switch (state.ordinal()) {
            case 2:
                eventUp = LifecycleEvent.ON_CREATE;
                break;
            case 3:
                eventUp = LifecycleEvent.ON_START;
                break;
            case 4:
                eventUp = LifecycleEvent.ON_RESUME;
                break;
        }

        if (event == eventUp) {
            observers.add(observer);
            update.run();
            return;
        }

        LifecycleEvent eventDestroy = LifecycleEvent.ON_DESTROY;
        // Destroy is handled before the down-event check, returns at once and does not run the
        // update runnable here.
        if (event == eventDestroy) {
            registry.unregister(observer);
            return;
        }
        LifecycleEvent eventDown = null;
        switch (state.ordinal()) {
            case 2:
                eventDown = eventDestroy;
                break;
            case 3:
                eventDown = LifecycleEvent.ON_STOP;
                break;
            case 4:
                eventDown = LifecycleEvent.ON_PAUSE;
                break;
        }
        if (event == eventDown) {
            observers.remove(observer);
            update.run();
        }
    }

    public final ObserverRegistry registry;
}
