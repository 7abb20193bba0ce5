/*
 * Packs a stored set of arguments into a two-argument function that, when called with a composer
 * and a changed value, renders one of two composables: ComposeAlertButton when kind is 0,
 * ComposeButtonContent for any other kind. The constructor captures a callback, a modifier, an
 * enabled flag and three loosely typed values whose real types depend on kind. invoke casts them
 * back and forwards them with a fixed flags constant run through ChangedFlags.updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final Object second;
    public final ComposeModifier stateHolder;
    public final boolean enabled;
    public final ModifierState modifier;
    public final Object first;
    public final LayoutAlignment parent;

    /**
     * The last argument becomes kind. The seventh argument is stored as parent, which branch 0
     * passes on as a LayoutAlignment and the other branch casts to ComposeHolderState.
     */
    public ComposeInvoker(Function0 click, ComposeModifier modifier, boolean z, ModifierState buttonModifier, Object confirmText, Object cancelText, LayoutAlignment spacing, int i, int i2) {
        this.kind = i2;
        this.callback = click;
        this.stateHolder = modifier;
        this.enabled = z;
        this.modifier = buttonModifier;
        this.second = confirmText;
        this.first = cancelText;
        this.parent = spacing;
    }

    /**
     * changed must be an Integer, or the unboxing cast throws; its value is not forwarded.
     */
    public final Object invoke(Object scope, Object changed) {
        int i = this.kind;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (i) {
            case 0:
                ContentSpec spec = (ContentSpec) secondValue;
                ComposeState state = (ComposeState) firstValue;
                ComposerScope composer = (ComposerScope) scope;
                ((Integer) changed).intValue();
                // The flags passed on come from a fixed constant, not from the incoming changed
                // value.
                ComposeAlertButton.render(this.callback, this.stateHolder, this.enabled, this.modifier, spec, state, this.parent, composer, ChangedFlags.updateChangedFlags(805306369));
                return Unit.INSTANCE;
            default:
                // Here second and first must hold a TwoDimensionalDp and a ComposeArgs, or the
                // casts throw ClassCastException.
                TwoDimensionalDp value = (TwoDimensionalDp) secondValue;
                ComposeArgs args = (ComposeArgs) firstValue;
                ComposeHolderState holderState = (ComposeHolderState) this.parent;
                ComposerScope composer2 = (ComposerScope) scope;
                ((Integer) changed).intValue();
                ComposeButtonContent.render(this.callback, this.stateHolder, this.enabled, this.modifier, value, args, holderState, composer2, ChangedFlags.updateChangedFlags(100663297));
                return Unit.INSTANCE;
        }
    }
}
