/*
 * The base for a tree of view nodes. Subclasses create and bind their own View, and dispatchClear
 * recurses depth-first through the children.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewNode {
    public final ArrayList children = new ArrayList();
    public View view;

    public ViewNode() {
    }

    public abstract View createView();

    public abstract void onBind();

    /**
     * A tap on the node's row runs its onBind.
     */
    public final void onClick() {
        onBind();
    }

    /**
     * The base version only forwards to the children, so a leaf does nothing unless a subclass
     * overrides this.
     */
    public void dispatchClear() {
        ArrayList children = this.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ViewNode node = (ViewNode) children.get(i);
            node.dispatchClear();
        }
    }
}
