/*
 * Relays system callbacks to an ActivityHost. Configuration changes go to applyConfiguration, and
 * window focus is written into the host's focus state. Memory pressure drops the node provider's
 * cache and the lock-guarded entries.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class ActivityCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final ActivityHost host;

    public ActivityCallbacks(ActivityHost activityHost) {
        this.host = activityHost;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        this.host.applyConfiguration(configuration);
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        ActivityHost activityHost = this.host;
        activityHost.nodeProvider.cache.clear();
        LockHolder lockHolder = activityHost.lock;
        // The entry clear runs while holding the LockHolder's monitor, so it cannot interleave
        // with other blocks synchronized on the same holder; the cache clear just above runs
        // outside that lock.
        synchronized (lockHolder) {
            lockHolder.entries.clearEntries();
        }
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int i) {
        ActivityHost activityHost = this.host;
        // The trim level is not checked, so every level clears the same data as onLowMemory.
        activityHost.nodeProvider.cache.clear();
        LockHolder lockHolder = activityHost.lock;
        synchronized (lockHolder) {
            lockHolder.entries.clearEntries();
        }
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public final void onWindowFocusChanged(boolean z) {
        this.host.windowFocusState.value.setValue(z);
    }
}
