/*
 * Disposal callback that detaches one registry entry from its owner and keeps that entry's saved
 * values in the owner's saved-state map under the same key.
 */
package unnamed;

import java.util.Map;

public final class CacheEvictionTask implements DisposeAction {
    public final JobHolder owner;
    public final Object key;
    public final SavedStateOwnerImpl entry;

    public CacheEvictionTask(JobHolder registryHandleSaver, Object obj, SavedStateOwnerImpl registryHandleSaver$Entry) {
        this.owner = registryHandleSaver;
        this.key = obj;
        this.entry = registryHandleSaver$Entry;
    }

    @Override
    public final void dispose() {
        // The key's registration is removed whatever it is, but saved states change only when the
        // removed value was this entry.
        if (owner.registries.remove(key) == this.entry) {
            Map map = owner.savedStates;
            Map savedState = this.entry.getAll();
            // An empty snapshot clears the key rather than storing an empty map.
            if (savedState.isEmpty()) {
                map.remove(key);
                return;
            }
            map.put(key, savedState);
        }
    }
}
