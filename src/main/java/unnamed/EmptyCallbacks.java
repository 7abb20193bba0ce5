/*
 * A single shared BaseManager whose reset does nothing.
 */
package unnamed;

public final class EmptyCallbacks extends BaseManager {
    public static final EmptyCallbacks INSTANCE = new EmptyCallbacks();

    @Override
    public final void reset() {
    }
}
