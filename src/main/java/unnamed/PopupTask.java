/*
 * A Runnable for a WindowDelegate whose kind picks one of two jobs. Kind 0 runs pending panel menu
 * invalidations and clears the pending state. Every other kind shows the mode popup and makes the
 * mode view visible, fading it in only when the sub-decor is installed and already laid out.
 */
package unnamed;

import android.view.View;

public final class PopupTask implements Runnable {

    public final int kind;

    public PopupTask(WindowDelegate viewHelper_,int i_) {
        this.kind = i_;
        this.host = viewHelper_;
    }

    public final WindowDelegate host;
    @Override
    public final void run() {
        int i = this.kind;
        WindowDelegate viewHelper_ = this.host;

        switch (i) {
            default: {
                // Any earlier fade is cancelled first, so it cannot overwrite the alpha set below.
                viewHelper_.modePopup.showAtLocation(viewHelper_.modeView, 55, 0, 0);
                ViewFadeAnimator animation2 = viewHelper_.fadeAnimator;
                if (animation2 != null) {
                    animation2.cancel();
                }
                // Without an installed sub-decor that has been laid out, the view is shown fully
                // opaque at once, with no animation.
                if (!viewHelper_.subDecorInstalled || viewHelper_.subDecor == null) {
                    viewHelper_.modeView.setAlpha(1.0f);
                    viewHelper_.modeView.setVisibility(View.VISIBLE);
                    return;
                }
                if (!viewHelper_.subDecor.isLaidOut()) {
                    viewHelper_.modeView.setAlpha(1.0f);
                    viewHelper_.modeView.setVisibility(View.VISIBLE);
                    return;
                }
                // Starts fully transparent and animates alpha to 1. The animator is kept in
                // fadeAnimator so a later run can cancel it, and the listener is PopupFadeListener
                // case 0 on this task.
                viewHelper_.modeView.setAlpha(0.0f);
                ViewFadeAnimator viewPropertyAnimatorCompat2 = ViewTagStore.animate(viewHelper_.modeView);
                viewPropertyAnimatorCompat2.alpha(1.0f);
                viewHelper_.fadeAnimator = viewPropertyAnimatorCompat2;
                ViewFadeAnimator animation = viewHelper_.fadeAnimator;
                animation.setListener(new PopupFadeListener(this, 0));
                return;
            }

            case 0: {
                // Bit 1 triggers feature 0 and bit 4096 triggers feature 108; both can run in the
                // same pass.
                if ((viewHelper_.invalidatePanelFeatures & 1) != 0) {
                    viewHelper_.doInvalidatePanelMenu(0);
                }
                if ((viewHelper_.invalidatePanelFeatures & 4096) != 0) {
                    viewHelper_.doInvalidatePanelMenu(108);
                }
                // Both fields are reset after the pass, so the next request starts from an empty
                // feature mask.
                viewHelper_.invalidatePending = false;
                viewHelper_.invalidatePanelFeatures = 0;
                return;
            }
        }

    }
}
