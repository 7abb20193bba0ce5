/*
 * Measures one Android View on behalf of a constraint-layout widget. measure turns the widget's
 * horizontal and vertical behaviors into View.MeasureSpec values, measures the companion view, and
 * applies the widget's min, max and ratio rules. It then writes size, baseline and a
 * needs-solver-pass flag into the shared BasicMeasureResult. The padding fields and the parent
 * width and height specs are read on every call, so they must hold the current parent state before
 * measure runs. A previous measurement is reused when optimization bit 256 is set and the view's
 * size, baseline and last specs still agree with the widget.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintMeasurer implements Measurer {
    /**
     * Subtracted from parentWidthSpec by getChildMeasureSpec in the non-exact horizontal cases.
     */
    public int horizontalPadding;
    public final ConstraintLayout layout;
    public final ConstraintLayout container;
    public int verticalPadding;
    /**
     * topPadding plus bottomPadding is the vertical counterpart of horizontalPadding.
     */
    public int topPadding;
    public int bottomPadding;
    /**
     * Parent specs that getChildMeasureSpec narrows in the wrap and match-parent cases; measure
     * reads them but never sets them.
     */
    public int parentWidthSpec;
    public int parentHeightSpec;

    public ConstraintMeasurer(ConstraintLayout  layout_, ConstraintLayout  container_) {
        this.layout = layout_;
        this.container = container_;
    }

    // A new exact spec matches an older wrap spec when it asks for the size already measured.
    public static boolean isMeasureSpecMatching(int oldSpec, int newSpec, int size) {
        // Example: an old spec of AT_MOST 500, a new spec of EXACTLY 300 and a measured size of
        // 300 give true. The same new spec with a measured size of 280 gives false, and so does
        // any new spec that is AT_MOST or UNSPECIFIED unless it equals the old one.
        if (oldSpec == newSpec) return true;
        int oldMode = View.MeasureSpec.getMode(oldSpec);
        int newMode = View.MeasureSpec.getMode(newSpec);
        int newSize = View.MeasureSpec.getSize(newSpec);
        return newMode == View.MeasureSpec.EXACTLY
                && (oldMode == View.MeasureSpec.AT_MOST || oldMode == View.MeasureSpec.UNSPECIFIED)
                && size == newSize;
    }

    @Override
    public final void prepareChildren() {
        ConstraintLayout parent = this.container;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            parent.getChildAt(i);
        }

        int helperCount = parent.mConstraintHelpers.size();
        for (int j = 0; j < helperCount; ++j) {
            ((ConstraintHelperBase) parent.mConstraintHelpers.get(j)).getClass();
        }
    }

    @Override
    public final void measure(ConstraintWidget widget, BasicMeasureResult result) {
        // A null widget returns without touching result, so result keeps the values of any earlier
        // call.
        if (widget == null) return;

        ConstraintAnchor rightAnchor = widget.right;
        ConstraintAnchor leftAnchor = widget.left;

        // 8 is the value of View.GONE; a gone widget reports zero width, height and baseline
        // without its view being measured.
        if (widget.visibility == 8) {
            result.measuredWidth = 0;
            result.measuredHeight = 0;
            result.measuredBaseline = 0;
            return;
        }

        // A widget without a parent returns before any spec is built, leaving result as it was.
        if (widget.parent == null) return;

        ConstraintLayout.access$000(this.layout);

        int horizontalBehavior = result.horizontalBehavior;
        int verticalBehavior = result.verticalBehavior;

        // These are the dimensions the solver proposes; they seed the exact specs and are later
        // compared with the final size to set measuredNeedsSolverPass.
        int widthScore = result.horizontalDimension;
        int heightScore = result.verticalDimension;

        int heightPadding = this.topPadding + this.bottomPadding;
        int widthPadding = this.horizontalPadding;

        // The view this widget stands for; its measured size and baseline feed every later step.
        View view = (View) widget.companionWidget;

        int horizontalSpec;
        // The zero-based behavior picks the spec. 0 gives an exact spec of the proposed width, and
        // 1 gives a wrap-content (-2) spec from the parent spec minus padding. 2 starts as wrap
        // content and may become exact, while 3 gives a match-parent (-1) spec with the left and
        // right margins also subtracted. Any other value gives spec 0.
        switch (CommonUtils.toZeroBased(horizontalBehavior)) {
            case 0: {
                horizontalSpec = View.MeasureSpec.makeMeasureSpec(widthScore, View.MeasureSpec.EXACTLY);
                break;
            }
            case 1: {
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, widthPadding, -2);
                break;
            }
            case 2: {
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, widthPadding, -2);
                boolean isMatchParent = widget.matchConstraintDefaultWidth == 1;
                // Under measure strategy 1 or 2, the wrap spec may be replaced by an exact spec of
                // the widget's current width.
                boolean isToTrustMatch = result.measureStrategy == 1 || result.measureStrategy == 2;

                if (isToTrustMatch) {
                    boolean sameHeight = view.getMeasuredHeight() == widget.getHeight();
                    // Strategy 2 always takes the exact width. Strategy 1 takes it when
                    // matchConstraintDefaultWidth is not 1, when it is 1 and the view's measured
                    // height already equals the widget height, or when the widget is resolved
                    // horizontally.
                    if (result.measureStrategy == 2 || !isMatchParent || (isMatchParent && sameHeight) || widget.isResolvedHorizontally()) {
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            }
            case 3: {
                // A missing anchor counts as zero margin, so with only a left margin of 8 the
                // parent spec loses the padding plus 8.
                int horizontalMargins = leftAnchor != null ? leftAnchor.margin : 0;
                if (rightAnchor != null) {
                    horizontalMargins += rightAnchor.margin;
                }
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.parentWidthSpec, widthPadding + horizontalMargins, -1);
                break;
            }
            default: {
                horizontalSpec = 0;
            }
        }

        int verticalSpec;
        // Uses the same mapping as the horizontal switch, with parentHeightSpec, topPadding plus
        // bottomPadding, and matchConstraintDefaultHeight.
        switch (CommonUtils.toZeroBased(verticalBehavior)) {
            case 0: {
                verticalSpec = View.MeasureSpec.makeMeasureSpec(heightScore, View.MeasureSpec.EXACTLY);
                break;
            }
            case 1: {
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, heightPadding, -2);
                break;
            }
            case 2: {
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, heightPadding, -2);
                boolean isMatchParent = widget.matchConstraintDefaultHeight == 1;
                boolean isToTrustMatch = result.measureStrategy == 1 || result.measureStrategy == 2;

                if (isToTrustMatch) {
                    boolean sameWidth = view.getMeasuredWidth() == widget.getWidth();
                    // Mirrors the horizontal test, comparing the view's measured width with the
                    // widget width instead of the height.
                    if (result.measureStrategy == 2 || !isMatchParent || (isMatchParent && sameWidth) || widget.isResolvedVertically()) {
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            }
            case 3: {
                // The horizontal anchors guard the vertical margins here
                int verticalMargins = leftAnchor != null ? widget.top.margin : 0;
                if (rightAnchor != null) {
                    verticalMargins += widget.bottom.margin;
                }
                verticalSpec = ViewGroup.getChildMeasureSpec(this.parentHeightSpec, heightPadding + verticalMargins, -1);
                break;
            }
            default: {
                verticalSpec = 0;
            }
        }

        // Reuse needs every condition to hold: optimization bit 256 is set, measured width and
        // height equal the widget's and are strictly less than the parent's, and the baseline is
        // unchanged. There must also be no pending measure request, and both last specs must match
        // the new ones through isMeasureSpecMatching.
        ConstraintWidget parent = widget.parent;

        // Reuse the previous measurement when the view already has the widget's size
        if (parent != null && SuspendDispatch.isFlagSet(layout.mOptimizationLevel, 256) && view.getMeasuredWidth() == widget.getWidth() && view.getMeasuredWidth() < parent.getWidth() && view.getMeasuredHeight() == widget.getHeight() && view.getMeasuredHeight() < parent.getHeight() && view.getBaseline() == widget.baselineDistance && !widget.isMeasureRequested() && isMeasureSpecMatching(widget.lastHorizontalMeasureSpec, horizontalSpec, widget.getWidth()) && isMeasureSpecMatching(widget.lastVerticalMeasureSpec, verticalSpec, widget.getHeight())) {
            // Reuse skips view.measure and leaves measuredNeedsSolverPass and measuredHasBaseline
            // as they were.
            result.measuredWidth = widget.getWidth();
            result.measuredHeight = widget.getHeight();
            result.measuredBaseline = widget.baselineDistance;
            return;
        }

        // These tests use the raw behavior values, not the zero-based ones used by the switches;
        // the ratio flags also need a positive dimensionRatio.
        boolean horizontalMatchConstraint = horizontalBehavior == 3;
        boolean verticalMatchConstraint = verticalBehavior == 3;
        boolean verticalFixedOrParent = verticalBehavior == 4 || verticalBehavior == 1;
        boolean horizontalFixedOrParent = horizontalBehavior == 4 || horizontalBehavior == 1;
        boolean horizontalUsesRatio = horizontalMatchConstraint && widget.dimensionRatio > 0.0f;
        boolean verticalUsesRatio = verticalMatchConstraint && widget.dimensionRatio > 0.0f;

        // Without a view, nothing more is written to result.
        if (view == null) {
            return;
        }

        // Only needsBaseline is read from these params, near the end.
        ConstraintLayoutParams params = (ConstraintLayoutParams) view.getLayoutParams();
        int strategy = result.measureStrategy;
        int baseline;
        int width;
        int height;

        // If the strategy is neither 1 nor 2 and both axes are match constraint with default 0,
        // the view is not measured. Width, height and baseline are all 0, which leaves the size to
        // the solver.
        if (strategy != 1 && strategy != 2 && horizontalMatchConstraint && widget.matchConstraintDefaultWidth == 0 && verticalMatchConstraint && widget.matchConstraintDefaultHeight == 0) {
            baseline = 0;
            width = 0;
            height = 0;
        } else {
            // A MeasureAwareView paired with a VirtualWidget measures itself through
            // measureWithWidget; any other view gets a plain measure call.
            if (view instanceof MeasureAwareView && widget instanceof VirtualWidget) {
                ((MeasureAwareView) view).measureWithWidget((VirtualWidget) widget, horizontalSpec, verticalSpec);
            }
            else {
                view.measure(horizontalSpec, verticalSpec);
            }

            // Recording the specs and clearing measureRequested is what lets a later call take the
            // reuse path.
            widget.lastHorizontalMeasureSpec = horizontalSpec;
            widget.lastVerticalMeasureSpec = verticalSpec;
            widget.measureRequested = false;
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            baseline = view.getBaseline();

            // A positive bound clamps the measured size, and zero or less means no bound. Example:
            // with min 100 and max 200, a measured 250 gives width 200 and a measured 50 gives
            // 100.
            int minWidth = widget.matchConstraintMinWidth;
            if (minWidth > 0) {
                width = Math.max(minWidth, measuredWidth);
            } else {
                width = measuredWidth;
            }
            int maxWidth = widget.matchConstraintMaxWidth;
            if (maxWidth > 0) {
                width = Math.min(maxWidth, width);
            }
            int minHeight = widget.matchConstraintMinHeight;
            if (minHeight > 0) {
                height = Math.max(minHeight, measuredHeight);
            } else {
                height = measuredHeight;
            }
            int maxHeight = widget.matchConstraintMaxHeight;
            if (maxHeight > 0) {
                height = Math.min(maxHeight, height);
            }

            // Ratio sizing runs only when optimization bit 1 is clear. Example: height 100 and
            // ratio 1.5 give width (int)(150 + 0.5) = 150. Width 151 and ratio 1.5 give height
            // (int)(100.67 + 0.5) = 101.
            if (!SuspendDispatch.isFlagSet(layout.mOptimizationLevel, 1)) {
                if (horizontalUsesRatio && verticalFixedOrParent) {
                    width = (int) (height * widget.dimensionRatio + 0.5f);
                } else if (verticalUsesRatio && horizontalFixedOrParent) {
                    height = (int) (width / widget.dimensionRatio + 0.5f);
                }
            }

            // If clamping or the ratio changed a dimension, the view is measured again with an
            // exact spec for each changed axis, keeping the old spec on the other axis. The sizes
            // read back afterwards are the view's own, so they can still differ from the clamped
            // values.
            if (measuredWidth != width || measuredHeight != height) {
                if (measuredWidth != width) {
                    horizontalSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                }
                if (measuredHeight != height) {
                    verticalSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                }
                view.measure(horizontalSpec, verticalSpec);
                widget.lastHorizontalMeasureSpec = horizontalSpec;
                widget.lastVerticalMeasureSpec = verticalSpec;
                widget.measureRequested = false;
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
                baseline = view.getBaseline();
            }
        }

        // getBaseline returns -1 when the view has no baseline. needsBaseline in the params forces
        // hasBaseline even then, but a -1 baseline never triggers the extra solver pass below.
        boolean hasBaseline = baseline != -1;
        // A solver pass is requested when the final size differs from the proposed dimensions, for
        // example a proposed width of 200 against a measured 180.
        result.measuredNeedsSolverPass = width != widthScore || height != heightScore;
        if (params.needsBaseline) {
            hasBaseline = true;
        }

        // A baseline that differs from the widget's stored distance also requests a solver pass.
        if (hasBaseline && baseline != -1 && widget.baselineDistance != baseline) {
            result.measuredNeedsSolverPass = true;
        }

        result.measuredWidth = width;
        result.measuredHeight = height;
        result.measuredHasBaseline = hasBaseline;
        result.measuredBaseline = baseline;

        ConstraintLayout.access$000(this.layout);
    }
}
