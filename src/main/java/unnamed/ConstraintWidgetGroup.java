/*
 * A widget that holds child widgets in a growable array and hands them, and then their dependents,
 * to a Solver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ConstraintWidgetGroup extends ConstraintWidget {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public void reset() {
    }

    /**
     * Null and the group itself are skipped, but duplicates are not checked. Capacity doubles when
     * the array is full, so the fifth add grows it from 4 to 8.
     */
    public final void add(ConstraintWidget child) {
        if (child != this && child != null) {
            int newSize = this.childCount + 1;
            if (newSize > this.children.length) {
                this.children = Arrays.copyOf(this.children, this.children.length * 2);
            }
            this.children[this.childCount] = child;
            this.childCount = newSize;
        }
    }

    public final void addChildrenToSolver(int direction, Solver dispatcher, ArrayList list) {
        int i = 0;
        while (i < this.childCount) {
            ConstraintWidget child = this.children[i];
            ArrayList widgets = dispatcher.widgets;
            if (!widgets.contains(child)) {
                widgets.add(child);
            }
            ++i;
        }
        // This loop runs after every child is in dispatcher.widgets, so findDependents sees the
        // full set; the contains check keeps each child listed only once.
        for (int j = 0; j < this.childCount; ++j) {
            WidgetUtils.findDependents(this.children[j], direction, list, dispatcher);
        }
    }
}
