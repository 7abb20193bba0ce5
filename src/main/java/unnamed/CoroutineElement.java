/*
 * Acts as a frame clock element of a coroutine context. runSuspend creates a pending continuation
 * for the caller and queues a request holding that continuation and the block in the AwaiterList,
 * tied to the host RefreshAction. It also registers a cancel handler for the binding that the
 * queue returns. The c, d and j overrides delegate to kotlin.coroutines helpers, and r calls the
 * operation with this element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoroutineElement implements FrameClock {

    public final RefreshAction host;
    public final AwaiterList channel;

    public CoroutineElement(RefreshAction host) {
        this.host = host;
        this.channel = new AwaiterList();
    }

    @Override
    public final CoroutineContext.Element c(kotlin.coroutines.f f) {
        return kotlin.coroutines.e.a(this, f);
    }

    @Override
    public final kotlin.coroutines.f getKey() {
        return AlignmentSpec.frameClockKey;
    }

    @Override
    public final Object runSuspend(Function1 block, Continuation3 c) {
        PendingContinuation cont = new PendingContinuation(1, Intercepted.of(c));
        cont.prepare();

        ResumeOnCancel request = new ResumeOnCancel();
        request.continuation = cont;
        request.onCancel = block;

        RefreshAction h = this.host;
        SessionListener binding = this.channel.add(request, h);

        // CancelHandler is given the binding that add returned for this request.
        cont.onCancellation(new CancelHandler(binding, 0));

        return cont.getResult();
    }

    @Override
    public final Object r(Object o, Function2 operation) {
        return operation.invoke(o, this);
    }

    @Override
    public final CoroutineContext d(CoroutineContext context) {
        return kotlin.coroutines.e.c(this, context);
    }

    @Override
    public final CoroutineContext j(kotlin.coroutines.f f) {
        return kotlin.coroutines.e.b(this, f);
    }
}
