/*
 * A coroutine body that, when invoked with a scope, launches two concurrent collectors of the same
 * flow into the same controller, tagged 1 and 2. create copies the flow and controller into a
 * fresh instance that holds the scope, and invoke runs that instance at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParallelCollectRunner extends Continuation2 implements Function2 {
    public final FlowSource flow;
    public final PlaybackController scope;
    public Object value;

    public ParallelCollectRunner(FlowSource flow, PlaybackController scope, Continuation3 completion) {
        super(2, completion);
        this.flow = flow;
        this.scope = scope;
    }

    @Override
    public final Continuation3 create(Object receiver, Continuation3 completion) {
        ParallelCollectRunner runner = new ParallelCollectRunner(flow, scope, completion);
        runner.value = receiver;
        return runner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ParallelCollectRunner) create((CoroutineScope) p1, (Continuation3) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SnapshotStateKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) value;
        StartMode start = StartMode.DEFAULT;
        BuildersKt.launch(scope, null, new CollectBlock(flow, this.scope, null, 1), 1);
        // The result is whatever the second launch returns; neither launch is waited on here.
        return BuildersKt.launch(scope, null, new CollectBlock(flow, this.scope, null, 2), 1);
    }
}
