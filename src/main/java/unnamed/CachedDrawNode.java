/*
 * Caches the result of a draw-building block and replays it on every draw until something
 * invalidates it. The first draw after invalidation clears drawState.scope, hands a DrawBlock to
 * DialogUtil.runDrawBlock, and requires that block to have stored a result in scope. Later draws
 * reuse that stored result. Density, layout direction, measure, placement and reset events all
 * route to invalidateDraw. invalidateDraw flushes any pending job, marks the cache stale and
 * requests a redraw.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CachedDrawNode extends BaseController
        implements DrawNode, DensityScope2, Listener {

    public final DensityScope drawState;
    public Function1 onDraw;
    public boolean drawn;
    public ScopedGraphicsContext job;

    public CachedDrawNode(DensityScope drawState, Function1 onDraw) {
        this.drawState = drawState;
        this.onDraw = onDraw;
        drawState.density = this;
        new InvalidateCallback(this, 3);
    }

    @Override
    public void onDensityChanged() {
        invalidateDraw();
    }

    @Override
    public void onLayoutDirectionChanged() {
        invalidateDraw();
    }

    @Override
    public void draw(Event handler) {
        boolean drawn = this.drawn;
        DensityScope drawState = this.drawState;
        // Rebuild only when stale; otherwise scope still holds the last result.
        if (!drawn) {
            drawState.scope = null;
            DialogUtil.runDrawBlock(this, new DrawBlock(4, this, drawState));
            // If the block never set scope, this throws before drawn becomes true, so the next
            // draw retries the build.
            if (drawState.scope == null) {
                throw CommonUtils.createFromName("DrawResult not defined, did you forget to call onDraw?");
            }
            this.drawn = true;
        }
        ServerApi drawResult = drawState.scope;
        // The stored result's target is the function that does the actual drawing; it runs on
        // every draw with the current handler.
        Function1 onDraw = (Function1) drawResult.target;
        onDraw.invoke(handler);
    }

    @Override
    public DensityInfo getDensity() {
        return NodeCoordinatorProvider.getCoordinator(this).density;
    }

    @Override
    public LayoutDir getLayoutDirection() {
        return NodeCoordinatorProvider.getCoordinator(this).layoutDirection;
    }

    @Override
    public long getSize() {
        return HexUtils.toPackedSize(
                NodeCoordinatorProvider.findNode(this, 4).size);
    }

    @Override
    public void onMeasureChanged() {
        invalidateDraw();
    }

    @Override
    public void onPlaced() {
        invalidateDraw();
    }

    @Override
    public void onReset() {
        invalidateDraw();
    }

    /**
     * Detach only flushes the pending job; the cached result and the drawn flag are kept.
     */
    @Override
    public void onDetach() {
        ScopedGraphicsContext imageView = job;
        if (imageView != null) {
            imageView.flush();
        }
    }

    public void invalidateDraw() {
        ScopedGraphicsContext imageView = job;
        if (imageView != null) {
            imageView.flush();
        }
        // With drawn false and scope cleared, the next draw call must rebuild and store a fresh
        // result.
        drawn = false;
        drawState.scope = null;
        DialogUtil.requestRedraw(this);
    }
}
