/*
 * Holds a vector of InputNode children and a NodeBuffer of size 10. dispatchEvent passes the same
 * four arguments to each child's a method. removeEmptyChildren drops every child whose d.b field
 * is zero.
 */
package unnamed;

public class CompositeNodeList {
    public final ElementVector children = new ElementVector(new InputNode[16]);
    public final NodeBuffer buffer = new NodeBuffer(10);

    public boolean dispatchEvent(ChangeMap root, LayoutCoordinates currentBounds,
                                 MenuAnimator animator, boolean event) {
        Object[] elementData = children.a;
        // z becomes true once any child returns true and then stays true, e.g. results false,
        // true, false give true. Every child is still called after a true result, so none is
        // skipped.
        boolean z = false;
        for (int i = 0, size = children.c; i < size; i++) {
            boolean dispatchResult =
            ((InputNode) elementData[i])
            .a(root, currentBounds, animator, event);
            if (dispatchResult || z) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public void removeEmptyChildren(final MenuAnimator selectedItem) {
        final ElementVector list = children;
        // iterate backwards so removals do not shift unvisited entries
        for (int i = list.c - 1; -1 < i; i--) {
            if (((InputNode) list.a[i]).d.b == 0) {
                // Removing index i only moves entries above i, and those were already checked.
                list.k(i);
            }
        }
    }
}
