/*
 * A layer node that supplies its provided values lazily and resolves its bounds through a hit-test
 * function. resolveAlignment calls hitTestFn only while the node is attached. It keeps the last
 * non-null result in cachedBounds and returns that cache when the node is detached or the function
 * returns null. onAttach and onDetach record the attach state and this node on the shared
 * DelegateHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PointerInputNode extends BaseLayer implements LayerObserver, Frame {
    public Function1 onEventCallback;
    public final DerivedSnapshotState lazyResult;
    public PointerFilter pointerFilter;
    public Function1 onAttachCallback;
    public Function1 hitTestFn;
    public DelegateHolder delegate;
    public ImageData cachedBounds;

    public PointerInputNode(
            DelegateHolder delegate,
            Function1 onAttach,
            Function1 onEvent,
            Function1 hitTest) {
        super();
        this.onAttachCallback = onAttach;
        this.onEventCallback = onEvent;
        this.hitTestFn = hitTest;
        // The provided values are built from a ResultFactory of kind 3 and read through this
        // derived state.
        this.lazyResult = SharedPools.create(new ResultFactory(this, 3));
        this.delegate = delegate;
        // Starting from EMPTY means a read before any successful hit test returns EMPTY rather
        // than null.
        this.cachedBounds = ImageData.EMPTY;
    }

    @Override
    public final ProvidedValues getProvidedValues() {
        return (ProvidedValues) this.lazyResult.getValue();
    }

    @Override
    public final long getLayoutOffset(LayoutCoordinates coordinates) {
        // The offset is the resolved bounds packed into a long, so it follows the same caching
        // rules.
        long result = resolveAlignment(coordinates).pack();
        return result;
    }

    @Override
    public final ImageData resolveAlignment(LayoutCoordinates offset) {
        ImageData result;
        if (!this.attached) {
            result = this.cachedBounds;
            return result;
        }

        ImageData resolved = (ImageData) this.hitTestFn.invoke(offset);
        if (resolved != null) {
            this.cachedBounds = resolved;
            result = resolved;
        } else {
            result = this.cachedBounds;
        }

        return result;
    }

    @Override
    public final void onAttach() {
        DelegateHolder restore = this.delegate;
        restore.state = NodeAttachState.Attached;
        restore.node = this;
    }

    @Override
    public final void onDetach() {
        DelegateHolder restore = this.delegate;
        restore.state = NodeAttachState.Detached;
        // Clearing the node reference means the holder no longer points at a detached node.
        restore.node = null;
    }
}
