/*
 * Subscribes itself when constructed: it wraps the registry in an ItemClickListener2, builds a
 * RequestScheduler on it, schedules this observer and keeps the scheduler as subscription.
 * Visibility changes are ignored.
 */
package unnamed;

public final class FlagObserver extends BaseFlagHandler {
    public final RequestScheduler subscription;

    public FlagObserver(OnBackCallbackRegistry registry) {
        ItemClickListener2 itemClickListener2 = new ItemClickListener2(registry, 16);
        RequestScheduler scheduler = new RequestScheduler(itemClickListener2);
        scheduler.schedule(this);
        this.subscription = scheduler;
    }

    @Override
    public final void onVisibilityChanged(boolean enabled) {
    }
}
