/*
 * Tracks a layout node's current phase and its pending measure and layout work, for both the main
 * pass and the lookahead pass. The pending flags are changed through setters, and each setter
 * raises or lowers a counter only when the node moves between having no pending work and having
 * some. updatePendingMeasureCount and updatePendingLookaheadCount pass every zero/non-zero change
 * up to the parent's delegate. dispatchPendingLayout, remeasureLookahead and updateLookaheadState
 * read the phase and the helper delegates, then decide which flags to set and which parent to ask
 * for a remeasure.
 */
package unnamed;

public final class LayoutNodeDelegate {
    public boolean isPlaced;

    public boolean isPlacedInLookahead;

    public boolean measuredFlag;

    public boolean lookaheadRemeasured;

    public boolean lookaheadRelaidOut;

    public int pendingPlacementCount;

    public int pendingLayoutCount;

    public boolean layingOutPending;

    public boolean measurePending;

    /**
     * Counts one for this node's own pending measure or layout work, plus one for each child whose
     * count is non-zero. The setters below keep it in step.
     */
    public int pendingMeasureCount;

    public boolean lookaheadMeasurePending;

    public boolean lookaheadLayingOutPending;

    /**
     * The lookahead counterpart of pendingMeasureCount, driven by the two lookahead pending flags.
     */
    public int pendingLookaheadCount;

    public final NodeState layoutNode;

    /**
     * Starts at Idle. remeasureLookahead sets its lookahead owner's state to LookaheadMeasuring
     * and back to Idle.
     */
    public wo1 layoutState;

    /**
     * Null when the node has no lookahead delegate. Every method here checks for null before using
     * it.
     */
    public tx1 lookaheadDelegate;

    public final m02 measurePassDelegate;

    public LayoutNodeDelegate(NodeState nodeState) {
        this.layoutNode = nodeState;
        this.layoutState = wo1.Idle;
        this.measurePassDelegate = new m02(this);
    }

    public final LayoutCoordinates2 getOuterCoordinator() {
        return this.layoutNode.nodes.outerCoordinator;
    }

    /**
     * Marks pending work according to the phase of the node's delegate. In any other phase,
     * nothing is marked.
     */
    public final void dispatchPendingLayout() {
        wo1 layoutState = this.layoutNode.layoutDelegate.layoutState;
        wo1 layingOut = wo1.LayingOut;
        // Both laying-out phases mark main-pass work, choosing layout or measure by the
        // measure-pass delegate's L flag. Only the lookahead phase also marks lookahead work
        // below.
        if (layoutState == layingOut || layoutState == wo1.LookaheadLayingOut) {
            if (this.measurePassDelegate.L) {
                setLayingOutPending(true);
            } else {
                setMeasurePending(true);
            }
        }
        if (layoutState == wo1.LookaheadLayingOut) {
            tx1 lookaheadDelegate = this.lookaheadDelegate;
            // With no lookahead delegate, or when its F flag is false, lookahead layout is marked;
            // otherwise lookahead measure is marked.
            if (lookaheadDelegate == null || !lookaheadDelegate.F) {
                setLookaheadLayingOutPending(true);
            } else {
                setLookaheadMeasurePending(true);
            }
        }
    }

    /**
     * Runs a lookahead measure with the given constraints. It stores them on the lookahead
     * delegate and runs the measure block through the owner's snapshot observer. With no lookahead
     * delegate it does nothing.
     */
    public final void remeasureLookahead(long constraints) {
        tx1 lookaheadDelegate = this.lookaheadDelegate;
        if (lookaheadDelegate != null) {
            wo1 layoutState = wo1.LookaheadMeasuring;
            LayoutNodeDelegate layoutNodeDelegate = lookaheadDelegate.f;
            layoutNodeDelegate.layoutState = layoutState;
            NodeState nodeState = layoutNodeDelegate.layoutNode;
            // The state and the measured flag are changed on the lookahead delegate's owner before
            // the block runs, so code reading them during the measure sees the LookaheadMeasuring
            // phase.
            layoutNodeDelegate.measuredFlag = false;
            lookaheadDelegate.J = constraints;
            SnapshotObserver snapshotObserver = ((OwnerView) NodeOwners.ownerOf(nodeState)).getSnapshotObserver();
            LayerBlock layerBlock = lookaheadDelegate.K;
            ObserverScope observerScope = snapshotObserver.observerScope;
            snapshotObserver.observer.observeReads(nodeState, observerScope, layerBlock);
            layoutNodeDelegate.lookaheadRemeasured = true;
            layoutNodeDelegate.lookaheadRelaidOut = true;
            // A lookahead root sets two flags on its measure-pass delegate; any other node sets a
            // single, different flag.
            if (ActivityHelper.isLookaheadRoot(nodeState)) {
                m02 measurePassDelegate = layoutNodeDelegate.measurePassDelegate;
                measurePassDelegate.G = true;
                measurePassDelegate.H = true;
            } else {
                layoutNodeDelegate.measurePassDelegate.F = true;
            }
            // Returns to Idle only after the measure and all flag updates are done.
            layoutNodeDelegate.layoutState = wo1.Idle;
        }
    }

    /**
     * Sets the count. Only when it crosses between zero and non-zero does it change the parent's
     * count by one, recursing upward. Example: a leaf going from 0 to 1 moves a parent at 2 up to
     * 3, and the chain stops there. A parent at 0 goes to 1 and passes the change on to its own
     * parent.
     */
    public final void updatePendingMeasureCount(int count) {
        int previous = this.pendingMeasureCount;
        this.pendingMeasureCount = count;
        if ((previous == 0) != (count == 0)) {
            NodeState parent = this.layoutNode.getParent();
            LayoutNodeDelegate layoutNodeDelegate = null;
            if (parent != null) {
                layoutNodeDelegate = parent.layoutDelegate;
            }
            if (layoutNodeDelegate != null) {
                int parentCount = layoutNodeDelegate.pendingMeasureCount;
                // A decrement falls through to the call after the branch. An increment makes its
                // own call and returns early, so the parent is updated exactly once.
                if (count == 0) {
                    parentCount--;
                } else {
                    layoutNodeDelegate.updatePendingMeasureCount(parentCount + 1);
                    return;
                }
                layoutNodeDelegate.updatePendingMeasureCount(parentCount);
            }
        }
    }

    /**
     * The same propagation as updatePendingMeasureCount, applied to the lookahead counter.
     */
    public final void updatePendingLookaheadCount(int count) {
        int previous = this.pendingLookaheadCount;
        this.pendingLookaheadCount = count;
        if ((previous == 0) != (count == 0)) {
            NodeState parent = this.layoutNode.getParent();
            LayoutNodeDelegate layoutNodeDelegate = null;
            if (parent != null) {
                layoutNodeDelegate = parent.layoutDelegate;
            }
            if (layoutNodeDelegate != null) {
                int parentCount = layoutNodeDelegate.pendingLookaheadCount;
                if (count == 0) {
                    parentCount--;
                } else {
                    layoutNodeDelegate.updatePendingLookaheadCount(parentCount + 1);
                    return;
                }
                layoutNodeDelegate.updatePendingLookaheadCount(parentCount);
            }
        }
    }

    /**
     * The measure and layout flags share one unit of the count. It changes only when this flag
     * flips while the layout flag is clear, so having both flags set still counts once.
     */
    public final void setMeasurePending(boolean pending) {
        if (this.measurePending != pending) {
            this.measurePending = pending;
            if (pending && !this.layingOutPending) {
                updatePendingMeasureCount(this.pendingMeasureCount + 1);
            } else if (!pending && !this.layingOutPending) {
                updatePendingMeasureCount(this.pendingMeasureCount - 1);
            }
        }
    }

    /**
     * Mirror of setMeasurePending: the count moves only while the measure flag is clear.
     */
    public final void setLayingOutPending(boolean pending) {
        if (this.layingOutPending != pending) {
            this.layingOutPending = pending;
            if (pending && !this.measurePending) {
                updatePendingMeasureCount(this.pendingMeasureCount + 1);
                return;
            }
            if (!pending && !this.measurePending) {
                updatePendingMeasureCount(this.pendingMeasureCount - 1);
            }
        }
    }

    /**
     * Lookahead version of the shared-unit rule; the count moves only while the lookahead measure
     * flag is clear.
     */
    public final void setLookaheadLayingOutPending(boolean pending) {
        if (this.lookaheadLayingOutPending != pending) {
            this.lookaheadLayingOutPending = pending;
            if (pending && !this.lookaheadMeasurePending) {
                updatePendingLookaheadCount(this.pendingLookaheadCount + 1);
            } else if (!pending && !this.lookaheadMeasurePending) {
                updatePendingLookaheadCount(this.pendingLookaheadCount - 1);
            }
        }
    }

    /**
     * Mirror of setLookaheadLayingOutPending, guarded by the lookahead layout flag.
     */
    public final void setLookaheadMeasurePending(boolean pending) {
        if (this.lookaheadMeasurePending != pending) {
            this.lookaheadMeasurePending = pending;
            if (pending && !this.lookaheadLayingOutPending) {
                updatePendingLookaheadCount(this.pendingLookaheadCount + 1);
            } else if (!pending && !this.lookaheadLayingOutPending) {
                updatePendingLookaheadCount(this.pendingLookaheadCount - 1);
            }
        }
    }

    /**
     * Refreshes cached parent data. First it handles the measure-pass delegate and, if the cache
     * was refreshed, asks the parent for a remeasure. Then it does the same for the lookahead
     * delegate, asking the parent for a normal remeasure when this node is a lookahead root and
     * for a lookahead remeasure otherwise.
     */
    public final void updateLookaheadState() {
        m02 measurePassDelegate = this.measurePassDelegate;
        LayoutNodeDelegate layoutNodeDelegate = measurePassDelegate.f;
        Object obj = measurePassDelegate.B;
        NodeState nodeState = this.layoutNode;
        // Only refreshes when there is old or new data to hold and the A flag is set. Clearing A
        // means a second call does nothing until the flag is set again.
        if ((obj != null || layoutNodeDelegate.getOuterCoordinator().getParentData() != null) && measurePassDelegate.A) {
            measurePassDelegate.A = false;
            measurePassDelegate.B = layoutNodeDelegate.getOuterCoordinator().getParentData();
            NodeState parent = nodeState.getParent();
            if (parent != null) {
                NodeState.requestRemeasure(parent, false, 7);
            }
        }
        tx1 lookaheadDelegate = this.lookaheadDelegate;
        if (lookaheadDelegate != null) {
            LayoutNodeDelegate delegate = lookaheadDelegate.f;
            if (lookaheadDelegate.I == null) {
                px1 lookahead = delegate.getOuterCoordinator().getLookaheadDelegate();
                // getClass() throws a NullPointerException here if the outer coordinator has no
                // lookahead delegate.
                lookahead.getClass();
                // Nothing is cached and there is nothing to cache, so the lookahead step is
                // skipped.
                if (lookahead.y.getParentData() == null) {
                    return;
                }
            }
            if (lookaheadDelegate.H) {
                lookaheadDelegate.H = false;
                px1 lookahead = delegate.getOuterCoordinator().getLookaheadDelegate();
                lookahead.getClass();
                lookaheadDelegate.I = lookahead.y.getParentData();
                if (ActivityHelper.isLookaheadRoot(nodeState)) {
                    NodeState parent = nodeState.getParent();
                    if (parent != null) {
                        NodeState.requestRemeasure(parent, false, 7);
                        return;
                    }
                    return;
                }
                NodeState parent = nodeState.getParent();
                if (parent != null) {
                    NodeState.requestLookaheadRemeasure(parent, false, 7);
                }
            }
        }
    }
}
