/*
 * A Boolean test over a state value, packaged as a restartable suspend lambda. invoke calls create
 * to build a fresh instance of the same kind holding its argument, then runs invokeSuspend on it,
 * which decides from that stored state alone. Kind 0 is true unless the state is a FailureResult,
 * kind 1 is true only for RunState.ShutDown, and kind 2 is true unless the state is
 * SharingCommand.START.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateCheckSuspendLambda extends StateCheckSuspendLambda2 implements Function2 {
    /**
     * Set only by create and read by invokeSuspend. A null state gives true for kinds 0 and 2 and
     * false for kind 1.
     */
    public Object state;

    public final int kind;

    public StateCheckSuspendLambda(int i, Continuation3 continuation3, int kind) {
        super(i, continuation3);
        this.kind = kind;
    }

    @Override
    public final Continuation3 create(Object obj, Continuation3 continuation3) {
        switch (kind) {
            case 0: {
                // Each copy gets arity 2 and keeps this kind, so the test the caller asked for is
                // preserved.
                StateCheckSuspendLambda lambda = new StateCheckSuspendLambda(2, continuation3, 0);
                lambda.state = obj;
                return lambda;
            }
            case 1: {
                StateCheckSuspendLambda lambda = new StateCheckSuspendLambda(2, continuation3, 1);
                lambda.state = obj;
                return lambda;
            }
            default: {
                StateCheckSuspendLambda lambda = new StateCheckSuspendLambda(2, continuation3, 2);
                lambda.state = obj;
                return lambda;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        switch (kind) {
            case 0:
                // The argument's cast differs per kind and must match the state type that kind's
                // test expects.
                return ((StateCheckSuspendLambda) create((ValueHolder4) obj, (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StateCheckSuspendLambda) create((RunState) obj, (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateCheckSuspendLambda) create((SharingCommand) obj, (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        boolean result = true;
        switch (kind) {
            case 0: {
                SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
                RuntimeHelpers.checkResult(obj);
                if (((ValueHolder4) this.state) instanceof FailureResult) {
                    result = false;
                }
                return result;
            }
            case 1: {
                SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
                RuntimeHelpers.checkResult(obj);
                if (((RunState) this.state) != RunState.ShutDown) {
                    result = false;
                }
                return result;
            }
            default: {
                SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
                RuntimeHelpers.checkResult(obj);
                if (((SharingCommand) this.state) == SharingCommand.START) {
                    result = false;
                }
                return result;
            }
        }
    }
}
