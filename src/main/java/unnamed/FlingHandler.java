/*
 * Declares a scroll operation over layout, velocity and bounds arrays, plus a float weight getter.
 */
package unnamed;

public interface FlingHandler {
    void scroll(MeasureContext layoutInfo, int availableVel, int[] childrenBounds,
                LayoutDirectionMode layoutDirection, int[] consumed);

    float getWeight();
}
