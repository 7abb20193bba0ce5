/*
 * Draw node that paints overscroll EdgeEffects around its content. draw hands the size to the
 * OverscrollController, then draws plain content when the size is empty, the canvas is software,
 * or no edge is active. Otherwise it records the effects and the content into one RenderNode,
 * widened along the idle axis, by swapping the layer holder's renderer, direction, canvas, size
 * and slotC for the recording and restoring them afterwards, then draws the node at a negative
 * offset. Stretched forward edges pass their pull to the matching inverse edges, and
 * controller.invalidate runs when any forward edge's draw returned true.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollNode extends BaseLayer implements Listener {
    /**
     * Eight EdgeEffect slots; draw creates missing inverse slots on demand.
     */
    public final EdgeEffects edgeEffects;
    /**
     * Gets the size each frame, supplies the packed displacement, and is invalidated while a
     * forward edge's draw returns true.
     */
    public final OverscrollController state;
    /**
     * Null until the first hardware draw with an active edge, then reused and re-recorded on each
     * such frame.
     */
    public RenderNode renderNode;

    public OverscrollNode(DelegateNode node, OverscrollController controller, EdgeEffects effects) {
        this.state = controller;
        this.edgeEffects = effects;
        delegate(node);
    }

    /**
     * Draws one effect rotated f degrees about the canvas origin and returns EdgeEffect.draw's
     * result; zero skips the save and rotate, otherwise restoreToCount undoes the rotation so the
     * next edge starts unrotated.
     */
    public static boolean drawRotatedEdge(float f, EdgeEffect edgeEffect, Canvas canvas) {
        if (f == 0.0f) {
            return edgeEffect.draw(canvas);
        }
        int save = canvas.save();
        canvas.rotate(f);
        boolean draw = edgeEffect.draw(canvas);
        canvas.restoreToCount(save);
        return draw;
    }

    /**
     * Positioning, recording and drawing in draw all go through this method, so they always act on
     * the same cached node.
     */
    public final RenderNode getOrCreateRenderNode() {
        RenderNode renderNode = this.renderNode;
        if (renderNode != null) {
            return renderNode;
        }
        RenderNode createRenderNode = RenderNodeUtils.createRenderNode();
        this.renderNode = createRenderNode;
        return createRenderNode;
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void draw(Event event) {
        LayerPath layer = event.layerPath;
        // getDuration supplies the packed layer size used by updateSize and the empty check.
        long size = layer.holder.getDuration();
        OverscrollController controller = this.state;
        controller.updateSize(size);
        MultiRoleHolder holder = layer.holder;
        Canvas canvas = CanvasUtils.toNativeCanvas(holder.getCallback());
        // The returned value is discarded; only the call is made here.
        controller.redrawSignal.getValue();
        if (SizeUtils.isEmpty(holder.getDuration())) {
            event.drawContent();
            return;
        }
        EdgeEffects effects = this.edgeEffects;
        if (!canvas.isHardwareAccelerated()) {
            // Effects cannot be recorded on a software canvas, so they are stopped
            EdgeEffect topEdge = effects.topEdge;
            if (topEdge != null) {
                topEdge.finish();
            }
            EdgeEffect bottomEdge = effects.bottomEdge;
            if (bottomEdge != null) {
                bottomEdge.finish();
            }
            EdgeEffect leftEdge = effects.leftEdge;
            if (leftEdge != null) {
                leftEdge.finish();
            }
            EdgeEffect rightEdge = effects.rightEdge;
            if (rightEdge != null) {
                rightEdge.finish();
            }
            EdgeEffect topInverseEdge = effects.topInverseEdge;
            if (topInverseEdge != null) {
                topInverseEdge.finish();
            }
            EdgeEffect bottomInverseEdge = effects.bottomInverseEdge;
            if (bottomInverseEdge != null) {
                bottomInverseEdge.finish();
            }
            EdgeEffect leftInverseEdge = effects.leftInverseEdge;
            if (leftInverseEdge != null) {
                leftInverseEdge.finish();
            }
            EdgeEffect rightInverseEdge = effects.rightInverseEdge;
            if (rightInverseEdge != null) {
                rightInverseEdge.finish();
            }
            event.drawContent();
            return;
        }
        // Glow margin in pixels: 30 converted by event.toPx.
        float glowSize = event.toPx(30.0f);
        // An axis is active when either forward edge isRunning or either inverse edge isStretched.
        boolean vertical = EdgeEffects.isRunning(effects.topEdge) || EdgeEffects.isStretched(effects.topInverseEdge) || EdgeEffects.isRunning(effects.bottomEdge) || EdgeEffects.isStretched(effects.bottomInverseEdge);
        boolean horizontal = EdgeEffects.isRunning(effects.leftEdge) || EdgeEffects.isStretched(effects.leftInverseEdge) || EdgeEffects.isRunning(effects.rightEdge) || EdgeEffects.isStretched(effects.rightInverseEdge);
        // With both axes active the node matches the canvas; vertical only widens it by twice the
        // rounded glow, horizontal only heightens it. Example: a 1000x2000 canvas, glow 30,
        // vertical only gives 1060x2000.
        if (vertical && horizontal) {
            RenderNodeUtils.setRenderNodePosition(getOrCreateRenderNode(), canvas.getWidth(), canvas.getHeight());
        } else if (vertical) {
            RenderNode node = getOrCreateRenderNode();
            int width = canvas.getWidth();
            RenderNodeUtils.setRenderNodePosition(node, MathUtils.roundToInt(glowSize) * 2 + width, canvas.getHeight());
        } else {
            if (!horizontal) {
                event.drawContent();
                return;
            }
            RenderNode node = getOrCreateRenderNode();
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            RenderNodeUtils.setRenderNodePosition(node, width, MathUtils.roundToInt(glowSize) * 2 + height);
        }
        RecordingCanvas recordingCanvas = getOrCreateRenderNode().beginRecording();
        if (EdgeEffects.isStretched(effects.leftInverseEdge)) {
            EdgeEffect leftInverse = effects.leftInverseEdge;
            if (leftInverse == null) {
                // Missing inverse slots are created with Horizontal orientation for left and
                // right, Vertical for top and bottom.
                leftInverse = effects.createEdgeEffect(Orientation.Horizontal);
                effects.leftInverseEdge = leftInverse;
            }
            drawRotatedEdge(90.0f, leftInverse, recordingCanvas);
            // Inverse edges are finished right after being drawn, and their draw results never
            // reach needsRedraw.
            leftInverse.finish();
        }
        boolean needsRedraw;
        // Forward edges are drawn at left 270, top 0, right 90 and bottom 180 degrees; their
        // inverse edges at 90, 180, 270 and 0.
        if (EdgeEffects.isRunning(effects.leftEdge)) {
            EdgeEffect effect = effects.getLeftEdge();
            needsRedraw = drawRotatedEdge(270.0f, effect, recordingCanvas);
            if (EdgeEffects.isStretched(effects.leftEdge)) {
                // The displacement long packs two floats: the low 32 bits serve left and right,
                // the high 32 bits top and bottom.
                float displacement = Float.intBitsToFloat((int) (controller.getDisplacement() & 4294967295L));
                EdgeEffect leftInverse = effects.leftInverseEdge;
                if (leftInverse == null) {
                    leftInverse = effects.createEdgeEffect(Orientation.Horizontal);
                    effects.leftInverseEdge = leftInverse;
                }
                // API 31 and up pass the forward edge's distance through ScanTaskHelper; older
                // versions call onPull with distance 0.
                float distance = Build.VERSION.SDK_INT >= 31 ? ScanTaskHelper.getDistance(effect) : 0.0f;
                // Left and bottom pull with 1 - d, top and right with d; for example d = 0.25
                // gives 0.75 here.
                float pull = 1.0f - displacement;
                if (Build.VERSION.SDK_INT >= 31) {
                    ScanTaskHelper.onPullDistance(leftInverse, distance, pull);
                } else {
                    leftInverse.onPull(distance, pull);
                }
            }
        } else {
            needsRedraw = false;
        }
        if (EdgeEffects.isStretched(effects.topInverseEdge)) {
            EdgeEffect topInverse = effects.topInverseEdge;
            if (topInverse == null) {
                topInverse = effects.createEdgeEffect(Orientation.Vertical);
                effects.topInverseEdge = topInverse;
            }
            drawRotatedEdge(180.0f, topInverse, recordingCanvas);
            topInverse.finish();
        }
        if (EdgeEffects.isRunning(effects.topEdge)) {
            EdgeEffect effect = effects.getTopEdge();
            // The draw call stays on the left of || so every running edge is drawn even after an
            // earlier one returned true.
            needsRedraw = drawRotatedEdge(0.0f, effect, recordingCanvas) || needsRedraw;
            if (EdgeEffects.isStretched(effects.topEdge)) {
                float displacement = Float.intBitsToFloat((int) (controller.getDisplacement() >> 32));
                EdgeEffect topInverse = effects.topInverseEdge;
                if (topInverse == null) {
                    topInverse = effects.createEdgeEffect(Orientation.Vertical);
                    effects.topInverseEdge = topInverse;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? ScanTaskHelper.getDistance(effect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    ScanTaskHelper.onPullDistance(topInverse, distance, displacement);
                } else {
                    topInverse.onPull(distance, displacement);
                }
            }
        }
        if (EdgeEffects.isStretched(effects.rightInverseEdge)) {
            EdgeEffect rightInverse = effects.rightInverseEdge;
            if (rightInverse == null) {
                rightInverse = effects.createEdgeEffect(Orientation.Horizontal);
                effects.rightInverseEdge = rightInverse;
            }
            drawRotatedEdge(270.0f, rightInverse, recordingCanvas);
            rightInverse.finish();
        }
        if (EdgeEffects.isRunning(effects.rightEdge)) {
            EdgeEffect effect = effects.getRightEdge();
            needsRedraw = drawRotatedEdge(90.0f, effect, recordingCanvas) || needsRedraw;
            if (EdgeEffects.isStretched(effects.rightEdge)) {
                float displacement = Float.intBitsToFloat((int) (controller.getDisplacement() & 4294967295L));
                EdgeEffect rightInverse = effects.rightInverseEdge;
                if (rightInverse == null) {
                    rightInverse = effects.createEdgeEffect(Orientation.Horizontal);
                    effects.rightInverseEdge = rightInverse;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? ScanTaskHelper.getDistance(effect) : 0.0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    ScanTaskHelper.onPullDistance(rightInverse, distance, displacement);
                } else {
                    rightInverse.onPull(distance, displacement);
                }
            }
        }
        if (EdgeEffects.isStretched(effects.bottomInverseEdge)) {
            EdgeEffect bottomInverse = effects.bottomInverseEdge;
            if (bottomInverse == null) {
                bottomInverse = effects.createEdgeEffect(Orientation.Vertical);
                effects.bottomInverseEdge = bottomInverse;
            }
            drawRotatedEdge(0.0f, bottomInverse, recordingCanvas);
            bottomInverse.finish();
        }
        if (EdgeEffects.isRunning(effects.bottomEdge)) {
            EdgeEffect effect = effects.getBottomEdge();
            needsRedraw = drawRotatedEdge(180.0f, effect, recordingCanvas) || needsRedraw;
            if (EdgeEffects.isStretched(effects.bottomEdge)) {
                float displacement = Float.intBitsToFloat((int) (controller.getDisplacement() >> 32));
                EdgeEffect bottomInverse = effects.bottomInverseEdge;
                if (bottomInverse == null) {
                    bottomInverse = effects.createEdgeEffect(Orientation.Vertical);
                    effects.bottomInverseEdge = bottomInverse;
                }
                float distance = Build.VERSION.SDK_INT >= 31 ? ScanTaskHelper.getDistance(effect) : 0.0f;
                float pull = 1.0f - displacement;
                if (Build.VERSION.SDK_INT >= 31) {
                    ScanTaskHelper.onPullDistance(bottomInverse, distance, pull);
                } else {
                    bottomInverse.onPull(distance, pull);
                }
            }
        }
        if (needsRedraw) {
            controller.invalidate();
        }
        // The enlarged render node is shifted by the glow size along the axis that was widened
        float offsetX = horizontal ? 0.0f : glowSize;
        // Example: vertical only gives offsetX = glowSize and offsetY = 0, placing content
        // glowSize inside the widened node.
        float offsetY = vertical ? 0.0f : glowSize;
        LayoutDirection layoutDirection = event.getLayoutDirection();
        AndroidCanvasWrapper canvasWrapper = new AndroidCanvasWrapper();
        canvasWrapper.canvas = recordingCanvas;
        long recordSize = holder.getDuration();
        // These five holder values are restored in the finally block, so the layer leaves the
        // recording with its original state.
        Density previousDensity = layer.holder.getRenderer();
        LayoutDirection previousDirection = layer.holder.getListener();
        CanvasOps previousCanvas = layer.holder.getCallback();
        long previousSize = layer.holder.getDuration();
        MultiRoleHolder target = layer.holder;
        LayerState previousState = (LayerState) target.slotC;
        target.setRenderer(event);
        target.setListener(layoutDirection);
        target.setCallback(canvasWrapper);
        target.setDuration(recordSize);
        target.slotC = null;
        canvasWrapper.save();
        float restoreX;
        float restoreY;
        try {
            ((AudioAttributesBase) layer.holder.slotB).translate(offsetX, offsetY);
            try {
                event.drawContent();
            } catch (Throwable th) {
                ((AudioAttributesBase) layer.holder.slotB).translate(-offsetX, -offsetY);
                throw th;
            }
            AudioAttributesBase transform = (AudioAttributesBase) layer.holder.slotB;
            restoreX = -offsetX;
            restoreY = -offsetY;
            transform.translate(restoreX, restoreY);
        } finally {
            canvasWrapper.restore();
            MultiRoleHolder restored = layer.holder;
            restored.setRenderer(previousDensity);
            restored.setListener(previousDirection);
            restored.setCallback(previousCanvas);
            restored.setDuration(previousSize);
            restored.slotC = previousState;
        }
        // Recording must end before the node is drawn; translating by -offsetX, -offsetY lets the
        // margin reach glowSize past each side, e.g. x from -30 to 1030 for a 1000-wide canvas.
        getOrCreateRenderNode().endRecording();
        int save = canvas.save();
        canvas.translate(restoreX, restoreY);
        canvas.drawRenderNode(getOrCreateRenderNode());
        canvas.restoreToCount(save);
    }
}
