/*
 * Shared default: an ObservableHolder over a SizedStore sized 8.
 */
package unnamed;

public abstract class DefaultCache {
    public static final ObservableHolder DEFAULT_CACHE = new ObservableHolder(new SizedStore(8));
}
