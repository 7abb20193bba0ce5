/*
 * Captures the arguments of one of two composable calls and replays that call when it is invoked
 * with a composer and an Integer of changed flags. The constructor that is used sets kind, and
 * kind picks the branch in invoke. Kind 1 forwards a label, flag, state, modifier, handler and
 * action to qc0.c. Kind 0 forwards flag, item, modifier, config and two slots to bi0.d. The four
 * Object fields are shared slots whose real types depend on kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda2 implements Function2 {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final s42 modifier;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the caller's flag bits, stored unchanged. Each invoke ORs in bit 1 before passing them
     * through ke0.k0.
     */
    public final int changed;

    public ComposeLambda2(String label, boolean flag, kc0 state, s42 modifier, h71 handler, Function0 action, int changed) {
        this.kind = 1;
        this.first = label;
        this.flag = flag;
        this.second = state;
        this.modifier = modifier;
        this.third = handler;
        this.fourth = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any kind other than 0 takes the default branch, which is the kind-1 call. Case 0 has an
        // empty body and falls out of the switch to the code below it.
        switch (kind) {
            default: {
                String label = (String) first;
                kc0 state = (kc0) second;
                h71 handler = (h71) third;
                Function0 action = (Function0) fourth;
                x70 composer = (x70) composerArg;
                ((Integer) changedArg).getClass();
                // The getClass call above fails with an exception unless the second argument is a
                // non-null Integer; its value is not otherwise used. The stored flags always get
                // bit 1 set first, so changed 6 goes into ke0.k0 as 7.
                int updatedChanged = ke0.k0(changed | 1);
                qc0.c(label, this.flag, state, this.modifier, handler, action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 0:
        }
        iw3 item = (iw3) first;
        j10 config = (j10) second;
        wl3 startSlot = (wl3) third;
        wl3 endSlot = (wl3) fourth;
        x70 composer = (x70) composerArg;
        ((Integer) changedArg).getClass();
        int updatedChanged = ke0.k0(changed | 1);
        bi0.d(this.flag, item, this.modifier, config, startSlot, endSlot, composer, updatedChanged);
        return Unit.INSTANCE;
    }

    /**
     * In kind 0, the same Object slots hold item, config, startSlot and endSlot, and invoke reads
     * them back in that order.
     */
    public ComposeLambda2(boolean flag, iw3 item, s42 modifier, j10 config, wl3 startSlot, wl3 endSlot, int changed) {
        this.kind = 0;
        this.flag = flag;
        this.first = item;
        this.modifier = modifier;
        this.second = config;
        this.third = startSlot;
        this.fourth = endSlot;
        this.changed = changed;
    }
}
