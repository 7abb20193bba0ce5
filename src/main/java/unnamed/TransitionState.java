/*
 * Per-transition state: two boolean state holders fixed at true and false, progress from 0, a
 * timestamp from 0, scale from 1, two labels derived from the name, and four time fields.
 */
package unnamed;

public final class TransitionState {
    public final StateHolder enabled = RuntimeHelpers.R(Boolean.TRUE);
    public final StateHolder disabled = RuntimeHelpers.R(Boolean.FALSE);
    public final FloatCell progress = new FloatCell(0.0F);
    public final LongCell timestamp = new LongCell(0L);
    public final FloatCell scale = new FloatCell(1.0F);
    public final NamedValue sourceLabel;
    public final NamedValue targetLabel;
    public long startOffset;
    public long lastEventTime;
    public long endOffset;
    public long pendingTime;

    public TransitionState(String name) {
        // e.g. the name "fade" gives the labels "fade source" and "fade target"; a null name
        // throws NullPointerException on concat.
        this.sourceLabel = new NamedValue(name.concat(" source"));

        this.targetLabel = new NamedValue(name.concat(" target"));

        // The four time fields start at -1, unlike timestamp, which starts at 0.
        this.startOffset = -1L;

        this.endOffset = -1L;

        this.lastEventTime = -1L;

        this.pendingTime = -1L;
    }

}
