/*
 * Animator listener for one list item's move. Whether the move is cancelled or ends, the view
 * loses its offsets and the item animator's bookkeeping is updated.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewPropertyAnimator animation;
    public final ListItemAnimator itemAnimator;
    public final androidx.recyclerview.widget.o holder;
    public final int deltaX;
    public final int deltaY;

    public ItemAnimatorListener(ListItemAnimator itemAnimator, androidx.recyclerview.widget.o holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes the move shifted are reset to zero.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching the listener keeps this ViewPropertyAnimator from calling back here if it is
        // reused.
        animation.setListener(null);
        itemAnimator.onMoveFinished(holder);
        // The holder is removed before finishIfIdle, so that check no longer sees this move as
        // running.
        itemAnimator.moveAnimations.remove(holder);
        itemAnimator.finishIfIdle();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // nothing to do when the move starts
    }
}
