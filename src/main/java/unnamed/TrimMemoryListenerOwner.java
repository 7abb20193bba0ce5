/*
 * Lets trim-memory listeners be added to and removed from the implementing object.
 */
package unnamed;

public interface TrimMemoryListenerOwner {
	void addOnTrimMemoryListener(TrimMemoryListener trimMemoryListener);

	void removeOnTrimMemoryListener(TrimMemoryListener trimMemoryListener);
}
