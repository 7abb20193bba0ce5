/*
 * Predicates that an implementer answers for a context holder and for a gesture event.
 */
package unnamed;

public interface GestureFilter
{
    boolean canHandleEvent(final ContextHolder holder);
    
    boolean canHandleGesture(final GestureEvent event);
}
