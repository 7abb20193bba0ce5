/*
 * Forwards layer requests to a delegate LayerOwner and records every layer it obtains in a
 * DisplayList. flush then hands all recorded layers back through attach and empties the list. The
 * list is created on the first obtain with room for one entry. attach skips silently when delegate
 * is null.
 */
package unnamed;

public final class ScopedGraphicsContext implements LayerOwner {
    public LayerOwner delegate;
    public DisplayList stack;

    public final void flush() {
        DisplayList displayList = this.stack;
        if (displayList != null) {
            Object[] elements = displayList.elements;
            int size = displayList.size;
            for (int i = 0; i < size; i++) {
                // Layers are attached in the order they were obtained.
                attach((LayerState) elements[i]);
            }
            displayList.clear();
        }
    }

    @Override
    public final void attach(LayerState layerState) {
        LayerOwner layerOwner = this.delegate;
        if (layerOwner != null) {
            layerOwner.attach(layerState);
        }
    }

    @Override
    public final LayerState obtain() {
        LayerOwner layerOwner = this.delegate;
        if (layerOwner == null) {
            GraphicsLog.warn("GraphicsContext not provided");
        }
        LayerState layer = layerOwner.obtain();
        DisplayList displayList = this.stack;
        if (displayList == null) {
            Object[] emptyArray = EmptyArrays.EMPTY_ARRAY;
            DisplayList created = new DisplayList(1);
            created.add(layer);
            this.stack = created;
        } else {
            displayList.add(layer);
        }
        return layer;
    }
}
