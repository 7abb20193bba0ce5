/*
 * Wraps one animation so that the parent's view transition for the view ends only after the
 * animation has finished and a further frame has been drawn. Each getTransformation call sets
 * needsPost. run(), first posted from the constructor, reposts itself while frames keep arriving.
 * It ends the transition once the animation is done, or once a post passes with no frame in
 * between.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionAnimationSet
        extends AnimationSet
        implements Runnable
{
    public final ViewGroup parent;
    public final View view;
    public boolean animationEnded;
    public boolean transitionEnded;
    public boolean needsPost = true;

    public ViewTransitionAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.parent = viewGroup;
        this.view = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override
    public final boolean getTransformation(long currentTimeMillis, Transformation transformation) {
        needsPost = true;
        // After the wrapped animation ends, this keeps returning true until run() ends the
        // transition, so the view is still drawn.
        if (animationEnded) {
            return !transitionEnded;
        }
        if (!super.getTransformation(currentTimeMillis, transformation)) {
            animationEnded = true;
            // run() then executes after the next draw, sees animationEnded and ends the
            // transition.
            OnNextDrawListener.runOnNextDraw(parent, this);
        }
        return true;
    }

    @Override
    public final void run() {
        // A post with no frame since the previous one ends the transition even if the animation
        // has not finished.
        if (!animationEnded && needsPost) {
            needsPost = false;
            parent.post(this);
            return;
        }
        parent.endViewTransition(view);
        transitionEnded = true;
    }

    @Override
    public final boolean getTransformation(long currentTimeMillis, Transformation transformation, float view) {
        needsPost = true;
        if (animationEnded) {
            return !transitionEnded;
        }
        if (!super.getTransformation(currentTimeMillis, transformation, view)) {
            animationEnded = true;
            OnNextDrawListener.runOnNextDraw(parent, this);
        }
        return true;
    }
}
