/*
 * Holds scroll state as int snapshot states and routes every scroll through one StateHolder built
 * around a ScrollDispatcher. canScroll, dispatchScroll and scrollExclusive all delegate to that
 * holder. The start and end flags are derived states computed from ScrollCondition objects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollState implements AnimationState {
    public static final ScrollConfig defaultSpec;
    public final DerivedSnapshotState isAtEnd;
    public final DerivedSnapshotState isAtStart;
    public final MutatorQueue queue;
    public final StateHolder flingMutex;
    public final ParcelableMutableIntState limit;
    public final ParcelableMutableIntState pending;
    public final ParcelableMutableIntState position;
    public final ParcelableMutableIntState started;
    public float progress;

    static {
        // Shared default config, built once at class load from a ContextKey and a FlingLimit.
        ContextKey contextKey = new ContextKey(5);
        FlingLimit flingLimit = new FlingLimit(25);
        defaultSpec = new ScrollConfig(contextKey, flingLimit);
    }

    public ScrollState(int i) {
        this.position = new ParcelableMutableIntState(i);
        this.pending = new ParcelableMutableIntState(0);
        this.started = new ParcelableMutableIntState(0);
        this.queue = new MutatorQueue();
        this.limit = new ParcelableMutableIntState(Integer.MAX_VALUE);
        ScrollDispatcher scrollMediator = new ScrollDispatcher(this, 0);
        this.flingMutex = new StateHolder(scrollMediator);
        // Condition 0 backs isAtStart and condition 1 backs isAtEnd, both built on this instance.
        this.isAtStart = SharedPools.create(new ScrollCondition(this, 0));
        this.isAtEnd = SharedPools.create(new ScrollCondition(this, 1));
    }

    @Override // unnamed.AnimationState
    public final boolean canScroll() {
        return this.flingMutex.isActive();
    }

    @Override // unnamed.AnimationState
    public final float dispatchScroll(float f) {
        return this.flingMutex.dispatch(f);
    }

    @Override // unnamed.AnimationState
    public final boolean isAtEnd() {
        return ((Boolean) this.isAtEnd.getValue()).booleanValue();
    }

    @Override // unnamed.AnimationState
    public final boolean isAtStart() {
        return ((Boolean) this.isAtStart.getValue()).booleanValue();
    }

    @Override // unnamed.AnimationState
    public final Object scrollExclusive(DispatchMode dispatchMode, Function2 function2, ContinuationImpl continuationImpl) {
        // Follows the suspend-function convention: if mutate suspends, the COROUTINE_SUSPENDED
        // marker is passed up so the caller suspends too; any other result is replaced by Unit.
        Object mutate = this.flingMutex.mutate(dispatchMode, function2, continuationImpl);
        if (mutate == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return mutate;
        }
        return Unit.INSTANCE;
    }
}
