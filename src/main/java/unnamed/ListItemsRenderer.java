/*
 * Inserts a run of items into the target at consecutive positions, starting at an index taken from
 * the renderer's arguments.
 */
package unnamed;

import java.util.List;

public final class ListItemsRenderer extends BaseNodeDrawer {
    public static final ListItemsRenderer INSTANCE = new ListItemsRenderer(0, 2, 1);

    @Override
    public final void invoke(Renderer renderer, LazyLayoutMeasureScope2 target, SlotEditor slots, RememberTracker tracker, ErrorContext errorContext) {
        // Argument 0 holds the start index, argument 1 the items to insert
        int i = ((IntRef) renderer.getArg(0)).element;
        List list = (List) renderer.getArg(1);
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            Object obj2 = list.get(i2);
            // Example: a start of 4 with three items places them at 4, 5 and 6; each item is
            // inserted and then set at the same index.
            int i3 = i + i2;
            target.insertItem(i3, obj2);
            target.setItem(i3, obj2);
        }
    }

    public ListItemsRenderer(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
