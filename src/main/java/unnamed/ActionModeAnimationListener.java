/*
 * Relays animation callbacks to an ActionBarContextView: start calls the view's static a and
 * clears cancelled, cancel sets cancelled, and an uncancelled end clears the view's f field and
 * calls b with hideMode.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeAnimationListener implements AnimationCallback {
    public boolean cancelled;
    public int hideMode;
    public final ActionBarContextView view;

    public ActionModeAnimationListener(ActionBarContextView view) {
        this.view = view;
        this.cancelled = false;
    }

    @Override // unnamed.AnimationCallback
    public final void onAnimationStart() {
        ActionBarContextView.a(this.view);
        this.cancelled = false;
    }

    @Override // unnamed.AnimationCallback
    public final void onAnimationCancel() {
        this.cancelled = true;
    }

    @Override // unnamed.AnimationCallback
    public final void onAnimationEnd() {
        // A cancelled run skips the end work entirely.
        if (this.cancelled) {
            return;
        }
        this.view.f = null;
        ActionBarContextView.b(this.view, this.hideMode);
    }
}
