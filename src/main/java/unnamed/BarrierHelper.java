/*
 * A constraint helper that keeps a barrier type and forwards margin and gone-widget settings to a
 * params object. updateBarrier resolves the stored type against a boolean before writing it onto
 * the widget.
 */
package unnamed;

import android.content.Context;

public final class BarrierHelper extends ConstraintHelperBase {
    public int barrierType;
    /**
     * Every margin and gone-widget accessor reads or writes this object, so it has to be assigned
     * before any of them is called.
     */
    public ConstraintWidgetParams params;

    public BarrierHelper(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return this.params.allowsGoneWidget;
    }

    public int getMargin() {
        return this.params.margin;
    }

    public int getType() {
        return this.barrierType;
    }

    @Override // unnamed.ConstraintHelperBase
    public final void updateBarrier(ConstraintWidget constraintWidget, boolean z) {
        // Types 5 and 6 are swapped on z. With z true, 5 becomes 1 and 6 becomes 0. With z false,
        // 5 becomes 0 and 6 becomes 1. Any other type passes through unchanged.
        int i = this.barrierType;
        if (z) {
            if (i == 5) {
                i = 1;
            } else if (i == 6) {
                i = 0;
            }
        } else if (i != 5) {
            if (i == 6) {
                i = 1;
            }
        } else {
            i = 0;
        }
        // Widgets that are not ConstraintWidgetParams get no type written.
        if (constraintWidget instanceof ConstraintWidgetParams) {
            ((ConstraintWidgetParams) constraintWidget).barrierType = i;
        }
    }

    public void setAllowsGoneWidget(boolean z) {
        this.params.allowsGoneWidget = z;
    }

    public void setDpMargin(int i) {
        // Converts dp to pixels and rounds by adding 0.5 before the int cast truncates. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is stored as 5.
        this.params.margin = (int) ((i * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setMargin(int i) {
        this.params.margin = i;
    }

    public void setType(int i) {
        this.barrierType = i;
    }
}
