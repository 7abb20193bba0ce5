/*
 * One class serves eight coroutine bodies, chosen by index, and each body calls one method on the
 * shared ct2 and finishes with Unit. invoke never runs the receiving instance itself: it builds a
 * fresh copy through create with the given completion and runs that copy's invokeSuspend with
 * Unit. The index and the ct2 carry over unchanged to the copy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendActionLambda extends kn3 implements Function2 {

    /**
     * Selects the body. create turns any value outside 0 to 6 into 7, and invoke and invokeSuspend
     * send such values to their default branch, which behaves like 7.
     */
    public final int index;

    public final ct2 continuation;

    public SuspendActionLambda(ct2 continuation, tc0 completion, int index) {
        super(2, completion);
        this.index = index;
        this.continuation = continuation;
    }

    @Override
    public final tc0 create(Object obj, tc0 completion) {
        ct2 target = this.continuation;
        // Each case rebuilds the same index, so index 3 with a new completion yields another
        // index-3 instance over the same ct2.
        switch (this.index) {
            case 0:
                return new SuspendActionLambda(target, completion, 0);
            case 1:
                return new SuspendActionLambda(target, completion, 1);
            case 2:
                return new SuspendActionLambda(target, completion, 2);
            case 3:
                return new SuspendActionLambda(target, completion, 3);
            case 4:
                return new SuspendActionLambda(target, completion, 4);
            case 5:
                return new SuspendActionLambda(target, completion, 5);
            case 6:
                return new SuspendActionLambda(target, completion, 6);
            default:
                return new SuspendActionLambda(target, completion, 7);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every case the first argument is cast to qe0 and the second to tc0, so an argument of
        // another type throws ClassCastException before create runs.
        switch (this.index) {
            case 0:
                qe0 coroutineScope = (qe0) obj;
                tc0 continuation = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                qe0 coroutineScope2 = (qe0) obj;
                tc0 continuation2 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope2, continuation2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                qe0 coroutineScope3 = (qe0) obj;
                tc0 continuation3 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope3, continuation3)).invokeSuspend(Unit.INSTANCE);
            case 3:
                qe0 coroutineScope4 = (qe0) obj;
                tc0 continuation4 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope4, continuation4)).invokeSuspend(Unit.INSTANCE);
            case 4:
                qe0 coroutineScope5 = (qe0) obj;
                tc0 continuation5 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope5, continuation5)).invokeSuspend(Unit.INSTANCE);
            case 5:
                qe0 coroutineScope6 = (qe0) obj;
                tc0 continuation6 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope6, continuation6)).invokeSuspend(Unit.INSTANCE);
            case 6:
                qe0 coroutineScope7 = (qe0) obj;
                tc0 continuation7 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope7, continuation7)).invokeSuspend(Unit.INSTANCE);
            default:
                qe0 coroutineScope8 = (qe0) obj;
                tc0 continuation8 = (tc0) obj2;
                return ((SuspendActionLambda) create(coroutineScope8, continuation8)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Indexes 0, 3 and 6 call continuation.a, while 1, 2, 4, 5, 7 and any other value call
        // continuation.c. For example, index 4 passes obj to ke0.d0, calls c and returns Unit.
        switch (this.index) {
            case 0:
                se0 coroutineSingletons = se0.COROUTINE_SUSPENDED;
                // In every branch the incoming result goes to ke0.d0 before the ct2 call is made.
                ke0.d0(obj);
                this.continuation.a();
                return Unit.INSTANCE;
            case 1:
                se0 coroutineSingletons2 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.c();
                return Unit.INSTANCE;
            case 2:
                se0 coroutineSingletons3 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.c();
                return Unit.INSTANCE;
            case 3:
                se0 coroutineSingletons4 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.a();
                return Unit.INSTANCE;
            case 4:
                se0 coroutineSingletons5 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.c();
                return Unit.INSTANCE;
            case 5:
                se0 coroutineSingletons6 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.c();
                return Unit.INSTANCE;
            case 6:
                se0 coroutineSingletons7 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.a();
                return Unit.INSTANCE;
            default:
                se0 coroutineSingletons8 = se0.COROUTINE_SUSPENDED;
                ke0.d0(obj);
                this.continuation.c();
                return Unit.INSTANCE;
        }
    }
}
