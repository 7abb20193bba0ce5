/*
 * Holds a root insets value and a consumed one derived from it by the subclass's consume method,
 * and publishes through ComposeDialogHelper under a fixed key. On attach it registers a callback
 * and then computes the consumed value; on detach the consumed value falls back to the root and is
 * published again. Both fields start as AppUtils.sharedHelper.
 */
package unnamed;

public abstract class ConsumedInsetsProvider extends BaseController implements ObjectProvider {
    public InsetsValue rootInsets;
    public InsetsValue consumedInsets;

    public ConsumedInsetsProvider() {

        InsetsValue insetsValue = AppUtils.sharedHelper;
        this.rootInsets = insetsValue;
        this.consumedInsets = insetsValue;
    }

    @Override
    public final Object provide() {

        // provide returns the same string that is used as the key in registerProvider and
        // updateProvider.
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    @Override
    public final void onAttach() {

        ComposeDialogHelper.registerProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsCallback(this, 1));
        // Registration happens before the first update.
        applyConsumedInsets();
    }

    @Override
    public final void onDetach() {

        this.consumedInsets = this.rootInsets;
        ComposeDialogHelper.updateProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsCallback(this, 0));
    }

    @Override
    public final void onReset() {

        // Only the root is reset; consumedInsets keeps its last value until applyConsumedInsets or
        // onDetach runs.
        this.rootInsets = AppUtils.sharedHelper;
    }

    public void applyConsumedInsets() {

        // Nothing else in this class recomputes consumedInsets, so this must run again after
        // rootInsets changes.
        this.consumedInsets = consume(this.rootInsets);
        ComposeDialogHelper.updateProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsCallback(this, 0));
    }

    public abstract InsetsValue consume(InsetsValue insetsValue);
}
