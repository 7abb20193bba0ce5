// Library internals (Compose focus, semantics, text layout and geometry helpers, a BoundaryFinder
// base) moved unchanged out of AndroidUtils.java. Only library copies use them; this file stays out
// of the build.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Static helpers for layout, focus, semantics, text and SMS data, plus a BoundaryFinder whose
 * valid-boundary checks are built on the subclass's following and preceding.
 */
public abstract class AndroidUtilsInternals implements BoundaryFinder {

    /**
     * Bounds of node relative to its root layout coordinates. Returns ImageData.EMPTY when the
     * node is unattached, has no coordinator, or its root is not attached.
     */
    public static final ImageData findAttachedCoordinator(FocusNode node) {
        if (node.isAttached) {
            NodeCoordinator coord = node.coordinator;
            if (coord != null) {
                LayoutCoordinates root = findRootLayoutNode(coord);
                if (!root.isAttached()) {
                    root = null;
                }
                if (root != null) {
                    return node.getBoundsIn(root);
                }
            }
        }
        return ImageData.EMPTY;
    }

    /**
     * Returns prefix alone when str is null, empty or equal to prefix. Otherwise prefix and str
     * are joined by a space: ("Bob", "Hi") gives "Hi Bob".
     */
    public static String prefixWithSpace(String str, String prefix) {
        return TextUtils.isEmpty(str) || prefix.equals(str) ? prefix : StringUtils.concat(prefix, " ", str);
    }

    /**
     * Searches below focusNode for the first attached FocusNode whose focus state ordinal is 0, 1
     * or 2. Returns null when focusNode is unattached or nothing qualifies. Kind bit 0x400 steers
     * the walk.
     */
    public static final FocusNode findFocusableChild(FocusNode focusNode) {
        boolean attached = focusNode.node.isAttached;
        if (attached) {
            if (!attached) {
                ExceptionHelpers.error("visitChildren called on an unattached node");
            }
            // Explicit stack instead of recursion. The most recently pushed entry is visited
            // first, giving a depth-first order.
            ObjectList stack = new ObjectList(new ComponentFragment[16]);
            ComponentFragment self = focusNode.node;
            ComponentFragment next = self.next;
            // Starts at the entry after self in its own chain when there is one, otherwise at
            // self's children.
            if (next == null) {
                NodeUtils.addChildren(stack, self);
            } else {
                stack.add(next);
            }

            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return null;
                }
                size--;
                ComponentFragment child = (ComponentFragment) stack.removeAt(size);
                // When aggregateChildKindSet lacks bit 0x400, the chain walk below is skipped and
                // the children of child are pushed instead.
                if ((child.aggregateChildKindSet & 0x400) == 0) {
                    NodeUtils.addChildren(stack, child);
                    continue;
                }
                // Walks the next links to the first entry whose own kindSet has bit 0x400. Only
                // that entry is examined (see the break below), and its children are never pushed,
                // so nothing beneath it is searched.
                for (; child != null; child = child.next) {
                    if ((child.kindSet & 0x400) != 0) {
                        ObjectList delegates = null;
                        while (child != null) {
                            if (child instanceof FocusNode) {
                                FocusNode candidate = (FocusNode) child;
                                if (candidate.node.isAttached) {
                                    int ordinal = candidate.getFocusState().ordinal();
                                    // Ordinals 0 to 2 are a hit. Ordinal 3 lets the search go on
                                    // with the next delegate. Any other ordinal goes to
                                    // Preconditions3.fail and ends the search with null.
                                    // Unattached candidates are passed over.
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return candidate;
                                    }
                                    if (ordinal != 3) {
                                        Preconditions3.fail();
                                        return null;
                                    }
                                }
                            } else if ((child.kindSet & 0x400) != 0 && child instanceof BaseLayer) {
                                ComponentFragment delegate = ((BaseLayer) child).child;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.next) {
                                    if ((delegate.kindSet & 0x400) != 0) {
                                        if (++count == 1) {
                                            child = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new ObjectList(new ComponentFragment[16]);
                                            }
                                            if (child != null) {
                                                delegates.add(child);
                                                child = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one delegate matched and child already points at it, so
                                // the loop repeats without popping.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Takes the next pending delegate from the list.
                            child = NodeUtils.pop(delegates);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Halves both floats packed in a long and puts them back in the same halves: (10f, 4f) becomes
     * (5f, 2f). The low half is masked so its sign bit cannot overwrite the high half.
     */
    public static final long halveFloatPair(long j2) {
        float y = Float.intBitsToFloat((int) (j2 >> 32)) / 2.0F;
        float x = Float.intBitsToFloat((int) (j2 & 0xffffffffL)) / 2.0F;
        return (((long) Float.floatToRawIntBits(y)) << 32) | ((long) Float.floatToRawIntBits(x) & 4294967295L);
    }

    /**
     * Loads the platform's emoji consistency set by reflection, so a missing class or method, or
     * any other Throwable, yields an empty set instead of a failure.
     */
    public static Set loadEmojiConsistencySet() {
        try {
            Class emojiConsistencyClass = Class.forName("android.text.EmojiConsistency");
            Method emojiConsistencySetLoader = emojiConsistencyClass.getMethod("getEmojiConsistencySet");
            Object result = emojiConsistencySetLoader.invoke(null);

            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            // Every entry must be a code point sequence
            for (Object item : set) {
                // One entry that is not an int[] rejects the whole set; it is not filtered out.
                if (!(item instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }

    public static final long get_key_event_key(KeyEvent keyEvent) {
        return AbstractState.fromKeyCode(keyEvent.getKeyCode());
    }

    /**
     * Packs x into the high 32 bits and y into the low 32 bits. event.nativeEvent must be a
     * DragEvent, or the cast throws ClassCastException.
     */
    public static final long getDragPosition(AudioAttributesBase event) {
        DragEvent dragEvent = (DragEvent) event.nativeEvent;
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Snaps value toward anchor onto the numbers congruent to value modulo |step|. With a positive
     * step and value below anchor, the result is the largest such number not above anchor: value
     * 3, anchor 10, step 4 gives 7. With a negative step and value above anchor, it is the
     * smallest such number not below anchor: value 9, anchor 2, step -4 gives 5. In every other
     * case anchor comes back unchanged.
     */
    public static final int snapToStep(int value, int anchor, int step) {
        if (step > 0) {
            if (value < anchor) {
                int anchorRemainder = anchor % step;
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted up
                // by step to land in [0, step): anchor -3 with step 4 gives -3, then 1.
                int anchorMod = anchorRemainder < 0 ? anchorRemainder + step : anchorRemainder;
                int valueRemainder = value % step;
                // difference is how far anchor sits above the nearest lower grid point. In the
                // 3/10/4 example it is (2 - 3) % 4 = -1, shifted to 3, so the result is 10 - 3 =
                // 7.
                int difference = (anchorMod - (valueRemainder < 0 ? valueRemainder + step : valueRemainder)) % step;
                return anchor - (difference < 0 ? difference + step : difference);
            }
        } else {
            // Reached only when step is 0. The return after the throw helper runs only if that
            // helper returns.
            if (step >= 0) {
                DispatchHelper.throwIllegalArgumentMessage("Step is zero.");
                return 0;
            }
            if (value > anchor) {
                // Works with the magnitude so the same non-negative remainder arithmetic applies.
                int magnitude = -step;
                int valueRemainder = value % magnitude;
                int valueMod = valueRemainder < 0 ? valueRemainder + magnitude : valueRemainder;
                int anchorRemainder = anchor % magnitude;
                int difference = (valueMod - (anchorRemainder < 0 ? anchorRemainder + magnitude : anchorRemainder)) % magnitude;
                // difference is how far the next grid point lies above anchor. For 9/2/-4 it is (1
                // - 2) % 4 = -1, shifted to 3, so the result is 2 + 3 = 5.
                return (difference < 0 ? difference + magnitude : difference) + anchor;
            }
        }
        return anchor;
    }

    /**
     * Resolves string resource i2 through the Context the composer provides. The configuration key
     * is consumed first and its value discarded.
     */
    public static final String getStringResource(Composer composer, int i2) {
        LocalKey configKey = LocalViewProvider.configKey;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.consume(configKey);
        return ((Context) composerImpl.consume(LocalViewProvider.contextKey)).getResources().getString(i2);
    }

    /**
     * Maps KeyEvent.ACTION_DOWN (0) to 2, ACTION_UP (1) to 1, and every other action to 0.
     */
    public static final int get_key_event_action_type(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        return action != 0 ? (action != 1 ? 0 : 1) : 2;
    }

    /**
     * True only when the coordinator's layout node is both placed and visible. A missing
     * coordinator or layout node gives false.
     */
    public static final boolean is_focusable_and_attached(FocusNode focusNode) {
        NodeCoordinator coordinator = focusNode.coordinator;
        if (coordinator != null) {
            NodeState layoutNode = coordinator.layoutNode;
            if (layoutNode != null && layoutNode.isPlaced()) {
                NodeCoordinator coordinator2 = focusNode.coordinator;
                if (coordinator2 != null) {
                    NodeState layoutNode2 = coordinator2.layoutNode;
                    if (layoutNode2 != null && layoutNode2.isVisible()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the top-left corner's two packed halves are equal and all four corners hold
     * the same long. The comparison is on raw bits, so 0.0 and -0.0 count as different.
     */
    public static final boolean isUniform(RoundRectData roundRectData) {
        long radius = roundRectData.topLeft;
        return radius >>> 32 == (radius & 4294967295L) && radius == roundRectData.topRight && radius == roundRectData.bottomRight && radius == roundRectData.bottomLeft;
    }

    /**
     * Null becomes the empty string. Locale.ENGLISH keeps the result independent of the device
     * locale; under Turkish rules, for instance, "I" would lower to a dotless i.
     */
    public static String Lower(String str) {
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String lowerTrim(String str) {
        return Lower(str).trim();
    }

    /**
     * The node must be attached; otherwise ExceptionHelpers.error runs before the host root is
     * looked up.
     */
    public static final View findHostView(ComponentFragment receiver) {
        if (!receiver.node.isAttached) {
            ExceptionHelpers.error("Cannot get View because the Modifier node is not currently attached.");
        }

        return (View) ViewHelper.requireView(NodeUtils.getHostRoot(receiver));
    }

    public static final Rect toAndroidRect(Density rect) {
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static final RectF toAndroidRectF(ImageData var0) {
        return new RectF(var0.left, var0.top, var0.right, var0.bottom);
    }

    public static final ImageData fromAndroidRectF(RectF var0) {
        return new ImageData(var0.left, var0.top, var0.right, var0.bottom);
    }

    public static String pointer_id_to_string(long pid) {
        return "PointerId(value=" + pid + ")";
    }

    /**
     * Depth-first walk below node that calls visitor once for each scrollable descendant. depth
     * counts only scrollable ancestors. A match is reported at depth + 1, and its subtree is
     * walked by a recursive call at that depth. Other visible nodes are passed through at the same
     * depth.
     */
    public static final void traverseSemanticsNodes(SemanticsNode node, int depth, SemanticsVisitor visitor) {
        ObjectList stack = new ObjectList(new SemanticsNode[16]);
        List children = node.getChildren(false, false);

        while (true) {
            // Children are appended at the end and popped from the end, so the last child is
            // visited first.
            stack.addAll(stack.size, children);

            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return;
                }
                size--;
                SemanticsNode child = (SemanticsNode) stack.removeAt(size);
                // A node hidden by either check is dropped with its whole subtree, and control
                // goes back to popping the next entry.
                boolean hidden = SuspendDispatch.isHidden(child);
                SemanticsConfiguration config = child.config;
                if (!hidden) {
                    SemanticsKey hiddenKey = SemanticsProperties.hidden;
                    if (config.props.contains(hiddenKey)) {
                        continue;
                    }
                    NodeCoordinator coordinator = child.getLayoutCoordinator();
                    if (coordinator == null) {
                        throw CommonUtils.illegalState("Expected semantics node to have a coordinator.");
                    }
                    // Bounds are clipped to the root, so a node lying wholly outside it collapses
                    // to ImageData.EMPTY.
                    Density bounds = BackgroundTask2.toDensity(getClippedBounds(coordinator, true));
                    // Empty or inverted bounds drop the node and its subtree.
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        Function2 scrollAction = (Function2) BackgroundTask2.getOrNull(config, SemanticsActions.scrollBy);
                        ItemLink info = (ItemLink) BackgroundTask2.getOrNull(config, SemanticsProperties.itemLink);
                        // Counts as scrollable only with a scrollBy action and an itemLink whose
                        // provider yields a value above 0. With a value of 0 the node is treated
                        // as a plain container.
                        if (scrollAction != null && info != null && ((Number) info.provider.invoke()).floatValue() > 0.0F) {
                            int childDepth = 1 + depth;
                            visitor.invoke(new ItemBounds(child, childDepth, bounds, coordinator));
                            // The recursive call walks the child's subtree on its own stack, so
                            // those matches are visited before the remaining entries here.
                            traverseSemanticsNodes(child, childDepth, visitor);
                            continue;
                        }
                        // Not scrollable: descend into its children instead
                        children = child.getChildren(false, false);
                        // Leaves the inner loop so the outer loop appends these children to the
                        // stack.
                        break;
                    }
                }
            }
        }
    }

    public static final CurvePath quadFrom(float var0, float var1, float var2, float var3, float var4, float var5, float var6, float var7) {
        return new CurvePath(new float[]{var0, var1, var2, var3, var4, var5, var6, var7});
    }

    /**
     * Packs f into the high 32 bits and two flags into the low bits: z2 sets bit 0 and z3 sets bit
     * 1. With both flags true the low word is 3, and the high word is the raw bit pattern of f.
     */
    public static final long packFloatAndFlags(float f, boolean z2, boolean z3) {
        return (((long)(z2 ? 1 : 0) | (long)(z3 ? 2 : 0)) & 4294967295L) | ((long)Float.floatToRawIntBits(f) << 32);
    }

    /**
     * One packed radius is split into its two halves, repacked the same way and used for all four
     * corners.
     */
    public static final RoundRectData createRoundRect(float left, float top, float right, float bottom, long radius) {
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        long cornerRadius = (long) Float.floatToRawIntBits(radiusX) << 32
                | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new RoundRectData(left, top, right, bottom, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * Builds a SemanticsNode from the first SemanticsModifierNode in nodeState's chain, expanding
     * BaseLayer delegates that carry kind bit 8 the same way as the focus search. matchingNode is
     * dereferenced without a check, so the chain must hold such a node.
     */
    public static final SemanticsNode getSemanticsNode(NodeState nodeState, boolean mergingEnabled) {
        ComponentFragment head = nodeState.nodes.head;
        int aggregate = head.aggregateChildKindSet & 8;
        ComponentFragment matchingNode = null;
        if (aggregate != 0) {
            search:
            for (; head != null; head = head.next) {
                if ((head.kindSet & 8) != 0) {
                    ComponentFragment current = head;
                    ObjectList delegates = null;
                    while (current != null) {
                        if (current instanceof SemanticsModifierNode) {
                            matchingNode = current;
                            // The labeled break leaves both the delegate loop and the chain walk
                            // at the first match.
                            break search;
                        }
                        if ((current.kindSet & 8) != 0 && current instanceof BaseLayer) {
                            ComponentFragment delegate = ((BaseLayer) current).child;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.next) {
                                if ((delegate.kindSet & 8) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (delegates == null) {
                                            delegates = new ObjectList(new ComponentFragment[16]);
                                        }
                                        if (current != null) {
                                            delegates.add(current);
                                            current = null;
                                        }
                                        delegates.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = NodeUtils.pop(delegates);
                    }
                }
                // Stops once head's aggregateChildKindSet no longer has bit 8; later entries are
                // not visited.
                if ((head.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        ComponentFragment m = matchingNode.node;
        SemanticsConfiguration semanticsConfiguration = nodeState.getSemanticsConfiguration();
        // Falls back to an empty configuration when the layout node has none.
        if (semanticsConfiguration == null) {
            semanticsConfiguration = new SemanticsConfiguration();
        }
        return new SemanticsNode(m, mergingEnabled, nodeState, semanticsConfiguration);
    }

    /**
     * Restartable render of one slot. Each parameter adds two dirty bits, the higher one when the
     * composer reports a change: state 4/2, content 32/16, index 256/128, item 2048/1024. These
     * are merged with the caller's changed bits.
     */
    public static final void renderSlot(SlotState state, Object content, int index, Object item, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1439843069);
        int dirty = (composerImpl.changed(state) ? 4 : 2) | changed | (composerImpl.changed(content) ? 32 : 16) | (composerImpl.changedInt(index) ? 256 : 128) | (composerImpl.changed(item) ? 2048 : 1024);
        // 0x493 keeps bit 0 plus the low bit of each pair. It equals 1170 (2 + 16 + 128 + 1024)
        // only when every parameter reported no change and bit 0 is clear, and that is the case
        // passed to shouldExecute as false.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ((SlotContent) content).render(item, ScopeLauncher.composableLambda(980966366, new RenderSlotLambda(index, state, item), composerImpl), composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }

        ParentRef scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The stored block captures the original arguments, including the caller's changed
            // bits rather than dirty.
            scope.updateBlock = new DispatchFunction(state, content, index, item, changed, 6);
        }
    }

    /**
     * Binary search over entries sorted ascending by offset. Returns the index of an exact match,
     * otherwise the index of the last entry whose offset is below the target, or 0 when the target
     * precedes every entry or the list is empty. With offsets [0, 10, 20, 30], 12 gives 1, 35
     * gives 3 and 5 gives 0.
     */
    public static final int findIndexByOffset(int offset, ObjectList list) {
        int high = list.size - 1;
        int low = 0;

        while (low < high) {
            int mid = (high - low) / 2 + low;
            Object[] elements = list.elements;
            int midVal = ((OffsetEntry) elements[mid]).offset;
            if (midVal == offset) {
                return mid;
            }

            // Mid's offset exceeds the target, so mid itself is excluded.
            if (midVal >= offset) {
                high = mid - 1;
                continue;
            }
            low = mid + 1;
            // mid < high while low < high, so low = mid + 1 stays within the list here. If the
            // next entry already passes the target, mid is the last entry at or below it and the
            // search ends early.
            if (offset < ((OffsetEntry) elements[low]).offset) {
                return mid;
            }
        }

        // Reached when the range narrows to one entry: 35 in [0, 10, 20, 30] ends here with low 3.
        return low;
    }

    /**
     * With a parent, the bounds come from the immediate parent's boundsInAncestor with clipping
     * on. Without one, the rectangle starts at the origin and spans the node's own size: width
     * from the high 32 bits, height from the low.
     */
    public static final ImageData getBoundsInRoot(LayoutCoordinates coordinates) {
        LayoutCoordinates parent = coordinates.getParentCoordinates();
        if (parent != null) {
            return parent.boundsInAncestor(coordinates, true);
        }
        return new ImageData(0.0F, 0.0F, (int) (coordinates.getSize2() >> 32), (int) (coordinates.getSize2() & 0xffffffffL));
    }

    /**
     * Takes the bounds of coordinates from the root layout, optionally clamped to the root size,
     * and maps their corners through the root's rootToLocal. Returns ImageData.EMPTY when the
     * clamped rectangle has zero width or height.
     */
    public static final ImageData getClippedBounds(LayoutCoordinates coordinates, boolean clipBounds) {
        LayoutCoordinates topParentCoordinates = findRootLayoutNode(coordinates);
        // The root size is packed with the width in the high 32 bits and the height in the low 32
        // bits, each read as an int.
        float rootWidth = (int) (topParentCoordinates.getSize2() >> 32);
        float rootHeight = (int) (topParentCoordinates.getSize2() & 0xffffffffL);
        ImageData bounds = topParentCoordinates.boundsInAncestor(coordinates, clipBounds);
        float left = bounds.left;
        // Each edge is clamped independently to [0, width] or [0, height], so a rectangle lying
        // entirely to the right of the root collapses to left = right = rootWidth.
        if (clipBounds) {
            if (left < 0.0F) {
                left = 0.0F;
            }

            if (left > rootWidth) {
                left = rootWidth;
            }
        }

        float top = bounds.top;
        if (clipBounds) {
            if (top < 0.0F) {
                top = 0.0F;
            }

            if (top > rootHeight) {
                top = rootHeight;
            }
        }

        float right = bounds.right;
        if (clipBounds) {
            if (right < 0.0F) {
                right = 0.0F;
            }

            if (right > rootWidth) {
                right = rootWidth;
            }
        }

        float bottom = bounds.bottom;
        if (clipBounds) {
            if (bottom < 0.0F) {
                bottom = 0.0F;
            }

            if (bottom > rootHeight) {
                bottom = rootHeight;
            }
        }

        // Zero width or height after clamping means nothing remains inside the root, and the
        // corner mapping is skipped.
        if (left == right || top == bottom) {
            return ImageData.EMPTY;
        }
        // Points are packed with x in the high 32 bits and y in the low 32 bits. The mask stops
        // y's sign bit from spreading into x.
        long topLeft = topParentCoordinates.rootToLocal((long) Float.floatToRawIntBits(left) << 32 | (long) Float.floatToRawIntBits(top) & 4294967295L);
        long topRight = topParentCoordinates.rootToLocal((long) Float.floatToRawIntBits(right) << 32 | (long) Float.floatToRawIntBits(top) & 4294967295L);
        long bottomRight = topParentCoordinates.rootToLocal((long) Float.floatToRawIntBits(right) << 32 | (long) Float.floatToRawIntBits(bottom) & 4294967295L);
        long bottomLeft = topParentCoordinates.rootToLocal((long) Float.floatToRawIntBits(left) << 32 | (long) Float.floatToRawIntBits(bottom) & 4294967295L);
        float topLeftX = Float.intBitsToFloat((int) (topLeft >> 32));
        float topRightX = Float.intBitsToFloat((int) (topRight >> 32));
        float bottomLeftX = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float bottomRightX = Float.intBitsToFloat((int) (bottomRight >> 32));
        // All four corners are mapped because the transform need not keep edges axis-aligned. The
        // min and max over them give an axis-aligned box that holds the mapped rectangle.
        float minX = Math.min(topLeftX, Math.min(topRightX, Math.min(bottomLeftX, bottomRightX)));
        float maxX = Math.max(topLeftX, Math.max(topRightX, Math.max(bottomLeftX, bottomRightX)));
        float topLeftY = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float topRightY = Float.intBitsToFloat((int) (topRight & 4294967295L));
        float bottomLeftY = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        float bottomRightY = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        float minY = Math.min(topLeftY, Math.min(topRightY, Math.min(bottomLeftY, bottomRightY)));
        float maxY = Math.max(topLeftY, Math.max(topRightY, Math.max(bottomLeftY, bottomRightY)));

        return new ImageData(minX, minY, maxX, maxY);
    }

    /**
     * Accepts 1 or more. Zero and negative values are rejected with the offending value in the
     * message.
     */
    public static final void checkParallelism(int parallelism) {
        if (parallelism >= 1) {
            return;
        }
        DispatchHelper.throwIllegalArgumentFromObject(StringUtils.appendInt(parallelism, "Expected positive parallelism level, but got "));
    }

    /**
     * Runs TreeWalker.visit over sequence to fill scope, then filters scope.includeList into a
     * read-only list.
     */
    public static final FilterResult createFilteredSequence(Provider2 sequence) {
        FilterHolder scope = new FilterHolder();
        FilterReference function1 = new FilterReference(1, scope, FilterHolder.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 3);
        FilterAdapter keepFirstHelper = new FilterAdapter(scope, 10);
        FilterAdapter adapted = new FilterAdapter(keepFirstHelper, function1);
        TreeWalker.visit(sequence, FilterMode.DEFAULT_MODE, adapted);
        DisplayList buffer = new DisplayList();
        ItemArray includeList = scope.includeList;
        Object[] items = includeList.items;
        int count = includeList.count;
        boolean isFirst = true;
        FilterItem last = null;
        FilterSentinel sentinel = FilterSentinel.SENTINEL;

        for (int index = 0; index < count; index++) {
            FilterItem it = (FilterItem) items[index];
            // Leading separators are dropped
            if (isFirst && it == sentinel) {
                continue;
            }
            isFirst = false;
            // Consecutive separators collapse into one
            if (it == sentinel && last == sentinel) {
                continue;
            }
            // Separators skip the predicates. A regular item is kept only if every function in
            // excludeList returns true for it; the first false drops it.
            boolean accepted = true;
            if (it != sentinel) {
                ItemArray excludeList = scope.excludeList;
                Object[] filters = excludeList.items;
                int filterCount = excludeList.count;
                for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                    if (!(Boolean) ((Function1) filters[filterIndex]).invoke(it)) {
                        accepted = false;
                        break;
                    }
                }
            }
            if (accepted) {
                buffer.add(it);
                // last moves only on kept items. If everything between two separators is dropped,
                // the second separator still follows the first and collapses: [A, SEP, B, SEP, C]
                // with B rejected gives [A, SEP, C].
                last = it;
            }
        }

        // A trailing separator is dropped
        Object lastItem = !buffer.isEmpty() ? buffer.elements[buffer.size - 1] : null;
        if ((FilterItem) lastItem == FilterSentinel.SENTINEL) {
            buffer.removeAt(buffer.size - 1);
        }

        // The view is cached on the buffer, so repeated requests share one wrapper.
        ReadOnlyListView view = buffer.view;
        if (view == null) {
            view = new ReadOnlyListView(buffer, 0);
            buffer.view = view;
        }

        return new FilterResult(view);
    }

    /**
     * Appends obj in list form: null as "null", a non-array through toString, a primitive array as
     * "[a, b, c]", and an Object array element by element, recursing into nested arrays. An empty
     * array prints "[]".
     */
    public static void appendArrayContents(StringBuilder sBuf, Object obj, HashMap seen) {
        if (obj == null) {
            sBuf.append("null");
        } else if (!obj.getClass().isArray()) {
            try {
                sBuf.append(obj.toString());
            } catch (Throwable t) {
                // A throwing toString must not abort the whole message, so the failure is reported
                // and a placeholder is written.
                LogReporter.report("SLF4J: Failed toString() invocation on an object of type [" + obj.getClass().getName() + "]", t);
                sBuf.append("[FAILED toString()]");
            }
        } else if (obj instanceof boolean[]) {
            boolean[] array = (boolean[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof byte[]) {
            byte[] array = (byte[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof char[]) {
            char[] array = (char[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof short[]) {
            short[] array = (short[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof int[]) {
            int[] array = (int[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof long[]) {
            long[] array = (long[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof float[]) {
            float[] array = (float[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else if (obj instanceof double[]) {
            double[] array = (double[]) obj;
            sBuf.append('[');
            int length = array.length;

            for (int index = 0; index < length; ++index) {
                sBuf.append(array[index]);
                if (index != length - 1) {
                    sBuf.append(", ");
                }
            }

            sBuf.append(']');
        } else {
            Object[] array = (Object[]) obj;
            sBuf.append('[');
            // Guards against arrays that contain themselves
            if (!seen.containsKey(array)) {
                // seen holds only the arrays on the current nesting path. It is keyed by identity,
                // since arrays keep Object's equals and hashCode. An array a = {1, a} prints as
                // "[1, [...]]".
                seen.put(array, null);
                int length = array.length;

                for (int index = 0; index < length; ++index) {
                    appendArrayContents(sBuf, array[index], seen);
                    if (index != length - 1) {
                        sBuf.append(", ");
                    }
                }

                // Removing the array after its elements lets the same array appear again as a
                // sibling and print in full; only true cycles are cut short.
                seen.remove(array);
            } else {
                sBuf.append("...");
            }

            sBuf.append(']');
        }
    }

    public static final boolean equalsLong(long var0, long var2) {
        return var0 == var2;
    }

    /**
     * The owner's active focus target is returned only while it is attached; a detached target
     * counts as no focus.
     */
    public static final FocusNode findActiveFocusNode(FocusNode node) {
        FocusNode active = ((FocusOwnerImpl) ((OwnerView) NodeUtils.requireOwner(node)).getFocusOwner()).getActiveFocusTarget();
        if (active != null && active.isAttached) {
            return active;
        }
        return null;
    }

    /**
     * Finds the paragraph whose [startIndex, endIndex) range holds index, by binary search. list
     * must be non-empty and sorted, since its last entry is read first. An index above the last
     * end is reported through RequireHelpers.fail before the search.
     */
    public static final int findParagraphIndex(int index, List list) {
        int lastEnd = ((TextLine) CollectionsKt.last(list)).endIndex;
        if (index > ((TextLine) CollectionsKt.last(list)).endIndex) {
            RequireHelpers.fail("Index " + index + " should be less or equal than last line's end " + lastEnd);
        }

        int high = list.size() - 1;
        int low = 0;
        int found;
        while (true) {
            if (low > high) {
                // A miss is encoded as -(insertion point + 1). That value is always negative, so
                // the range check below catches it.
                found = -(low + 1);
                break;
            }
            // + binds tighter than >>>, and the unsigned shift gives the right midpoint even if
            // low + high overflows int.
            found = low + high >>> 1;
            TextLine paragraph = (TextLine) list.get(found);
            int comparison;
            if (paragraph.startIndex > index) {
                comparison = 1;
            } else if (paragraph.endIndex <= index) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = found + 1;
                continue;
            }
            if (comparison <= 0) {
                break;
            }
            high = found - 1;
        }
        if (found >= 0 && found < list.size()) {
            return found;
        }
        RequireHelpers.fail(StringUtils.builderWith(found, "Found paragraph index ", " should be in range [0, ").append(list.size())
                .append(").\nDebug info: index=").append(index).append(", paragraphs=[")
                .append(ListJoiner.join(list, null, new ToStringLambda(3), 31)).append(']').toString());
        return found;
    }

    /**
     * The same search on line ranges: a paragraph matches when startLineIndex <= lineIndex <
     * endLineIndex. A miss returns -(insertion point + 1) with no failure, so callers must handle
     * negative results.
     */
    public static final int findParagraphIndexByLine(int lineIndex, List list) {
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            TextLine paragraph = (TextLine) list.get(mid);
            int comparison;
            if (paragraph.startLineIndex > lineIndex) {
                comparison = 1;
            } else if (paragraph.endLineIndex <= lineIndex) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = mid + 1;
                continue;
            }
            if (comparison <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        return -(low + 1);
    }

    /**
     * Returns the line whose [top, bottom) holds y. y at or below 0 gives the first line and y at
     * or past the last bottom gives the last, so lines must be non-empty. A y in a gap between
     * lines returns -(insertion point + 1).
     */
    public static final int findLineIndexAtY(ArrayList lines, float y) {
        if (y <= 0.0F) {
            return 0;
        }
        if (y >= ((TextLine) CollectionsKt.last(lines)).bottom) {
            return lines.size() - 1;
        }
        int high = lines.size() - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            TextLine paragraph = (TextLine) lines.get(mid);
            int comparison;
            if (paragraph.top > y) {
                comparison = 1;
            } else if (paragraph.bottom <= y) {
                comparison = -1;
            } else {
                comparison = 0;
            }
            if (comparison < 0) {
                low = mid + 1;
                continue;
            }
            if (comparison <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        return -(low + 1);
    }

    /**
     * Invokes action for each non-empty line from the one holding the range minimum up to, but not
     * including, the first line that starts at or past the maximum. The minimum is subject to
     * findParagraphIndex's checks.
     */
    public static final void forEachLineInRange(ArrayList lines, long range, Function1 action) {
        int index = findParagraphIndex(TextRange.getMin(range), lines);
        int size = lines.size();
        for (; index < size; index++) {
            TextLine line = (TextLine) lines.get(index);
            if (line.startIndex >= TextRange.getMax(range)) {
                break;
            }
            // A line whose startIndex equals its endIndex holds no characters and is skipped.
            if (line.startIndex != line.endIndex) {
                action.invoke(line);
            }
        }
    }

    /**
     * Follows getParentCoordinates to the topmost coordinates. If that is a NodeCoordinator, it
     * then follows wrappedBy to the outermost wrapper. Coordinates with no parent come back
     * unchanged unless they are a NodeCoordinator with a wrapper.
     */
    public static final LayoutCoordinates findRootLayoutNode(LayoutCoordinates coordinates) {
        LayoutCoordinates parent = coordinates.getParentCoordinates();
        LayoutCoordinates root;
        while (true) {
            root = coordinates;
            coordinates = parent;
            if (coordinates == null) {
                break;
            }
            parent = coordinates.getParentCoordinates();
        }
        NodeCoordinator nodeCoordinator;
        if (root instanceof NodeCoordinator) {
            nodeCoordinator = (NodeCoordinator) root;
        } else {
            nodeCoordinator = null;
        }
        if (nodeCoordinator == null) {
            return root;
        }
        // Walk up to the outermost wrapping coordinator
        NodeCoordinator outer = nodeCoordinator.wrappedBy;
        while (true) {
            NodeCoordinator current = nodeCoordinator;
            nodeCoordinator = outer;
            if (nodeCoordinator == null) {
                return current;
            }
            outer = nodeCoordinator.wrappedBy;
        }
    }

    @Override
    public int nextValidBoundary(int offset) {
        int next = following(offset);
        if (next == -1 || following(next) == -1) {
            return -1;
        }
        return next;
    }

    @Override
    public int previousValidBoundary(int offset) {
        int previous = preceding(offset);
        if (previous == -1 || preceding(previous) == -1) {
            return -1;
        }
        return previous;
    }

    @Override
    public int previousBoundary(int offset) {
        return preceding(offset);
    }

    @Override
    public int nextBoundary(int offset) {
        return following(offset);
    }

    public abstract ImageData getBounds();

    /**
     * Must return the first boundary after offset, or -1 when there is none; the valid-boundary
     * checks above rely on -1.
     */
    public abstract int following(int offset);

    /**
     * Must return the last boundary before offset, or -1 when there is none.
     */
    public abstract int preceding(int offset);
}
