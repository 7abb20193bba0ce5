/*
 * Captures every argument of one CommonUtils2.textFieldDecorated call so the call can be repeated
 * later with whatever Composer is passed in. invoke takes the Composer as its first argument. The
 * second argument must be a non-null Integer, because getClass on it throws for null, but its
 * value is not used. The two stored int masks go through ke0.k0 before each call, and the first
 * has its lowest bit set beforehand.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final Function2 leading;
    public final Function2 trailing;
    public final h71 state;
    public final Function2 onStart;
    public final Function2 onStop;
    public final Function2 onChange;
    public final Function2 onEnd;
    public final boolean enabled;
    public final ModifierConfig modifier;
    public final FlagConfig flags;
    public final m60 scope;
    public final Function2 onDismiss;
    public final ek2 theme;
    public final int changed;
    public final int changedFlags;

    public ComposableInvoker(Function2 leading, Function2 trailing, h71 state, Function2 onStart, Function2 onStop, Function2 onChange, Function2 onEnd, boolean enabled, ModifierConfig modifier, FlagConfig flags, m60 scope, Function2 onDismiss, ek2 theme, int changed, int changedFlags) {
        this.leading = leading;
        this.trailing = trailing;
        this.state = state;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onChange = onChange;
        this.onEnd = onEnd;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.theme = theme;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask has bit 0 forced on. Given changed 4, the value 5 goes to ke0.k0,
        // while changedFlags passes unchanged.
        int changedLo = ke0.k0(this.changed | 1);
        int changedHi = ke0.k0(this.changedFlags);
        // The fields are passed in constructor order with the composer inserted before the two
        // masks. Any change to textFieldDecorated's parameter list must be mirrored here.
        CommonUtils2.textFieldDecorated(this.leading, this.trailing, this.state, this.onStart, this.onStop, this.onChange, this.onEnd, this.enabled, this.modifier, this.flags, this.scope, this.onDismiss, this.theme, composer, changedLo, changedHi);
        return Unit.INSTANCE;
    }
}
