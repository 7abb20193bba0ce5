/*
 * A z63 coroutine built from a continuation and a context, whose D override returns false for
 * every cause it is given.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ChildCoroutine extends z63 {
    public ChildCoroutine(Continuation3 continuation3, CoroutineContext coroutineContext) {
        super(continuation3, coroutineContext);
    }

    @Override
    public final boolean D(Throwable cause) {
        return false;
    }
}
