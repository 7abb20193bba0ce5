/*
 * Runs an action once, just before the view's next draw, and then removes itself; runOnNextDraw
 * registers one instance both as a pre-draw listener and as an attach-state listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnNextDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener, android.view.View.OnAttachStateChangeListener{
    private final Runnable action;
    private final View view;
    /**
     * Refreshed on each attach, because a view's ViewTreeObserver can be replaced and the old one
     * then stops being alive.
     */
    public ViewTreeObserver observer;

    public OnNextDrawListener(View view, Runnable runnable){
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    /**
     * A null view goes to NullChecks.fail and nothing is registered.
     */
    public static void runOnNextDraw(View view, Runnable runnable){
        if (view != null) {
            OnNextDrawListener onNextDrawListener = new OnNextDrawListener(view, runnable);
            view.getViewTreeObserver().addOnPreDrawListener(onNextDrawListener);
            view.addOnAttachStateChangeListener(onNextDrawListener);

        } else {
            NullChecks.fail("view == null");
        }
    }

    @Override
    public final boolean onPreDraw() {
        // If the stored observer is no longer alive, removal goes through the view's current
        // observer instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    /**
     * Detaching before any draw removes both registrations, so the action never runs.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        this.view.removeOnAttachStateChangeListener(this);
    }

}
