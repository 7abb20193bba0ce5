/*
 * Function2 whose invoke routes a composer and a changed value to one of twelve targets (cases 0
 * to 10 and a default), chosen by caseIndex. Each target gets the three stored objects and the int
 * flags. Each constructor fixes caseIndex and the slot order, and every case casts the objects to
 * the types its target expects, so they must be stored in the order the matching case reads them.
 * Every case but 8 only checks changed, calls its target and returns Unit.INSTANCE.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import androidx.activity.ComponentActivity;

import jp.velberia.kmsplus.security_monster.virus.MonsterDangerAppDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction implements Function2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 10 falls to the default branch.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    /**
     * Most cases pass flags | 1 through BitMaskUtils.changedFlags; cases 3, 6, 8 and the default
     * pass flags as a separate argument instead.
     */
    public final int flags;
    public final Object third;

    /**
     * Fixes case 2, where third is the FunctionBase whose own render receives first and second.
     */
    public DispatchFunction(FunctionBase third, Object first, Object second, int flags) {
        this.caseIndex = 2;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int caseIndex = this.caseIndex;
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // The cast and getClass call on changed throw ClassCastException or NullPointerException
        // before any target runs when changed is not a non-null Integer; outside case 8 its value
        // is not used.
        switch (caseIndex) {
            case 0:
                ((Integer) changed).getClass();
                SuspendDispatch.render((ParamHolder) first, (DecayAnimation) second, (FunctionBase) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changed).getClass();
                ScopeLauncher.render((ComposeModifier) first, (KeyWrapper) second, (FunctionBase) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            // Unlike the other cases, case 2 applies the | 1 after changedFlags rather than
            // before, e.g. flags 4 gives changedFlags(4) | 1.
            case 2:
                ((Integer) changed).getClass();
                ((FunctionBase) third).render(first, second, (Composer) composer, BitMaskUtils.changedFlags(flags) | 1);
                return Unit.INSTANCE;
            // Case 3 hands changedFlags a constant 1 and passes flags on as its own final
            // argument; this is the case the constructor taking a FlowHolder sets up.
            case 3:
                ((Integer) changed).getClass();
                FlowCollector.renderWithListener((ComposeModifier) first, (FlowHolder) second, (Function1) third, (Composer) composer, BitMaskUtils.changedFlags(1), flags);
                return Unit.INSTANCE;
            case 4:
                ((Integer) changed).getClass();
                FlowCollector.render((FlowHolder) first, (ComposeModifier) second, (FunctionBase) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) changed).getClass();
                DialogLauncher.render((CoroutineContextHolder) first, (ResultHolder2) second, (Function0) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            // Case 6 passes second and third untyped, places flags between them, and uses
            // changedFlags of the constant 1.
            case 6:
                ((Integer) changed).getClass();
                CoroutineUtils.renderSlot((ItemContentHolder) first, second, flags, third, (Composer) composer, BitMaskUtils.changedFlags(1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) changed).getClass();
                ((HandlerBase) first).render(second, (FunctionBase) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 8:
                // The only case that passes changed on as an int and returns the callee's result
                // instead of Unit.INSTANCE.
                return MonsterDangerAppDialog.redrawDangerDialog((MonsterDangerAppDialog) first, (String) second, (ApplicationInfo) third, flags, (Composer) composer, ((Integer) changed).intValue());
            case 9:
                ((Integer) changed).getClass();
                ((JobHolder) first).render(second, (FunctionBase) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) changed).getClass();
                ((ArrayDispatch) first).render((Object[]) second, (Function1) third, (Composer) composer, BitMaskUtils.changedFlags(flags | 1));
                return Unit.INSTANCE;
            // Any other caseIndex reaches here; it uses the constant 385 for changedFlags and
            // forwards flags as an ordinary argument.
            default:
                ((Integer) changed).getClass();
                ActivityLauncher.render((ComponentActivity) first, (String) second, flags, (Function0) third, (Composer) composer, BitMaskUtils.changedFlags(385));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes case 3 and keeps its last int as flags.
     */
    public DispatchFunction(ComposeModifier composeModifier, FlowHolder flowHolder, Function1 function1, int i, int i2) {
        this.caseIndex = 3;
        this.first = composeModifier;
        this.second = flowHolder;
        this.third = function1;
        this.flags = i2;
    }

    /**
     * Generic constructor whose argument order puts flags before third; caseIndex is taken as
     * given.
     */
    public DispatchFunction(Object first, Object second, int flags, Object third, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.third = third;
    }

    /**
     * Generic constructor with third before flags; caseIndex is taken as given.
     */
    public DispatchFunction(Object first, Object second, Object third, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
