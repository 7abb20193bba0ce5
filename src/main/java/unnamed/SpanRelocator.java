/*
 * Moves a group subtree between two slot tables held as ItemHostContext writers. Groups are stored
 * as 5 ints each in groups, data in slots, both with gaps. relocateSpan copies the source range
 * into space inserted at the target's current group, rewrites parents and data anchors in the
 * copy, and transfers the Watcher anchors with their scopes. It then removes the original and adds
 * to the target's node count. The target's currentGroup, currentSlot and parent decide where the
 * subtree lands, so the target writer must be positioned first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SpanRelocator {

    // Moves the group at previousIndex, with its slots and anchors, from writer_ into writer_2.
    public static List relocateSpan(ItemHostContext writer_, int previousIndex, ItemHostContext writer_2, boolean removeSourceDatas, boolean updatePostion, boolean removeSourceAnchors) {

        // The subtree spans groups [previousIndex, endIndex) and slots [startPreviousLocation,
        // endPreviousLocation). For example, a size-3 group at 10 whose data runs from 40 to 46
        // moves 3 groups and 6 slots.
        int subcompositionsCount = writer_.groupSize(previousIndex);
        int endIndex = previousIndex + subcompositionsCount;
        int startPreviousLocation = writer_.dataIndex(writer_.groupAddress(previousIndex), writer_.groups);
        int endPreviousLocation = writer_.dataIndex(writer_.groupAddress(endIndex), writer_.groups);
        int itemsLength = endPreviousLocation - startPreviousLocation;
        // Reads int 1 of the group record before the source changes. If either bit in 0xc000000 is
        // set, updateContainsMark runs on the new parent at the end.
        boolean contains_ = previousIndex >= 0 && (writer_.groups[writer_.groupAddress(previousIndex) * 5 + 1] & 0xc000000) != 0;

        // Space is made in the target first, so the copies below land at its currentGroup and
        // currentSlot.
        writer_2.insertGroups(subcompositionsCount);
        writer_2.insertSlots(itemsLength, writer_2.currentGroup);

        // Moving both source gaps past the range makes its groups and slots contiguous, so one
        // copy of each is enough.
        if (writer_.groupGapStart < endIndex) {
            writer_.moveGroupGapTo(endIndex);
        }
        if (writer_.slotsGapStart < endPreviousLocation) {
            writer_.moveSlotGapTo(endPreviousLocation, endIndex);
        }

        int[] targetInts = writer_2.groups;
        int targetStart = writer_2.currentGroup;
        int[] sourceInts = writer_.groups;
        ArrayHelpers.copyInto(targetStart * 5, previousIndex * 5, sourceInts, targetInts, endIndex * 5);

        Object[] targetItems = writer_2.slots;
        int targetItemsStart = writer_2.currentSlot;

        Object[] sourceItems = writer_.slots;
        System.arraycopy(sourceItems, startPreviousLocation, targetItems, targetItemsStart, itemsLength);

        int trackedDataStart = writer_2.parent;
        // The root of the moved subtree takes the target's parent directly; the children's parent
        // fields are shifted by distance_ in the loop below.
        targetInts[targetStart * 5 + 2] = trackedDataStart;

        // Example: moving from index 10 to 4 gives distance_ -6, so a child whose parent was 11
        // now points to 5.
        int distance_ = targetStart - previousIndex;
        int endTarget = targetStart + subcompositionsCount;

        int targetDataStart = targetItemsStart - writer_2.dataIndex(writer_2.currentGroup, targetInts);
        int targetCursorIndex = writer_2.slotsGapOwner;
        int targetCursorGroupIndex = writer_2.slotsGapLen;

        int targetCapacity = targetItems.length;

        for (int i_ms = targetStart; i_ms < endTarget; i_ms++) {
            // The root is skipped because its parent was set directly above.
            if (i_ms != targetStart) {
                targetInts[i_ms * 5 + 2] += distance_;
            }
            int dataAddress = targetDataStart + writer_2.dataIndex(i_ms, targetInts);
            // slotsGapOwner advances through consecutive groups from its starting value. The slots
            // gap start is passed for any group at or before it, and 0 for later groups.
            int parentAddress = targetCursorIndex < i_ms ? 0 : writer_2.slotsGapStart;
            targetInts[i_ms * 5 +4] = ItemHostContext.dataIndexToDataAnchor(dataAddress, parentAddress, targetCursorGroupIndex, targetCapacity);
            if (i_ms == targetCursorIndex) {
                targetCursorIndex++;
            }
        }

        writer_2.slotsGapOwner = targetCursorIndex;

        // The anchors inside the subtree are taken as the single run between the two positions
        // that locationOf returns.
        int sourceAnchorStart = AnchorSearch.locationOf(writer_.anchors, previousIndex, writer_.size());
        int sourceAnchorEnd = AnchorSearch.locationOf(writer_.anchors, endIndex, writer_.size());

        List transferedAnchors;

        if (sourceAnchorStart < sourceAnchorEnd) {
            ArrayList sourceAnchors = writer_.anchors;
            transferedAnchors = new ArrayList(sourceAnchorEnd - sourceAnchorStart);

            for (int i_ = sourceAnchorStart; i_ < sourceAnchorEnd; i_++) {
                Watcher anchor = (Watcher) sourceAnchors.get(i_);
                // Anchor locations shift by the same distance_ as the groups, so they keep
                // pointing at the same moved groups.
                anchor.location += distance_;
                transferedAnchors.add(anchor);
            }

            int insertIndex = AnchorSearch.locationOf(writer_2.anchors, writer_2.currentGroup, writer_2.size());
            writer_2.anchors.addAll(insertIndex, transferedAnchors);
            // They are removed from the source only after being inserted into the target list.
            sourceAnchors.subList(sourceAnchorStart, sourceAnchorEnd).clear();
        } else {
            transferedAnchors = EmptyList2.INSTANCE;
        }

        int anchorInTransitionsCount = transferedAnchors.size();
        if (!transferedAnchors.isEmpty()) {

            HashMap sourcesubcompositions = writer_.anchorScopes;
            HashMap targetsubcompositions = writer_2.anchorScopes;
            // Scopes move only when both writers have a scope map; otherwise the anchors move
            // without them.
            if (sourcesubcompositions != null && targetsubcompositions != null) {

                for (int i_ = 0; i_ < anchorInTransitionsCount; i_++) {
                    Watcher movedAnchor_ = (Watcher) transferedAnchors.get(i_);
                    ChildContainer removedRecomposeScope_ = (ChildContainer) sourcesubcompositions.remove(movedAnchor_);
                    if (removedRecomposeScope_ != null) {
                        targetsubcompositions.put(movedAnchor_, removedRecomposeScope_);
                    }
                }
            }
        }

        writer_2.fixParentAnchors(trackedDataStart);

        int nodeIndex = writer_.parentOf(previousIndex, writer_.groups);

        boolean hasMovedAnchors;
        // Three removal paths. None when removeSourceAnchors is false. A structured removeGroup
        // when removeSourceDatas is also true. A raw removal of groups and slots otherwise.
        if (!removeSourceAnchors) {
            hasMovedAnchors = false;
        } else if (removeSourceDatas) {
            // With a parent present, the writer first enters groups down to it, so removeGroup
            // runs inside the parent. The two skipToGroupEnd and endGroup pairs below leave those
            // groups again.
            boolean zIsGroup_ = nodeIndex >= 0;
            if (zIsGroup_) {
                writer_.startGroup();
                writer_.advanceBy(nodeIndex - writer_.currentGroup);
                writer_.startGroup();
            }

            writer_.advanceBy(previousIndex - writer_.currentGroup);
            hasMovedAnchors = writer_.removeGroup();
            if (zIsGroup_) {
                writer_.skipToGroupEnd();

                writer_.endGroup();
                writer_.skipToGroupEnd();

                writer_.endGroup();
            }
        } else {
            hasMovedAnchors = writer_.removeGroups(previousIndex, subcompositionsCount);
            writer_.removeSlots(startPreviousLocation, itemsLength, previousIndex - 1);
        }

        // The anchors were already moved out, so a removal that still reports anchors is treated
        // as a failure.
        if (hasMovedAnchors) {
            Diagnostics.fail("Unexpectedly removed anchors");
        }


        int targetLocationQuota = targetInts[targetStart * 5 + 1];
        // If bit 0x40000000 is set in the root's flags, the root counts as one node. Otherwise the
        // low 26 bits give the number of nodes added to the target.
        writer_2.nodeCount = writer_2.nodeCount + ((0x40000000 & targetLocationQuota) != 0 ? 1 : targetLocationQuota & (1 << 26) - 1);

        // With updatePostion, the target cursor ends just past the moved groups and slots.
        if (updatePostion) {
            writer_2.currentGroup = endTarget;
            writer_2.currentSlot = targetItemsStart + itemsLength;
        }
        if (contains_) {
            writer_2.updateContainsMark(trackedDataStart);
        }
        // Returns the moved anchors, or an empty list when the subtree had none.
        return transferedAnchors;
    }
}
