/*
 * Builds a lookup array indexed by LifecycleEvent ordinal: ON_START gives 1, ON_STOP gives 2 and
 * ON_DESTROY gives 3, while every other event stays 0.
 */
package unnamed;

/**
 * Maps lifecycle event ordinals to switch case indices.
 */
public abstract class LifecycleEventOrdinals {

    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[LifecycleEvent.values().length];
        // Each constant is set in its own try, so a missing constant leaves only its own slot at
        // 0.
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
