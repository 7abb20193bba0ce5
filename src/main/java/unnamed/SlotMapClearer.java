/*
 * Walks every occupied slot of an open-addressed hash map whose values are lists of tracked items.
 * For each item it cancels the job, clears the job reference, marks the run state stopped and not
 * running, and then calls update. Slots are scanned in groups of eight, with one control byte per
 * slot packed into a long.
 */
package unnamed;

public final class SlotMapClearer extends AbstractCoroutineBase {
  public final OpenHashMap slotMap;

  public SlotMapClearer() {
    OpenHashMap empty = SlotDefaults.EMPTY;
    slotMap = new OpenHashMap();
  }

  @Override
  public final void clear() {
    OpenHashTable slotMap = this.slotMap;
    int[] keys = slotMap.keys;
    Object[] values = slotMap.values;
    long[] controls = slotMap.controls;
    // lastGroup is the index of the final control word that is scanned. A control array shorter
    // than 2 means there is nothing to visit.
    int lastGroup = controls.length - 2;
    if (lastGroup >= 0) {
      int group = 0;
      while (true) {
        long control = controls[group];
        // Only visit groups that contain at least one occupied slot.
        if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
          // This is 8 for every group before lastGroup. For group == lastGroup, ~0 >>> 31 is 1, so
          // it gives 7.
          int slotCount = 8 - (~(group - lastGroup) >>> 31);
          for (int slot = 0; slot < slotCount; slot++) {
            // A low byte below 0x80 marks a full slot. Empty and deleted slots have the high bit
            // set.
            if ((0xffL & control) < 128L) {
              int index = (group << 3) + slot;
              int key = keys[index];
              ElementList list = (MutableElementList) values[index];
              Object[] content = list.content;
              int size = list.size;
              for (int i = 0; i < size; i++) {
                TrackedItem item = (TrackedItem) content[i];
                Cancellable job = item.job;
                if (job != null) {
                  job.cancel();
                }
                item.job = null;
                RunState state = (RunState) item.holder.value;
                state.stopped = true;
                state.running = false;
                state.update();
              }
            }
            // Shifting by 8 brings the next slot's control byte into the low position.
            control >>= 8;
          }
          // A group shorter than 8 is the last group, so the walk ends here.
          if (slotCount != 8) {
            return;
          }
        }
        if (group == lastGroup) {
          return;
        }
        group++;
      }
    }
  }
}
