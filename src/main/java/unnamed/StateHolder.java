/*
 * Owns one AndroidCanvasWrapper, created with the holder and never replaced.
 */
package unnamed;

public final class StateHolder {
    public final AndroidCanvasWrapper cache = new AndroidCanvasWrapper();
}
