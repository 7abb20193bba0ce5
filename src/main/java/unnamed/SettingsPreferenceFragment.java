/*
 * Node-callback controller that reports itself as important, not merging descendants and not
 * auto-invalidating. It dispatches a DEFAULT selection adjustment with action 15 when applied to a
 * node config and with action 16 on reset.
 */
package unnamed;

public final class SettingsPreferenceFragment extends BaseController implements NodeCallbacks {

    @Override
    public final boolean autoInvalidate() {
        return false;
    }

    public IndexedAction handler;

    @Override
    public final void applyTo(NodeConfig pref) {
        ComposeDialogHelper.dispatch(this, SelectionAdjustments.DEFAULT, new IndexedAction(15));
        handler.getClass();
    }

    @Override
    public final boolean mergesDescendants() {
        return false;
    }

    @Override
    public final boolean isImportant() {
        return true;
    }

    @Override
    public final void onReset() {
        ComposeDialogHelper.dispatch(this, SelectionAdjustments.DEFAULT, new IndexedAction(16));
    }
}
