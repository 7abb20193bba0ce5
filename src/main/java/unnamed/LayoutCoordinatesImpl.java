/*
 * Layout coordinates for a lookahead node: most queries go to the node's coordinator, and points
 * are shifted by the gap between the lookahead and coordinator positions. Offsets are packed into
 * longs, either as two ints or as two float bit patterns. localToLocal does the main work. It maps
 * a point between two lookahead nodes through their shared ancestor or their roots, and reaches
 * any other coordinates through this node's root. offset() is built on localToLocal, and the
 * window, screen and root conversions depend on it.
 */
package unnamed;

public final class LayoutCoordinatesImpl implements LayoutCoordinates {
    public final LookaheadNode nodeWrapper;

    public LayoutCoordinatesImpl(LookaheadNode nw) {
        this.nodeWrapper = nw;
    }

    @Override
    public final long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource) {
        return localToLocal(sourceCoordinates, relativeToSource);
    }

    @Override
    public final long windowToLocal(long relativeToWindow) {
        return EventArgs.minus(nodeWrapper.coordinator.windowToLocal(relativeToWindow), offset());
    }

    @Override
    public final long localToLocal(LayoutCoordinates sourceCoordinates, long relativeToSource) {
        if (sourceCoordinates instanceof LayoutCoordinatesImpl) {
            LookaheadNode otherNode = ((LayoutCoordinatesImpl) sourceCoordinates).nodeWrapper;
            Coordinator owner = otherNode.coordinator;
            owner.markCoordinatesUsed();

            // The shared coordinator ancestor of both nodes comes first. If it has a lookahead
            // node, both positions can be measured in one integer space.
            LookaheadNode ancestor = nodeWrapper.coordinator.findCommonAncestor(owner).getLookaheadNode();

            if (ancestor != null) {
                // The common ancestor has a lookahead node, so both positions are measured against it.
                long posInAncestor = otherNode.positionIn(ancestor, false);
                // Example: the other node is at (10, 20) in the ancestor and relativeToSource
                // becomes (3, 4), so the point is (13, 24). With this node at (5, 5), the offset
                // is (8, 19).
                long point = IntOffsetMath.plus(posInAncestor, ComposeUtils.toIntOffset(relativeToSource));
                long otherPositionInAncestor = nodeWrapper.positionIn(ancestor, false);
                long offset = IntOffsetMath.minus(point, otherPositionInAncestor);
                // Integer offset converted to a float offset
                return (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                        | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;

            } else {
                // Otherwise go through the root lookahead nodes of both sides
                LookaheadNode commonAnscestor = HexUtils.findRootDelegate(otherNode);
                // The other node's position in its root lookahead node, plus that root's own
                // position, both added per axis as integer offsets.
                long commonPositionInThis = IntOffsetMath.plus(otherNode.positionIn(commonAnscestor, false), commonAnscestor.position);
                long relativePositionInOther = ComposeUtils.toIntOffset(relativeToSource);
                long commonPoint = IntOffsetMath.plus(commonPositionInThis, relativePositionInOther);
                LookaheadNode otherCommonAncestor = HexUtils.findRootDelegate(nodeWrapper);
                long otherCommonPositionInOther = IntOffsetMath.plus(
                        this.nodeWrapper.positionIn(otherCommonAncestor, false),
                        otherCommonAncestor.position);
                // The difference between the two root-based points, repacked as float bits for the
                // coordinator call below.
                long offset = IntOffsetMath.minus(commonPoint, otherCommonPositionInOther);
                long xBits = Float.floatToRawIntBits((int) (offset >> 32));
                long floatOffset = Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL | xBits << 32;
                Coordinator ancestorParent = otherCommonAncestor.coordinator.parent;
                Coordinator otherParent = commonAnscestor.coordinator.parent;
                // The coordinator parent of this node's root finishes the conversion, mapping from
                // the coordinator parent of the other node's root.
                return ancestorParent.localToLocal(otherParent, floatOffset);
            }
        } else {
            // Any other coordinates type is reached through this node's root lookahead node.
            LookaheadNode commonAnscestor = HexUtils.findRootDelegate(this.nodeWrapper);

            // get the position in the common ancestor
            LayoutCoordinatesImpl coordinator = commonAnscestor.coordinates;
            Coordinator ancestor = commonAnscestor.coordinator;
            // The root's coordinates are a LayoutCoordinatesImpl, so this call takes the first
            // branch and the recursion stops after one level.
            long commonAnscestorPosition = localToLocal(coordinator, relativeToSource);
            long commonAnscestorPositionInAncestor = commonAnscestor.position;
            long xBits = Float.floatToRawIntBits((int) (commonAnscestorPositionInAncestor >> 32));
            // The root's integer position is repacked as float bits before it is added.
            commonAnscestorPosition = EventArgs.plus(commonAnscestorPosition,
                    Float.floatToRawIntBits((int) (commonAnscestorPositionInAncestor & 0xffffffffL)) & 0xffffffffL | xBits << 32);
            // Throws unless the root's coordinator node is attached, before that coordinator is
            // used.
            if (!ancestor.getNode().isAttached) {
                InternalErrors.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
            }
            ancestor.markCoordinatesUsed();
            Coordinator parent = ancestor.parent;
            // Subtracts the source's origin as seen from the root coordinator's parent, or from
            // the root coordinator itself when it has no parent.
            return EventArgs.minus(commonAnscestorPosition,
                    (parent != null ? parent : ancestor).localToLocal(sourceCoordinates, 0L));
        }
    }

    @Override
    public final BoundsRect boundsInAncestor(LayoutCoordinates sourceCoordinates, boolean clipBounds) {
        return nodeWrapper.coordinator.boundsInAncestor(sourceCoordinates, clipBounds);
    }

    @Override
    public final long localToRoot(long rootCoordinates) {
        return nodeWrapper.coordinator.localToRoot(EventArgs.minus(rootCoordinates, offset()));
    }

    // Offset between the lookahead position and the coordinator position
    public final long offset() {
        // Maps this node's origin into the root's lookahead coordinates and into the root's
        // coordinator, and returns the difference. windowToLocal and screenToLocal subtract it
        // after converting; localToRoot, rootToLocal and localToWindow subtract it before.
        LookaheadNode root = HexUtils.findRootDelegate(nodeWrapper);
        return EventArgs.minus(
                localToLocal(root.coordinates, 0L),
                nodeWrapper.coordinator.localToLocal(
                        root.coordinator,
                        0L));
    }

    @Override
    public final long rootToLocal(long localOffset) {
        return nodeWrapper.coordinator.rootToLocal(EventArgs.minus(localOffset, offset()));
    }

    @Override
    public final boolean isAttached() {
        return nodeWrapper.coordinator.getNode().isAttached;
    }

    @Override
    public final void transformToScreen(float[] matrix) {
        nodeWrapper.coordinator.transformToScreen(matrix);
    }

    @Override
    public final void transformFromAncestor(LayoutCoordinates ancestor, float[] matrix) {
        nodeWrapper.coordinator.transformFromAncestor(ancestor, matrix);
    }

    @Override
    public final long getSize() {
        // Width goes in the high 32 bits and height in the low 32; the mask stops a negative
        // height from filling the high half. Example: width 100 and height 50 pack to (100 << 32)
        // | 50.
        MeasuredBox box = nodeWrapper;
        return (long) box.width << 32 | box.height & 0xffffffffL;
    }

    @Override
    public final long localToWindow(long localLocation) {
        return nodeWrapper.coordinator.localToWindow(
                EventArgs.minus(localLocation, offset()));
    }

    @Override
    public final long screenToLocal(long screenLocation) {
        return EventArgs.minus(
                nodeWrapper.coordinator.screenToLocal(screenLocation),
                offset());
    }

    @Override
    public final LayoutCoordinates getParentCoordinates() {
        if (!isAttached()) {
            InternalErrors.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        // Starts from the outer coordinator of this node's layout node. Returns null when there is
        // no parent or the parent has no lookahead node.
        Coordinator parent = this.nodeWrapper.coordinator.layoutNode.nodes.outerCoordinator.parent;
        if (parent != null) {
            LookaheadNode ancestor = parent.getLookaheadNode();
            if (ancestor != null) {
                return ancestor.coordinates;
            }
        }
        return null;
    }
}
