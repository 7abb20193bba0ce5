/*
 * Coroutine whose block is turned into a continuation when the coroutine is built. runBody
 * intercepts that continuation and resumes it with Unit, which starts the block. When starting
 * throws, the coroutine is first completed with a FailureResult holding the error, and then the
 * error is rethrown to the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScopedCoroutine extends BaseCoroutine {
    public final Continuation3 continuation;

    public ScopedCoroutine(CoroutineContext context, Function2 block) {
        super(context, false);
        // Passes this both as receiver and as completion, so the block's result finishes this
        // coroutine.
        this.continuation = Intercepted.create(this, this, block);
    }

    @Override
    public final void runBody() {
        Continuation3 continuation = this.continuation;
        try {
            Continuation3 continuationIntercepted = Intercepted.intercept(continuation);
            CoroutineSingleton coroutineSingleton = CoroutineSingletonHolder.instance;
            ComposeAlertButton.resume(continuationIntercepted, Unit.INSTANCE);
        } catch (Throwable th) {
            CoroutineSingleton coroutineSingleton2 = CoroutineSingletonHolder.instance;
            // Completes this coroutine with the failure before rethrowing, so waiters see the
            // error rather than an unfinished coroutine.
            resumeWith(new FailureResult(th));
            throw th;
        }
    }
}
