/*
 * Layout parameters for CoordinatorLayout children, adding gravity, anchor, keyline, inset-edge
 * settings and an attached Behavior to the base margins. The XML constructor reads these values
 * from StyleableArrays.LAYOUT_ATTRS and builds the behavior from a name through
 * CoordinatorLayout.parseBehavior. setBehavior swaps behaviors while keeping the attach and detach
 * callbacks paired. didBlockInteraction reports the touch and nested block flags, which nothing in
 * this class sets.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public boolean didAcceptNestedScroll;
    public boolean didBlockInteractionNested;
    public boolean didBlockInteractionTouch;
    public int dodgeInsetEdges;
    public View dependencyView;
    public View anchorView;
    public int anchorGravity;
    public int anchorId;
    public int anchorGravityUnused;
    public int insetEdgeUnused;
    /**
     * Final and allocated in every constructor, so it is never null; insetsRect is the separate
     * nullable field that setBehavior clears.
     */
    public final Rect insetsRectValue;
    public Object insetsRect;
    public int gravity;
    public int keyline;
    public Behavior behavior;
    public boolean behaviorResolved;
    public boolean insetsSet;

    public int insetEdge;


    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        // -1 marks no keyline and no anchor id; every constructor sets these defaults before any
        // attribute is read.
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRectValue = new Rect();
        // Indexes 0 to 6 of the styleable array are read as gravity, anchor id, anchor gravity,
        // behavior, dodge edges, inset edge and keyline. Each one falls back to the default above
        // when absent.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableArrays.LAYOUT_ATTRS);
        this.gravity = array.getInteger(0, 0);
        this.anchorId = array.getResourceId(1, -1);
        this.anchorGravity = array.getInteger(2, 0);
        this.keyline = array.getInteger(6, -1);
        this.insetEdge = array.getInt(5, 0);
        this.dodgeInsetEdges = array.getInt(4, 0);
        // behaviorResolved is true whenever the attribute exists, even if parseBehavior returns
        // null.
        this.behaviorResolved = array.hasValue(3);
        if(this.behaviorResolved) {
            String behaviorName = array.getString(3);
            this.behavior = CoordinatorLayout.parseBehavior(context, attrs, behaviorName);
        }

        array.recycle();
        // onAttachedToLayoutParams runs only when a behavior was parsed, and only after the
        // TypedArray has been recycled.
        Behavior current = this.behavior;
        if(current != null) {
            current.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Type 0 returns the touch flag, type 1 returns the nested flag, and any other type returns
     * false.
     */
    public final boolean didBlockInteraction(int type) {
        boolean result = true;
        if(type != 0) {
            if(type != 1) {
                result = false;
            }
            else {
                result = this.didBlockInteractionNested;
            }

            return result;
        }

        return this.didBlockInteractionTouch;
    }

    /**
     * Passing the current behavior does nothing. Otherwise the old behavior is detached before the
     * field changes, the new one is attached afterwards, and insetsRect is reset. Passing null
     * detaches the old behavior and marks the params resolved with no behavior.
     */
    public final void setBehavior(Behavior behavior) {
        Behavior current = this.behavior;
        if(current != behavior) {
            if(current != null) {
                current.onDetachedFromLayoutParams();
            }

            this.behavior = behavior;
            this.insetsRect = null;
            this.behaviorResolved = true;
            if(behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    /**
     * Both dimensions are -2 (WRAP_CONTENT), and there is no behavior.
     */
    public CoordinatorLayoutParams() {
        super(-2, -2);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRectValue = new Rect();
    }

    /**
     * Only the size and margin values of source carry over; its gravity, anchor, keyline and
     * behavior are not copied and start at the defaults.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        super(((ViewGroup.MarginLayoutParams)source));
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRectValue = new Rect();
    }

    /**
     * Only width and height carry over from plain LayoutParams; the margins and all coordinator
     * fields start at their defaults.
     */
    public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRectValue = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRectValue = new Rect();
    }
}
