/*
 * Singleton CoroutineScope whose context is always EmptyCoroutineContext, so it brings no job or
 * dispatcher of its own.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContextProvider implements CoroutineScope {
    public static final EmptyContextProvider INSTANCE = new EmptyContextProvider();

    @Override // unnamed.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
