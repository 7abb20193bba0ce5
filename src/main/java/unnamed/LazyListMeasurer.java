/*
 * Measures lazy list items on demand. placeItem returns a MeasuredItem for an index, reusing
 * results cached under that index. On a miss it first reuses or creates the item's subcomposed
 * measurables in the scope's own cache, then converts each one with the given constraints. The
 * constructor stores the list geometry and precomputes child constraints from zero up to the
 * incoming max width and up to Integer.MAX_VALUE in height. Spacing, padding, alignment, layout
 * direction and the list state's item animator go into each MeasuredItem.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class LazyListMeasurer {

    public final int itemCount;

    public final ItemMeasureScope itemScope;

    public final int spacing;

    public final int afterContentPadding;

    public final ListState listState;

    public final IntKeyMap placeablesCache;

    public final Resolver alignment;

    public final ItemContentHolder itemProvider;
    public final ItemMeasureScope measureScope;

    public final long visualOffset;

    public final int beforeContentPadding;

    public final long childConstraints;

    public LazyListMeasurer(long j, ItemContentHolder itemContentHolder, ItemMeasureScope scope, int i, int i2, Resolver resolver, int i3, int i4, long j2, ListState state) {
        this.measureScope = scope;
        this.itemCount = i;
        this.spacing = i2;
        this.alignment = resolver;
        this.beforeContentPadding = i3;
        this.afterContentPadding = i4;
        this.visualOffset = j2;
        this.listState = state;
        IntKeyMap emptyMap = IntKeyMaps.empty;
        this.placeablesCache = new IntKeyMap();
        this.itemProvider = itemContentHolder;
        this.itemScope = scope;
        // A height bound of Integer.MAX_VALUE lets each child take any height, while its width
        // stays within the parent's maximum.
        this.childConstraints = ConstraintBuilder.build(0, ConstraintValues.getMaxWidth(j), 0, Integer.MAX_VALUE, 5);
    }

    public final MeasuredItem placeItem(int i, long j) {
        ItemContentHolder itemContentHolder = this.itemProvider;
        Object item = itemContentHolder.getItem(i);
        itemContentHolder.getContentType(i);
        IntKeyMap cache = this.placeablesCache;
        // There are two index-keyed caches: this one holds converted results, and the scope's
        // cache holds subcomposed measurables, so a miss here can still reuse earlier
        // subcomposition.
        List list = (List) cache.get(i);
        if (list == null) {
            ItemMeasureScope scope = this.itemScope;
            ItemContentHolder scopeProvider = scope.itemProvider;
            IntKeyMap measurablesCache = scope.placeablesCache;
            List measurables = (List) measurablesCache.get(i);
            if (measurables == null) {
                Object scopeItem = scopeProvider.getItem(i);
                scopeProvider.getContentType(i);
                Function2 content = scope.contentFactory.getContent(i, scopeItem, null);
                measurables = scope.subcomposeScope.subcompose(scopeItem, content);
                measurablesCache.put(i, measurables);
            }
            int size = measurables.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i2 = 0; i2 < size; i2++) {
                // Results keep the order of the measurables, and the list is stored under index i
                // before use.
                arrayList.add(((ValueAccessor) measurables.get(i2)).toRange(j));
            }
            cache.put(i, arrayList);
            list = arrayList;
        }
        // the last item gets no trailing spacing
        int mainAxisSpacing = i == this.itemCount - 1 ? 0 : this.spacing;
        LayoutDir layoutDirection = this.measureScope.subcomposeScope.getLayoutDirection();
        ItemAnimator itemAnimator = this.listState.itemAnimator;
        return new MeasuredItem(i, list, this.alignment, layoutDirection, this.beforeContentPadding, this.afterContentPadding, mainAxisSpacing, this.visualOffset, item, null, itemAnimator, j);
    }
}
