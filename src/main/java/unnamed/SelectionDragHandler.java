/*
 * Drives a drag that changes the text selection held by an rs3 manager. start records the pointer
 * position and either anchors a range on the laid-out text or places a collapsed cursor when the
 * press is off it. seek receives movement deltas, accumulates them and recomputes the range.
 * onStop and onCancel both finish through endDrag, which picks cursor or selection mode, updates
 * three flags on the layout holder and may restore the range from the start. restoreOnEnd,
 * adjustment and lastRange carry state between these calls, while manager.o holds the range fixed
 * at start.
 */
package unnamed;

import java.util.Objects;

public final class SelectionDragHandler implements PlaybackController {
    public final rs3 manager;
    /**
     * Adjustment passed to start; seek uses it while the drag began on text, and endDrag resets it
     * to DEFAULT.
     */
    public s93 adjustment;
    /**
     * Stays true until a drag yields a range different from the starting one or starts off the
     * text; while true, endDrag puts back manager.o.
     */
    public boolean restoreOnEnd;
    /**
     * Most recent range computed by start or seek; endDrag prefers it over the manager's current
     * range.
     */
    public hu3 lastRange;
    
    public SelectionDragHandler(final rs3 manager) {
        super();
        this.manager = manager;
        this.restoreOnEnd = true;
        this.adjustment = SelectionAdjustments.DEFAULT;
    }
    
    @Override
    public void onStop() {
        this.endDrag();
    }
    
    /**
     * resume and pause do nothing; only stop and cancel end the drag.
     */
    @Override
    public void resume() {
    }
    
    @Override
    public void onCancel() {
        this.endDrag();
    }
    
    /**
     * n is a movement delta, not a position: EventArgs.plus folds it into the running total
     * manager.p, and the current pointer is manager.n, the start point, plus that total.
     */
    @Override
    public void seek(final long n) {
        final rs3 manager = this.manager;
        if (manager.i()) {
            // Empty text returns before the delta is recorded or u(false) runs.
            if (manager.l().a.b.length() == 0) {
                return;
            }
            manager.p = EventArgs.plus(manager.p, n);
            final hs1 d_2 = manager.d_2;
            if (d_2 != null) {
                final xt3 d3 = d_2.d();
                if (d3 != null) {
                    final long e = EventArgs.plus(manager.n, manager.p);
                    manager.p(new EventArgs(e));
                    // Only a drag that began off the text, with manager.o null, checks whether the
                    // pointer is now off the laid-out text; outsideText stays false otherwise.
                    boolean outsideText = false;
                    if (manager.o == null) {
                        final EventArgs g = manager.g();
                        Objects.requireNonNull(g);
                        outsideText = !d3.c(g.packedValue);
                    }
                    final long v;
                    if (outsideText) {
                        final int a = manager.b.map(d3.b(manager.n, true));
                        final OffsetMapper b2 = manager.b;
                        final EventArgs g2 = manager.g();
                        Objects.requireNonNull(g2);
                        s93 selectionAdjustment;
                        // The adjustment is chosen by offset: DEFAULT when the start and current
                        // points map to the same offset, ALTERNATE when they differ.
                        if (a == b2.map(d3.b(g2.packedValue, true))) {
                            selectionAdjustment = SelectionAdjustments.DEFAULT;
                        }
                        else {
                            selectionAdjustment = SelectionAdjustments.ALTERNATE;
                        }
                        final at3 l = manager.l();
                        final EventArgs g3 = manager.g();
                        Objects.requireNonNull(g3);
                        v = manager.v(l, g3.packedValue, false, false, selectionAdjustment, true, new EditOperation(9));
                    }
                    else {
                        // The start offset comes from the anchored range when one exists,
                        // otherwise from the start point.
                        final hu3 o = manager.o;
                        // the range start is kept in the upper 32 bits
                        final int b = o != null ? (int) (o.a >> 32) : d3.b(manager.n, false);
                        final EventArgs g4 = manager.g();
                        Objects.requireNonNull(g4);
                        final int current = d3.b(g4.packedValue, false);
                        // A drag without an anchored range that is still at its starting offset
                        // changes nothing and also skips u(false).
                        if (manager.o == null && b == current) {
                            return;
                        }
                        final at3 l2 = manager.l();
                        final EventArgs g5 = manager.g();
                        Objects.requireNonNull(g5);
                        v = manager.v(l2, g5.packedValue, false, false, this.adjustment, true, new EditOperation(9));
                    }
                    this.lastRange = new hu3(v);
                    // Any range that hu3.a finds different from manager.o stops endDrag from
                    // restoring the start range.
                    if (!hu3.a(v, manager.o)) {
                        this.restoreOnEnd = false;
                    }
                }
            }
            manager.u(false);
        }
    }
    
    /**
     * Clears the dragged handle and the pointer, then decides the mode from lastRange or, when no
     * range was computed, from the current value's range: hu3.c true gives Cursor mode, false
     * gives Selection mode.
     */
    public void endDrag() {
        final rs3 manager = this.manager;
        manager.q(null);
        manager.p(null);
        this.adjustment = SelectionAdjustments.DEFAULT;
        manager.u(true);
        final hu3 lastRange = this.lastRange;
        final boolean c = hu3.c(lastRange != null ? lastRange.a : manager.l().b);
        manager.r(c ? SelectionMode.Cursor : SelectionMode.Selection);
        final hs1 d_2 = manager.d_2;
        if (d_2 != null) {
            // Of the three flags, m and n can become true only in Selection mode and o only in
            // Cursor mode, each also needing the handle check; manager.d_2 is read again before
            // each write.
            final boolean paste = !c && TextFieldDelegateUtils.isHandleVisible(manager, true);
            d_2.m.setValue(paste);
        }
        final hs1 d_3 = manager.d_2;
        if (d_3 != null) {
            final boolean cut = !c && TextFieldDelegateUtils.isHandleVisible(manager, false);
            d_3.n.setValue(cut);
        }
        final hs1 d_4 = manager.d_2;
        if (d_4 != null) {
            final boolean selectAll = c && TextFieldDelegateUtils.isHandleVisible(manager, true);
            d_4.o.setValue(selectAll);
        }
        // The restore runs before manager.o is cleared, since n receives manager.o itself.
        if (this.restoreOnEnd) {
            manager.n(manager.o);
        }
        manager.o = null;
    }
    
    @Override
    public void pause() {
    }
    
    /**
     * Ignored unless manager.i() is true and no handle is already being dragged. A press on
     * laid-out text computes a range with manager.v from n and stores it as both manager.o and
     * lastRange. Otherwise the mapped offset becomes a collapsed range, e.g. offset 7 packed as
     * (7, 7), which is sent through manager.c and kept in manager.v.
     */
    @Override
    public void start(final long n, final s93 adjustment) {
        xt3 d = null;
        final rs3 manager = this.manager;
        if (manager.i()) {
            if (manager.q.getValue() == null) {
                manager.q(SelectionHandle.SelectionEnd);
                manager.s = -1;
                this.restoreOnEnd = true;
                this.adjustment = adjustment;
                manager.m();
                final hs1 d_2 = manager.d_2;
                if (d_2 != null && (d = d_2.d()) != null && d.c(n)) {
                    // With empty text the handle is already set and m() has run, but mode, n and p
                    // are left unchanged.
                    if (manager.l().a.b.length() == 0) {
                        return;
                    }
                    manager.e(false);
                    final long v = manager.v(at3.a(manager.l(), null, hu3.b, 5), n, true, false, this.adjustment, true, new EditOperation(0));
                    manager.o = new hu3(v);
                    this.lastRange = new hu3(v);
                }
                else {
                    final hs1 d_3 = manager.d_2;
                    if (d_3 != null) {
                        final xt3 d4 = d_3.d();
                        if (d4 != null) {
                            final int b = d4.b(n, true);
                            final int a = manager.b.map(b);
                            final at3 b2 = rs3.b(manager.l().a, FeatureFlags.pack(a, a));
                            manager.e(false);
                            final FeedbackPerformer j = manager.j;
                            if (j != null) {
                                ((ViewFeedbackPerformer) j).perform(0);
                            }
                            manager.c.invoke(b2);
                            final long b3 = b2.b;
                            manager.v = new hu3(b3);
                        }
                    }
                    // A press off the text never has its start range restored at the end.
                    this.restoreOnEnd = false;
                }
                manager.r(SelectionMode.None);
                // n becomes the fixed start that seek adds deltas to, and p restarts at zero.
                manager.n = n;
                manager.p(new EventArgs(n));
                manager.p = 0L;
            }
        }
    }
}
