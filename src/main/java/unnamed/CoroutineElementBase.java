/*
 * Abstract base joining a coroutine context element with ScopedContextElement; it declares no
 * members.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineElementBase implements CoroutineContext.Element, ScopedContextElement {}
