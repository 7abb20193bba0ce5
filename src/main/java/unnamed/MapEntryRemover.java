/*
 * Collection view over map entries that accepts only Map.Entry objects for lookup and removal, and
 * leaves the entry test to subclasses.
 */
package unnamed;

import java.util.Map;

public abstract class MapEntryRemover extends MutableCollectionBase {
    public MapEntryRemover() {
        super(0);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            return this.containsEntry((Map.Entry)o);
        }
        return false;
    }

    public boolean removeEntry(Map.Entry entry) {
        return super.remove(entry);
    }

    @Override
    public final boolean remove(Object o) {
        // Objects that aren't entries return false without reaching removeEntry, which subclasses
        // may override.
        return o instanceof Map.Entry && this.removeEntry((Map.Entry)o);
    }

    public abstract boolean containsEntry(Map.Entry entry);

    /**
     * The int is ignored, and both constructors pass 0 upward.
     */
    public MapEntryRemover(int i) {
        super(0);
    }
}
