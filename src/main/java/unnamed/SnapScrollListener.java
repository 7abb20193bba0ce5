/*
 * Calls snapToTargetExistingView once scrolling comes to rest, but only if the list really moved
 * since the last snap.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends ListScrollListener {
    public final SnapAligner snapAligner;
    public boolean scrolled;

    public SnapScrollListener(SnapAligner helper) {
        snapAligner = helper;
        scrolled = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. The flag is cleared first, so a later idle
        // with no movement does not snap again.
        if (newState == 0 && scrolled) {
            scrolled = false;
            snapAligner.snapToTargetExistingView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        scrolled = true;
    }
}
