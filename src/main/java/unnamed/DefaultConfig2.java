/*
 * Exposes two shared constants: a corner value of qe3.CornerFull and a width of 1.0f.
 */
package unnamed;

public abstract class DefaultConfig2 {
    public static final qe3 defaultCorner = qe3.CornerFull;
    public static final float defaultWidth;

    static {
        defaultWidth = 1.0f;
    }
}
