/*
 * Merges source into target. An empty source returns target untouched. Otherwise the entries are
 * copied in with putAll, into the target itself if it is mutable, or into a mutable copy if it is
 * frozen.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static FrozenLinkedMap merge(Object target, Object source) {
        FrozenLinkedMap merged = (FrozenLinkedMap) target;
        AbstractMap sourceMap = (FrozenLinkedMap) source;
        if (!sourceMap.isEmpty()) {
            if (!merged.mutable) {
                merged = merged.mutableCopy();
            }
            merged.checkMutable();
            if (!sourceMap.isEmpty()) {
                merged.putAll(sourceMap);
            }
        }
        return merged;
    }
}
