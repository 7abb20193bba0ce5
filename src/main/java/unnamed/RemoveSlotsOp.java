/*
 * Removes the last count slots of the current group, where count is the first render argument.
 * Each slot being removed that holds a DisposableEntry is handed to the measurer for disposal, and
 * each SessionHandler is reset, before the slots are cut from the group. The insert index then
 * moves back by count when it lies at or past the group's slot start.
 */
package unnamed;

public final class RemoveSlotsOp extends BaseNodeDrawer {

    public static final RemoveSlotsOp instance = new RemoveSlotsOp(1, 0, 2);

    public RemoveSlotsOp(int action, int argIndex, int escape) {
        super(action, argIndex, escape);
    }

    @Override
    public final void apply(RenderArgs renderArgs, Renderer renderer, ItemHostContext itemHostContext, Measurer measurer, RenderScope2 renderScope2) {
        int intValue = renderArgs.getInt(0);

        int currentGroup = itemHostContext.currentGroup;
        int dataIndexOf = itemHostContext.dataIndexOf(currentGroup);
        int[] groups = itemHostContext.groups;
        int startOf = itemHostContext.startOf(dataIndexOf, groups);
        int dataIndexOf2 = itemHostContext.dataIndexOf(currentGroup + 1);
        int[] groups2 = itemHostContext.groups;
        int endOfGroup = itemHostContext.endOfGroup(dataIndexOf2, groups2);
        // The loop starts at the later of the group's slot start and endOfGroup minus count; with
        // start 10, end 15 and count 3 it visits 12, 13 and 14, and with count 8 it visits 10 to
        // 14.
        for (int max = Math.max(startOf, endOfGroup - intValue); max < endOfGroup; max++) {
            // Positions are mapped through slotIndex before indexing the slots array.
            Object obj = itemHostContext.slots[itemHostContext.slotIndex(max)];
            if (obj instanceof DisposableEntry) {
                measurer.dispose((DisposableEntry) obj);
            } else if (obj instanceof SessionHandler) {
                ((SessionHandler) obj).reset();
            }
        }
        if (intValue <= 0) {
            Assertions.fail("Check failed");
        }
        // The group bounds are read again for the removal itself.
        int i = itemHostContext.currentGroup;
        int dataIndexOf3 = itemHostContext.dataIndexOf(i);
        int[] iArr = itemHostContext.groups;
        int startOf2 = itemHostContext.startOf(dataIndexOf3, iArr);
        int dataIndexOf4 = itemHostContext.dataIndexOf(i + 1);
        int[] iArr2 = itemHostContext.groups;
        // This is the first slot to remove, and it may not fall before the group's slot start.
        int dataIndexOf5 = itemHostContext.endOfGroup(dataIndexOf4, iArr2) - intValue;
        if (dataIndexOf5 < startOf2) {
            Assertions.fail("Check failed");
        }
        itemHostContext.removeGroups(dataIndexOf5, intValue, i);
        int i2 = itemHostContext.insertIndex;
        // For example, a slot start of 10, count 3 and insertIndex 20 give 17, while an
        // insertIndex of 8 is left alone.
        if (i2 >= startOf2) {
            itemHostContext.insertIndex = i2 - intValue;
        }
    }
}
