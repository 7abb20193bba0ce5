/*
 * Marker interface joining qe0 and SavedStateOwner into one type, with no members of its own.
 */
package unnamed;

public interface ComposeHost extends qe0, SavedStateOwner {
}
