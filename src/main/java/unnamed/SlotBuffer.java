/*
 * Pairs a coroutine context with two equal-length arrays of slots and handles, plus a count that
 * starts at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SlotBuffer {

    public final CoroutineContext context;
    public int count;
    public final Object[] slots;
    public final ScopedContextElement[] handles;

    public SlotBuffer(int size, CoroutineContext context) {
        this.context = context;
        this.slots = new Object[size];
        this.handles = new ScopedContextElement[size];
    }
}
