/*
 * Draws a drawable-backed painter model with an alpha and an optional override style, flipping it
 * horizontally in right-to-left layouts when mirrorInRtl is true. The intrinsic size comes from
 * the packed SizeValue held in size. The model's invalidation callback is wired back to this node
 * at construction.
 */
package unnamed;

import kotlin.Unit;

public final class DrawablePainter extends LayoutNodeBase {
    public float alpha;
    public final MutableState mirrorInRtl;
    public PaintStyle painter;
    public final PainterModel painterModel;
    public final MutableState placeholderState;
    public final MutableState size;

    public DrawablePainter(DrawableSource drawableSource) {
        // Starts at packed value 0L until something writes a real size.
        this.size = SnapshotStateKt.mutableStateOf(new SizeValue(0L));
        this.mirrorInRtl = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
        PainterModel painterModel = new PainterModel(drawableSource);
        painterModel.onInvalidate = new InvalidateCallback(this, 19);
        this.painterModel = painterModel;
        this.placeholderState = new MutableState(Unit.INSTANCE, SelectionAdjustments.NONE);
        this.alpha = 1.0f;
    }

    @Override // unnamed.LayoutNodeBase
    public final void setAlpha(float f) {
        this.alpha = f;
    }

    @Override // unnamed.LayoutNodeBase
    public final void setPainter(PaintStyle paintStyle) {
        this.painter = paintStyle;
    }

    @Override // unnamed.LayoutNodeBase
    public final long getIntrinsicSize() {
        return ((SizeValue) this.size.getValue()).packedValue;
    }

    @Override // unnamed.LayoutNodeBase
    public final void draw(DrawScope drawScope) {
        PaintStyle paintStyle = this.painter;
        if (paintStyle == null) {
            // A painter set through setPainter takes precedence; only when it is null is the
            // model's current painterState used.
            paintStyle = (PaintStyle) this.painterModel.painterState.getValue();
        }
        boolean booleanValue = ((Boolean) this.mirrorInRtl.getValue()).booleanValue();
        PainterModel painterModel = this.painterModel;
        if (booleanValue && drawScope.getLayoutDirection() == LayoutDirection.Rtl) {
            long drawSize = drawScope.getSize();
            MultiRoleHolder drawContext = drawScope.getDrawContext();
            // The duration value is captured and the callback state saved before scaling, so
            // resetAndSet in the finally block restores the draw context even when drawing throws.
            long duration = drawContext.getDuration();
            drawContext.getCallback().save();
            try {
                // mirror horizontally for right-to-left layouts
                ((AudioAttributesBase) drawContext.slotB).scale(-1.0f, 1.0f, drawSize);
                painterModel.draw(drawScope, this.alpha, paintStyle);
            } finally {
                CommonUtils.resetAndSet(drawContext, duration);
            }
        } else {
            painterModel.draw(drawScope, this.alpha, paintStyle);
        }
        this.placeholderState.getValue();
    }
}
