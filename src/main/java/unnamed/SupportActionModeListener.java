/*
 * Callbacks for a support action mode starting, finishing, or about to start.
 */
package unnamed;

public interface SupportActionModeListener {
    void onSupportActionModeFinished(ActionHolder actionMode);

    void onSupportActionModeStarted(ActionHolder actionMode);

    ActionHolder onWindowStartingSupportActionMode(ActionHolderCallback callback);
}
