package unnamed;

/**
 * One tile of the draggable home screen: its stable id (a Long, which the drag adapter uses as the
 * item id) and the tile (a DraggableItem). The tile order is saved with Gson, so these two fields
 * make up the stored form of an entry.
 */
public final class ItemEntry {
    public final Object id;
    public final Object value;

    public ItemEntry(Object id, Object value) {
        this.id = id;
        this.value = value;
    }
}
