/*
 * Contract for a node's place in a layout tree: size, parent and attachment queries, conversions
 * of packed long offsets between local, root, window, screen or another node, plus bounds and
 * matrix transforms.
 */
package unnamed;

public interface LayoutCoordinates {
    Bounds boundsInAncestor(LayoutCoordinates ancestorCoordinates, boolean clipBounds);

    LayoutCoordinates getParentCoordinates();

    long getSize();

    boolean isAttached();

    long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource);

    long localToLocal(LayoutCoordinates sourceCoordinates, long relativeToSource);

    long localToRoot(long relativeToLocal);

    long localToWindow(long relativeToLocal);

    long rootToLocal(long relativeToRoot);

    long screenToLocal(long relativeToScreen);

    void transformFromAncestor(LayoutCoordinates ancestorCoordinates, float[] matrix);

    void transformToScreen(float[] matrix);

    long windowToLocal(long relativeToWindow);
}
