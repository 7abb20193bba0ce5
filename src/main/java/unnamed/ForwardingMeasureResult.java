/*
 * A measure result that reads width, height, listener and properties from the source surface and
 * sends invalidate to the target. During invalidate it updates the layout owner's counts. Kind 0
 * stores count as retainedCount, invalidates the target, prunes tracker entries whose keys are not
 * among the first retainedCount slots, then applies pendingCount. Other kinds store count as
 * pendingCount, invalidate the target, and apply it only when the owner's root has no parent.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ForwardingMeasureResult implements SizedSurface {
    public final int kind;
    public final LayoutOwner owner;
    public final int count;
    public final SizedSurface target;
    public final SizedSurface source;

    /**
     * The first parameter becomes source and the fourth becomes target.
     */
    public ForwardingMeasureResult(SizedSurface sizedSurface, LayoutOwner layoutOwner, int i, SizedSurface sizedSurface2, int i2) {
        this.kind = i2;
        this.owner = layoutOwner;
        this.count = i;
        this.target = sizedSurface2;
        this.source = sizedSurface;
    }

    @Override
    public final int getHeight() {
        // Both kinds read the height from source.
        int i = this.kind;
        SizedSurface sizedSurface = this.source;
        switch (i) {
            case 0:
                return sizedSurface.getHeight();
            default:
                return sizedSurface.getHeight();
        }
    }

    @Override
    public final Function1 getListener() {
        int i = this.kind;
        SizedSurface sizedSurface = this.source;
        switch (i) {
            case 0:
                return sizedSurface.getListener();
            default:
                return sizedSurface.getListener();
        }
    }

    @Override
    public final Map getProperties() {
        return this.source.getProperties();
    }

    @Override
    public final int getWidth() {
        int i = this.kind;
        SizedSurface sizedSurface = this.source;
        switch (i) {
            case 0:
                return sizedSurface.getWidth();
            default:
                return sizedSurface.getWidth();
        }
    }

    @Override
    public final void invalidate() {
        int i = this.kind;
        SizedSurface sizedSurface = this.target;
        switch (i) {
            case 0:
                int i2 = this.count;
                LayoutOwner layoutOwner = this.owner;
                // retainedCount has to be set before the scan, which uses it as the cut-off index.
                layoutOwner.retainedCount = i2;
                sizedSurface.invalidate();
                ObjectList objectList = layoutOwner.slots;
                Tracker tracker = layoutOwner.tracker;
                long[] jArr = tracker.metadata;
                // The scan covers metadata words 0 through length - 2. Each word holds eight
                // one-byte control entries.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i3 = 0;
                    // walk each group of 8 control bytes and visit the occupied slots
                    while (true) {
                        long j = jArr[i3];
                        // If every byte has its high bit set and its low bit clear, none can pass
                        // the below-128 test, so the whole word is skipped.
                        if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                            // This gives 8 bytes for every word except the last one scanned, which
                            // gives 7. For example, with length 3, words 0–2 check 8 bytes and
                            // word 3 checks 7.
                            int i4 = 8 - (~(i3 - length) >>> 31);
                            for (int i5 = 0; i5 < i4; i5++) {
                                if ((0xffL & j) < 128L) {
                                    // The slot index is word × 8 + byte, so word 2, byte 5 maps to
                                    // entry 21 in the keys and values arrays.
                                    int i6 = (i3 << 3) + i5;
                                    Object obj = tracker.keys[i6];
                                    TaskScheduler taskScheduler = (TaskScheduler) tracker.values[i6];
                                    int i7 = objectList.indexOf(obj);
                                    // An entry is kept only if its key is in the list at an index
                                    // below retainedCount. Otherwise its list cell is overwritten
                                    // with REMOVED, its scheduler is cancelled if the key was
                                    // active, and the tracker entry is removed.
                                    if (i7 < 0 || i7 >= layoutOwner.retainedCount) {
                                        if (i7 >= 0) {
                                            Object removed = BuildersKt.REMOVED;
                                            Object[] objArr = objectList.content;
                                            Object obj2 = objArr[i7];
                                            objArr[i7] = removed;
                                        }
                                        if (layoutOwner.activeKeys.remove(obj)) {
                                            taskScheduler.cancel();
                                        }
                                        tracker.removeValueAt(i6);
                                    }
                                }
                                // Shifting right by 8 brings the next control byte into the low
                                // bits.
                                j >>= 8;
                            }
                            // Only the last word has fewer than 8 bytes, so breaking here ends the
                            // scan.
                            if (i4 != 8) {
                                break;
                            }
                        }
                        if (i3 == length) {
                            break;
                        }
                        i3++;
                    }
                }
                // pendingCount is applied only after pruning, so it operates on the reduced
                // tracker.
                layoutOwner.applyCount(layoutOwner.pendingCount);
                return;
            default:
                this.owner.pendingCount = this.count;
                sizedSurface.invalidate();
                // A root without a parent applies the pending count immediately. Otherwise it
                // stays pending for a later apply.
                if (this.owner.root.parent == null) {
                    this.owner.applyCount(this.owner.pendingCount);
                }
                return;
        }
    }
}
