/*
 * Provides three shared CubicEasing constants, ACCELERATE, DECELERATE and STANDARD, each built
 * once in the static initializer and then reused by every caller.
 */
package unnamed;

public abstract class Colors {
    public static final CubicEasing ACCELERATE;
    public static final CubicEasing DECELERATE;
    public static final CubicEasing STANDARD;

    static {
        new CubicEasing(0.2f, 0.0f, 0.0f, 1.0f);
        CubicEasing accelerate = new CubicEasing(0.3f, 0.0f, 0.8f, 0.15f);
        ACCELERATE = accelerate;
        CubicEasing decelerate = new CubicEasing(0.05f, 0.7f, 0.1f, 1.0f);
        DECELERATE = decelerate;
        new CubicEasing(0.4f, 0.0f, 0.2f, 1.0f);
        new CubicEasing(0.4f, 0.0f, 1.0f, 1.0f);
        new CubicEasing(0.0f, 0.0f, 0.2f, 1.0f);
        new CubicEasing(0.0f, 0.0f, 1.0f, 1.0f);
        // STANDARD gets the same four arguments as the curve built first in this block, yet it is
        // a separate instance.
        STANDARD = new CubicEasing(0.2f, 0.0f, 0.0f, 1.0f);
        new CubicEasing(0.3f, 0.0f, 1.0f, 1.0f);
        new CubicEasing(0.0f, 0.0f, 0.0f, 1.0f);
    }
}
