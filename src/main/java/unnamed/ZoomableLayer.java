/*
 * A layer node that keeps two animated values, a scale in stateFlow and a color in animator, and
 * starts coroutines in its scope. The constructor builds the scale value and attaches a
 * DrawObserverNode that runs LayerCallback case 13. launchCollectors starts coroutine cases 0 and
 * 1. startLoading starts case 2 and builds the color animator once, from config or, when config is
 * null, from the palette and selection color locals. The color depends on isFixed, isCompact and
 * zoomed.
 */
package unnamed;

import java.util.ArrayList;

public final class ZoomableLayer extends BaseLayer implements LayerObserver {
    public LaunchedJob job;
    public AnimatedValue animator;

    public InteractionHolder source;
    public boolean isFixed;
    public boolean isCompact;
    public ToggleColors config;
    public LayerOptions layoutParams;
    /**
     * Cleared by collectItems. Together with isFixed, it selects activeColor and the larger
     * initial scale.
     */
    public boolean zoomed;

    public final AnimatedValue stateFlow;
    public final DrawObserverNode scrollObserver;
    public float maxScale;
    public float minScale;

    @Override
    public final boolean isInteractive() {
        return false;
    }

    public final void collectItems(Continuation2 continuation2) {
        // zoomed is reset before collecting. Interactions from source go through ItemCollector
        // case 3 into a fresh list on each call.
        zoomed = false;
        ArrayList list_ = new ArrayList();
        FlowUtils.collect(source.interactions, new ItemCollector(3, list_, this), continuation2);
        CoroutineState coroutineState_ = CoroutineState.COROUTINE_SUSPENDED;
    }

    public final void launchCollectors() {
        // Launches coroutine cases 0 and 1 in the layer's scope; unlike case 2 in startLoading,
        // their jobs are not kept.
        CoroutineLauncher.launch(getScope(), null, new LayerCoroutine(this, null, 0), 3);
        CoroutineLauncher.launch(getScope(), null, new LayerCoroutine(this, null, 1), 3);
    }

    @Override
    public final void startLoading() {
        // Each call launches a new coroutine and replaces job; the earlier job is not cancelled
        // here.
        job = CoroutineLauncher.launch(getScope(), null, new LayerCoroutine(this, null, 2), 3);

        // The color animator is built only once, so later calls keep its first color.
        if (animator == null) {

            long color_ = 0;

            ToggleColors colors_ = config;

            // An explicit config wins; otherwise the colors come from the current palette and
            // selection color locals.
            if (colors_ == null) {
                ColorPalette palette_ = (ColorPalette) ComposeAlertButton.currentValueOf(this, PaletteLocal.LOCAL);
                SelectionColors selectionColors_ = (SelectionColors) ComposeAlertButton.currentValueOf(this, SelectionColorsLocal.LOCAL);
                colors_ = SelectionAdjustments.resolveColors(palette_, selectionColors_);
            }

            boolean zoomed_ = zoomed;
            boolean isFixed_ = isFixed;
            boolean isCompact_ = isCompact;

            // Not fixed gives baseColor. Fixed and compact gives compactColor. Fixed, not compact
            // and zoomed gives activeColor. Otherwise fixedColor.
            if (!isFixed_) {
                color_ = colors_.baseColor;
            } else {
                if (isCompact_) {
                    color_ = colors_.compactColor;
                } else {
                    if (zoomed_) {
                        color_ = colors_.activeColor;
                    } else {
                        color_ = colors_.fixedColor;
                    }
                }
            }

            ColorValue colorUtils_ = new ColorValue(color_);
            // The animation spec comes from SpecFactory.FOR_COLOR applied to the boxed start
            // color.
            MotionSpec animationSpec_ = (MotionSpec) SpecFactory.FOR_COLOR.invoke(ColorValue.box(color_));

            animator = new AnimatedValue(colorUtils_, animationSpec_, null, 12);
        }

    }

    public ZoomableLayer(boolean isFixed_, boolean isCompact_, InteractionHolder source_, ToggleColors config_, LayerOptions layoutParams_) {
        this.isFixed = isFixed_;
        this.isCompact = isCompact_;
        this.source = source_;
        this.maxScale = 2f;
        this.minScale = 1f;
        this.config = config_;
        this.layoutParams = layoutParams_;

        // Initial scale is maxScale when zoomed and isFixed are both set, and 1 otherwise.
        float f = 1f;
        if (zoomed) {
            boolean _isFixed = isFixed;
            if (_isFixed) {
                f = maxScale;
            }
        }
        FloatEquality float2Vector = new FloatEquality(f);
        MotionSpec animationSpec = PermissionUtils.DEFAULT_SPEC;
        stateFlow = new AnimatedValue(float2Vector, animationSpec, null, 12);

        LayerCallback scrollFn_ = new LayerCallback(this, 13);
        DensityScope densityScope_ = new DensityScope();
        DrawObserverNode drawModifierNode_ = new DrawObserverNode(densityScope_, scrollFn_);
        // Attaching the node makes LayerCallback case 13 run through DrawObserverNode; the same
        // node is kept in scrollObserver.
        attachNode(drawModifierNode_);

        scrollObserver = drawModifierNode_;
    }
}
