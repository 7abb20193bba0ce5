/*
 * Maps int locations to CacheEntry objects built from a Float value and a shared default entry
 * setting; capacity starts at 300.
 */
package unnamed;

public final class ItemCache {
    public final OpenHashMap entries;
	public int capacity;


	public ItemCache()
		{
		super();
		OpenHashMap empty = EmptyMaps.EMPTY;
		this.entries = new OpenHashMap();
		this.capacity = 300;
		}
    

    public final CacheEntry addItem(int location, Float value) {
        CacheEntry newItem = new CacheEntry(value, EntryDefaults.DEFAULT);
        // Putting at a location that already has an entry replaces it with the new one.
        entries.put(location, newItem);
        return newItem;
    }
}
