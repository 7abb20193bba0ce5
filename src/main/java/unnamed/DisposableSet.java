/*
 * Lifecycle listener that, on init, passes the init call on to each pending entry's callbacks in
 * order, first removing each one from the shared set; bind and finish do nothing.
 */
package unnamed;

import java.util.Set;

public final class DisposableSet implements LifecycleCallbacks {
    public final Set set;
    public final EntryVector pending;

    public DisposableSet(Set set) {
        this.set = set;
        // Pending entries start with room for 16.
        this.pending = new EntryVector(new DisposableEntry[16]);
    }

    @Override
    public final void onBind() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onInit() {
        EntryVector entryVector = this.pending;
        Object[] objArr = entryVector.content;
        int i = entryVector.size;
        for(int i2 = 0; i2 < i; i2++) {
            LifecycleCallbacks lifecycleCallbacks = ((DisposableEntry)objArr[i2]).callbacks;
            this.set.remove(lifecycleCallbacks);
            lifecycleCallbacks.onInit();
        }
    }
}
