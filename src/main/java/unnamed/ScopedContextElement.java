/*
 * Marker interface that adds no members to CoroutineContext.Element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ScopedContextElement extends CoroutineContext.Element {
}
