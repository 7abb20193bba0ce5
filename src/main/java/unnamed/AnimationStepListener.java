/*
 * Animator listener that runs in one of two modes chosen by its constructor. Kind 0 shows a
 * wrapped view when the animation starts and, unless the animation was cancelled, applies a stored
 * visibility when it ends. Kind 1 counts the ends of a group's animators. It forwards the group
 * callback's start once and its end when every animator has ended, then resets so the group can
 * run again.
 */
package unnamed;

import android.view.View;

public final class AnimationStepListener extends AnimatorListenerBase {

    public final Object owner;
    public final int kind;

    /**
     * In kind 0 this holds the visibility to apply at the end; in kind 1 it counts the animators
     * that have ended so far.
     */
    public int index;

    /**
     * In kind 0 a cancel sets this, so the end leaves the view visible; in kind 1 it marks that
     * the group start was already forwarded.
     */
    public boolean finished;

    public AnimationStepListener(final AnimatedView view, final int visibility) {

        super();

        this.owner = view;
        this.kind = 0;

        this.index = visibility;
        this.finished = false;

    }

    public AnimationStepListener(final AnimationGroup group) {

        super();
        this.owner = group;
        this.kind = 1;

        this.finished = false;
        this.index = 0;
    }

    @Override
    public final void onAnimationStart() {

        switch(this.kind) {

            case 0: {

                ((AnimatedView) this.owner).view.setVisibility(View.VISIBLE);

            } break;

            default: {

                if(!this.finished) {

                    this.finished = true;
                    AnimationCallback callback = ((AnimationGroup) this.owner).callback;

                    if(callback != null) {

                        callback.onAnimationStart();

                    }

                }

            }

        }

    }

    @Override
    public void onAnimationCancel() {

        switch(this.kind) {

            case 0: this.finished = true;

        }

    }

    @Override
    public final void onAnimationEnd() {

        switch(this.kind ) {

            case 0: {

                if(!this.finished) {

                    View view = ((AnimatedView) this.owner).view;
                    view.setVisibility(this.index);

                }

            } break;

            case 1: {

                // With 3 animators, the third end makes index 3 and fires the group end; index and
                // the start flag then reset so the group can run again.
                if(++this.index == ((AnimationGroup) this.owner).animators.size()) {

                    AnimationCallback ink = ((AnimationGroup) this.owner).callback;

                    if(ink != null) {

                        ink.onAnimationEnd();

                    }

                    this.index = 0;
                    this.finished = false;
                    ((AnimationGroup) this.owner).running = false;

                }

            }

        }

    }

}
