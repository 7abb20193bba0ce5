/*
 * Contract for handlers that test, dispatch or dismiss a TouchEvent.
 */
package unnamed;

public interface TouchHandler {
    boolean isHandled(TouchEvent ev);
    void dispatch(TouchEvent ev, int flags, Serializer reader, Object target);
    void dismiss(TouchEvent ev);
}
