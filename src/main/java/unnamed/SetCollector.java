/*
 * Records the measurer's value set against the SessionHandler taken from argument 0: it wraps the
 * set in a TrackedSet, puts it into the measurer's tracker, creating the tracker on first use, and
 * pushes a DisposableEntry for it with -1 onto the measurer's changes.
 */
package unnamed;

import java.util.Set;

public final class SetCollector extends BaseNodeDrawer {

    public static final SetCollector INSTANCE = new SetCollector(0, 1, 1);

    public SetCollector(int i, int i1, int i2){
        super(i, i1, i2);
    }

    @Override  public final void collect(RenderArgs renderArgs, Renderer renderer, ItemHostContext itemHostContext, Measurer measurer, RenderScope2 renderScope2) {
        SessionHandler handler = (SessionHandler)renderArgs.getArgument(0);
        Set set = measurer.values;
        // With no value set, nothing is tracked and nothing is pushed.
        if (set == null) {
            return;
        }

        TrackedSet trackedSet = new TrackedSet(set);
        Tracker recompositionScopeTracker = measurer.tracker;
        if (recompositionScopeTracker == null) {
            long[] emptyBits = BitSetUtils.EMPTY_BITS;
            recompositionScopeTracker = new Tracker();
            measurer.tracker = recompositionScopeTracker;
        }

        recompositionScopeTracker.put(handler, trackedSet);
        measurer.changes.push(new DisposableEntry(trackedSet, -1));
    }
}
