/*
 * Gives fixed answers: it always allows scrolling, is never hidden or invalid, and does nothing
 * when attached.
 */
package unnamed;

public final class DisabledNode extends BaseController implements NodeBehavior {
    @Override
    public final boolean canScroll() {
        return true;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final boolean isInvalid() {
        return false;
    }

    @Override
    public final void onAttach(NodeProperties intervalContent) {
    }
}
