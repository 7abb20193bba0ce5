/*
 * A lazy-list measure result that carries the visible items and scroll data next to a delegate
 * surface. copyWithOffset tries to handle a small scroll by shifting the existing items in place.
 * It returns a new wrapper with the updated first-item offset, or null when the shift needs a
 * fresh measure. Width, height, properties, listener and invalidation all go to the delegate.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LayoutWrapper implements SizedSurface {
    public final LayoutItem firstItem;
    public final int firstItemOffset;
    public final boolean scrolledForward;
    public final float alignment;
    public final SizedSurface delegate;
    public final float name;
    public final boolean needsRemeasure;
    public final CoroutineScope arrangement;
    public final Density density;
    public final long contentOffset;
    public final List items;
    public final int mainAxisSize;
    public final int crossAxisSize;
    public final int padding;
    public final Orientation layoutPolicy;
    public final int endPadding;
    public final int spacing;

    public LayoutWrapper(LayoutItem layoutItem, int i, boolean z, float f, SizedSurface sizedSurface, float f2, boolean z2, CoroutineScope alignment, Density density, long contentOffset, List items, int i2, int i3, int padding, Orientation layoutPolicy, int i4, int i5) {
        this.firstItem = layoutItem;
        this.firstItemOffset = i;
        this.scrolledForward = z;
        this.alignment = f;
        this.delegate = sizedSurface;
        this.name = f2;
        this.needsRemeasure = z2;
        this.arrangement = alignment;
        this.density = density;
        this.contentOffset = contentOffset;
        this.items = items;
        this.mainAxisSize = i2;
        this.crossAxisSize = i3;
        this.padding = padding;
        this.layoutPolicy = layoutPolicy;
        this.endPadding = i4;
        this.spacing = i5;
    }

    /**
     * Returns null, with nothing moved, when remeasure is flagged, the list is empty, there is no
     * first item, the shift leaves the first item, an end item is fixed, or the bounds check
     * fails.
     */
    public final LayoutWrapper copyWithOffset(int i, boolean z) {
        if (!this.needsRemeasure && !this.items.isEmpty()) {
            LayoutItem layoutItem = this.firstItem;
            if (layoutItem == null) {
                return null;
            }
            int i3 = layoutItem.size;
            // The shift must stay inside the first item. For example, offset 10 and size 50 accept
            // i = 5 (new offset 5) but reject i = 15 (new offset -5).
            int i4 = this.firstItemOffset - i;
            if (i4 < 0 || i4 >= i3) {
                return null;
            }
            List list = this.items;
            LayoutItem firstVisible = (LayoutItem) CollectionsKt.first(list);
            LayoutItem lastVisible = (LayoutItem) CollectionsKt.last(list);
            if (firstVisible.fixed || lastVisible.fixed) {
                return null;
            }
            int i5 = firstVisible.offset;
            int crossAxisSize = this.crossAxisSize;
            int i6 = this.mainAxisSize;
            // For a backward shift, both the first item's end beyond mainAxisSize and the last
            // item's end beyond crossAxisSize must exceed -i. For example, an overhang of min(30,
            // 50) = 30 allows i = -10 but not i = -30.
            if (i < 0) {
                int i7 = -i;
                if (Math.min((firstVisible.size + i5) - i6, (lastVisible.size + lastVisible.offset) - crossAxisSize) <= i7) {
                    return null;
                }
            } else if (Math.min(i6 - i5, crossAxisSize - lastVisible.offset) <= i) {
                return null;
            }
            int size = list.size();
            for (int i8 = 0; i8 < size; i8++) {
                LayoutItem item = (LayoutItem) list.get(i8);
                item.getClass();
                int[] iArr = item.placements;
                if (!item.fixed) {
                    // Items are changed in place. The new wrapper shares this list, so this
                    // wrapper sees the moved offsets and placements too.
                    item.offset += i;
                    int length = iArr.length;
                    for (int i9 = 0; i9 < length; i9++) {
                        // Only main-axis entries move: odd ones when vertical, even ones when
                        // horizontal. For example, vertical [x0, y0, x1, y1] with i = 5 shifts
                        // y0 and y1 by 5.
                        if ((i9 & 1) == (this.layoutPolicy == Orientation.Vertical ? 1 : 0)) {
                            iArr[i9] = iArr[i9] + i;
                        }
                    }
                    // When z is true, each item's key lookup is processed once for every placeable
                    // the item holds.
                    if (z) {
                        int size2 = item.placeables.size();
                        for (int i10 = 0; i10 < size2; i10++) {
                            KeyLookup keyLookup = item.keyLookup;
                            Object obj = item.key;
                            StringUtils.process(keyLookup.entries.lookup(obj));
                        }
                    }
                }
            }
            // scrolledForward stays true once set, and becomes true for any positive shift.
            boolean z2 = this.scrolledForward || i > 0;
            // The copy stores the new first-item offset and puts the shift in the alignment field.
            // All other fields are kept.
            return new LayoutWrapper(this.firstItem, i4, z2, i, this.delegate, this.name, this.needsRemeasure, this.arrangement, this.density, this.contentOffset, this.items, this.mainAxisSize, this.crossAxisSize, this.padding, this.layoutPolicy, this.endPadding, this.spacing);
        }
        return null;
    }

    // width in the high 32 bits, height in the low 32 bits
    public final long packedSize() {
        SizedSurface sizedSurface = this.delegate;
        // The mask stops a negative height from spreading into the high bits. For example, width 3
        // and height 4 give 0x0000000300000004.
        return (long) sizedSurface.getWidth() << 32 | sizedSurface.getHeight() & 0xffffffffL;
    }

    @Override
    public final Map getProperties() {
        return this.delegate.getProperties();
    }

    @Override
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public final Function1 getListener() {
        return this.delegate.getListener();
    }

    @Override
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public final void invalidate() {
        this.delegate.invalidate();
    }
}
