/*
 * Appends one value to the slot area of the group that an anchor points to, then puts the
 * context's insert and current positions back where they were, shifted by one when the new slot
 * lands before them. A DisposableEntry value is first added to the measurer's entries and released
 * from its owners, before the nesting check runs.
 */
package unnamed;

public final class AppendSlotOp extends BaseNodeDrawer {

    public static final AppendSlotOp instance = new AppendSlotOp(0, 2, 1);

    public AppendSlotOp(int action, int argIndex, int escape) {
        super(action, argIndex, escape);
    }

    @Override
    public final void apply(
            RenderArgs renderArgs,
            Renderer renderer,
            ItemHostContext itemHostContext,
            Measurer measurer,
            RenderScope2 renderScope2
    ) {
        Watcher anchor = (Watcher) renderArgs.get(0);
        Object value = renderArgs.get(1);
        if (value instanceof DisposableEntry) {
            DisposableEntry disposableEntry = (DisposableEntry) value;
            measurer.entries.add(disposableEntry);
            measurer.owners.release(disposableEntry);
        }
        if (itemHostContext.nestedDepth != 0) {
            Assertions.fail("Can only append a slot if not current inserting");
        }
        int insertIndex = itemHostContext.insertIndex;
        int currentIndex = itemHostContext.currentIndex;
        int groupIndex = itemHostContext.indexOf(anchor);
        int[] groups = itemHostContext.groups;
        // endOfGroup is read from the data index of groupIndex + 1, so the new slot goes after the
        // last slot of the anchor's group.
        int endOfGroup = itemHostContext.endOfGroup(itemHostContext.dataIndexOf(groupIndex + 1), groups);
        // Both positions are moved to endOfGroup before insertSlots so the single new slot opens
        // there; the saved values are written back afterwards.
        itemHostContext.insertIndex = endOfGroup;
        itemHostContext.currentIndex = endOfGroup;
        itemHostContext.insertSlots(1, groupIndex);
        // the saved positions shift when the new slot lands before them
        if (insertIndex >= endOfGroup) {
            // For example, with endOfGroup 5 and a saved insertIndex of 7, the new slot moves it
            // to 8, while a saved index of 3 stays put.
            insertIndex++;
            currentIndex++;
        }
        itemHostContext.slots[endOfGroup] = value;
        itemHostContext.insertIndex = insertIndex;
        itemHostContext.currentIndex = currentIndex;
    }
}
