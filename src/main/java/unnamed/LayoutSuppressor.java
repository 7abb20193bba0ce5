/*
 * Turns layout suppression of a scene root off or on as a transition is cancelled, paused, resumed
 * or ended, and detaches itself at the end.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutSuppressor extends TransitionListener {
    public boolean cancelled = false;
    public final ViewGroup sceneRoot;

    public LayoutSuppressor(ViewGroup s) {
        this.sceneRoot = s;
    }

    @Override
    public final void onTransitionCancel(RequestMetadata requestMetadata) {
        TextFieldDelegateUtils.suppressLayout(sceneRoot, false);
        this.cancelled = true;
    }

    @Override
    public final void onTransitionEnd(RequestMetadata requestMetadata) {
        // After a cancel the root has already been unsuppressed, so the end skips doing it again;
        // the listener is removed either way.
        if (!this.cancelled) {
            TextFieldDelegateUtils.suppressLayout(sceneRoot, false);
        }
        requestMetadata.removeListener(this);
    }

    @Override
    public final void onTransitionPause(RequestMetadata requestMetadata) {
        TextFieldDelegateUtils.suppressLayout(this.sceneRoot, false);
    }

    @Override
    public final void onTransitionResume(RequestMetadata requestMetadata) {
        TextFieldDelegateUtils.suppressLayout(this.sceneRoot, true);
    }
}
