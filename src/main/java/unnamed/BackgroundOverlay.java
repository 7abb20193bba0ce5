/*
 * Creates a hidden overlay view for a parent ViewGroup, starting from the DEFAULT state and the
 * parent's solid background color, and wires two listeners onto it. The overlay goes in as the
 * parent's first child, unless some child's attach state differs from the parent's, in which case
 * insertion is left to a listener on that child.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class BackgroundOverlay {
    public final ArrayList callbacks;
    public MenuView currentState;
    public MenuView lastState;
    public int backgroundColor;
    public final ColorBackgroundView overlayView;

    public BackgroundOverlay(ViewGroup parent)
    {
        super();
        this.callbacks = new ArrayList();
        this.currentState = MenuView.DEFAULT;
        this.lastState = this.currentState;
        Drawable background = parent.getBackground();
        // Only a ColorDrawable background yields a color; any other drawable, or none, leaves 0.
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        this.overlayView = new ColorBackgroundView(this, parent.getContext(), parent);
        // 8 is View.GONE, so the overlay takes no space until it is shown.
        this.overlayView.setVisibility(8);
        this.overlayView.setWillNotDraw(true);
        ItemClickListener2 listener = new ItemClickListener2(this, 21);
        WeakHashMap viewMap = ViewCompatState.viewMap;
        ViewCompatHelper.attachListener(this.overlayView, listener);
        ViewGroupHelper.attachCallback(this.overlayView, new OverlayListener(this));
        // Last child whose attach state differs from the parent's, if any
        View pendingChild = null;
        int index = (parent.getChildCount() - 1);
        while (index >= 0) {
            View child = parent.getChildAt(index);
            if (child.isAttachedToWindow() != parent.isAttachedToWindow()) {
                pendingChild = child;
                break;
            }
            index += -1;
        }
        if (pendingChild == null) {
            // Index 0 puts the overlay beneath every existing child in drawing order.
            parent.addView(this.overlayView, 0);
        } else {
            // Instead of adding now, a listener on the mismatched child gets the parent and the
            // overlay.
            pendingChild.addOnAttachStateChangeListener(new AttachStateListener(0, parent, this.overlayView));
        }
    }
}
