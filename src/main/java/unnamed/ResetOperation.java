/*
 * Operation with opcode 3 and no int or object arguments. It fails if an insert is in progress,
 * then rebuilds marks and rewinds the group and slot cursors to the start.
 */
package unnamed;

public final class ResetOperation extends BaseNodeDrawer {
    public static final ResetOperation DEFAULT;

    static {
        // A single shared instance, since the operation carries no arguments.
        DEFAULT = new ResetOperation(0, 0, 3);
    }

    @Override
    public final void reset(final RenderArgs renderArgs, final Renderer renderer, final ItemHostContext itemHostContext, final Measurer measurer, final RenderScope2 renderScope) {
        if (itemHostContext.insertCount != 0) {
            RuntimeErrors.fail("Cannot reset when inserting");
        }
        itemHostContext.recalculateMarks();
        itemHostContext.currentGroup = 0;
        // The end excludes the gap: a capacity of 32 with a gap of 10 gives 22.
        itemHostContext.currentGroupEnd = itemHostContext.capacity() - itemHostContext.groupGapLength;
        itemHostContext.currentSlot = 0;
        itemHostContext.currentSlotEnd = 0;
        itemHostContext.nodeCount = 0;
    }

    public ResetOperation(int intCount, int objectCount, int opcode) {
        super(intCount, objectCount, opcode);
    }
}
