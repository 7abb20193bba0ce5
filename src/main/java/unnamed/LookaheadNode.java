/*
 * Node that computes bounds for a child and starts a BringIntoViewTask for it. lookaheadBounds
 * gives a result only after markAttached has set attached and the node itself is attached. The
 * child's node must also be attached. lookaheadMeasure runs the task through HexUtils.runInScope
 * and passes on a suspension.
 */
package unnamed;

import kotlin.Unit;

public final class LookaheadNode extends BaseController implements LookaheadMeasurable, PlacementObserver {
    public PlacementCallback placementCallback;
    public boolean attached;

    /**
     * Returns null when the node is not attached, when markAttached has not run, when the child's
     * node is detached, or when the provider gives null.
     */
    public static final ImageData lookaheadBounds(LookaheadNode node, LayoutCoordinates2 childCoordinates, BoundsProvider boundsProvider) {
        if (node.isAttached && node.attached) {
            LayoutCoordinates2 coordinates = NodeCoordinatorProvider.requireCoordinates(node);
            boolean z = childCoordinates.getNode().isAttached;
            LayoutCoordinates2 parentLayoutCoordinates = null;
            if (z) {
                parentLayoutCoordinates = childCoordinates;
            }
            if (parentLayoutCoordinates != null) {
                ImageData imageData = (ImageData) boundsProvider.invoke();
                if (imageData != null) {
                    // The provider's rectangle is translated by the top-left corner of the child's
                    // bounds, as measured in this node's coordinates.
                    return imageData.translate(coordinates.boundsOf(parentLayoutCoordinates, false).getTopLeft());
                }
                return null;
            }
            return null;
        }
        return null;
    }

    @Override
    public final Object lookaheadMeasure(LayoutCoordinates2 childCoordinates, BoundsProvider boundsProvider, uc0 continuation) {
        BoundsRequest boundsRequest = new BoundsRequest(this, 1, childCoordinates, boundsProvider);
        Object result = HexUtils.runInScope(new BringIntoViewTask(this, childCoordinates, boundsProvider, boundsRequest, null), continuation);
        // The suspension marker must be returned unchanged so the caller resumes later. Any other
        // result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void markAttached(go1 coordinatorAttachedToScope) {
        this.attached = true;
    }

    @Override
    public final void onConstraintChange(long constraints) {
    }

    @Override
    public final boolean isPlacementSkipped() {
        return false;
    }
}
