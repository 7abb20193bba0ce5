/*
 * Hosts a composable lambda driven by a state whose value starts null. renderContent invokes the
 * lambda only when the state holds an up value; in every case it registers a CommitAction with the
 * current session handler. Method a wraps each incoming frame in an up and runs a Block on the
 * channel, returning COROUTINE_SUSPENDED if that run suspends and Unit otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeStateHost implements uq3 {
    public final m60 composableContent;
    public final ua2 channel;
    public final gl2 state;

    public ComposeStateHost(m60 composableLambda) {
        this.composableContent = composableLambda;
        this.channel = new ua2();
        this.state = ke0.R(null);
    }

    public final void renderContent(Function0 function0, x70 composer, int i) {
        int i2;
        w71 composerImpl = (w71) composer;
        composerImpl.Y(723898654);
        // Adds 32 or 16 to the caller's bits, depending on composerImpl.f(this); the O check then
        // uses bits 1, 2 and 16 to decide whether to render or skip.
        if (composerImpl.f(this)) {
            i2 = 32;
        } else {
            i2 = 16;
        }
        i2 |= i;
        if (composerImpl.O(i2 & 1, (i2 & 19) != 18)) {
            up recomposeScope = (up) this.state.getValue();
            // When there is no value yet, nothing is rendered and a CommitAction with mode 0 is
            // registered in place of mode 1.
            if (recomposeScope == null) {
                SessionHandler handler = composerImpl.r();
                if (handler != null) {
                    handler.listener = new CommitAction(this, function0, i, 0);
                    return;
                }
                return;
            }
            this.composableContent.invoke(recomposeScope, recomposeScope.a, function0, composerImpl, 384);
        } else {
            composerImpl.R();
        }
        SessionHandler handler2 = composerImpl.r();
        if (handler2 != null) {
            handler2.listener = new CommitAction(this, function0, i, 1);
        }
    }

    @Override
    public final Object a(Frame frame, Continuation2 continuation2) {
        up recomposeScope = new up(frame);
        Object result = HexUtils.runSuspending(new Dispatch(DispatchMode.Default, this.channel, new Block(this, recomposeScope, null, 2), null), continuation2);
        if (result == se0.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
