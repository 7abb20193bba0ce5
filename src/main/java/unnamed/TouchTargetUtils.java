/*
 * Holds a shared ValueRequestFactory built once at class load, plus a test of whether an event's
 * region contains an offset, which returns false when the event has no region.
 */
package unnamed;

public abstract class TouchTargetUtils {

    public static final ValueRequestFactory POOL;

    static {
        DefaultValueFactory factory = new DefaultValueFactory(4);
        POOL = new ValueRequestFactory(factory, 0);
    }

    public static final boolean containsOffset(PointerInputEvent event, long offset) {
        PointerRegion region = event.getRegion();
        return region != null ? region.contains(offset) : false;
    }
}
