/*
 * Adapts the CanvasOps drawing calls onto an android.graphics.Canvas that is read from
 * CanvasProvider.canvas when the wrapper is built. Each operation forwards to one Canvas call.
 * PaintData becomes a Paint through ByteTables.toPaint, and path data becomes a Bitmap through
 * ScopeLauncher.toBitmap. Points and sizes passed as a long carry two 32-bit halves, with the high
 * half first. Two Rect objects are created on the first drawPathClipped call and reused after
 * that, so every call on one instance overwrites the same rectangles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

public final class AndroidCanvasWrapper implements CanvasOps {

    /**
     * Copied once in the constructor, so a later change to CanvasProvider.canvas does not reach an
     * existing wrapper.
     */
    public Canvas canvas;
    /**
     * Both rectangles stay null until the first drawPathClipped call, which creates them together.
     */
    public Rect srcRect;
    public Rect dstRect;

    public AndroidCanvasWrapper() {
        this.canvas = CanvasProvider.canvas;
    }

    @Override
    public final void drawPath(PathData pathData, PaintData paintData) {
        // The bitmap's top-left corner is placed at the origin, since intBitsToFloat(0) is 0.0f.
        this.canvas.drawBitmap(ScopeLauncher.toBitmap(pathData), Float.intBitsToFloat(0),
                Float.intBitsToFloat(0), ByteTables.toPaint(paintData));
    }

    @Override
    public final void translate(float sx, float sy) {
        // Both arguments go to Canvas.scale, so they multiply the current matrix by sx
        // horizontally and sy vertically.
        this.canvas.scale(sx, sy);
    }

    @Override
    public final void rotate(float degrees) {
        this.canvas.rotate(degrees);
    }

    /**
     * Each half holds raw float bits, not an integer, so Float.intBitsToFloat turns it back into a
     * coordinate. The mask 4294967295L keeps only the low 32 bits before the cast.
     */
    @Override
    public final void drawCircle(float radius, long center, PaintData paintData) {
        // The offset packs x in the high 32 bits and y in the low 32 bits
        this.canvas.drawCircle(Float.intBitsToFloat((int) (center >> 32)),
                Float.intBitsToFloat((int) (center & 4294967295L)), radius, ByteTables.toPaint(paintData));
    }

    @Override
    public final void drawPathClipped(PathData pathData, long srcOffset, long srcSize, long dstSize, PaintData paintData) {
        // Checking srcRect alone is enough, because dstRect is only ever assigned in this same
        // step.
        if (this.srcRect == null) {
            this.srcRect = new Rect();
            this.dstRect = new Rect();
        }
        Canvas canvas = this.canvas;
        Bitmap bitmap = ScopeLauncher.toBitmap(pathData);
        Rect src = this.srcRect;
        // Here the halves are plain ints, not float bits. For example, a srcOffset with high half
        // 10 and low half 20, and a srcSize with halves 48 and 64, give the source rectangle left
        // 10, top 20, right 58, bottom 84.
        int left = (int) (srcOffset >> 32);
        src.left = left;
        int top = (int) (srcOffset & 4294967295L);
        src.top = top;
        src.right = left + ((int) (srcSize >> 32));
        src.bottom = top + ((int) (srcSize & 4294967295L));
        Rect dst = this.dstRect;
        // The destination always starts at the origin, and dstSize supplies only its width and
        // height. The chosen source region is therefore stretched or shrunk to that size.
        dst.left = 0;
        dst.top = 0;
        dst.right = (int) (dstSize >> 32);
        dst.bottom = (int) (dstSize & 4294967295L);
        canvas.drawBitmap(bitmap, src, dst, ByteTables.toPaint(paintData));
    }

    @Override
    public final void drawText(PathSegment pathSegment, PaintData paintData) {
        Canvas canvas = this.canvas;
        // The instanceof test fails only for null, so a null segment takes the failure branch.
        if (pathSegment instanceof PathSegment) {
            canvas.drawPath(pathSegment.path, ByteTables.toPaint(paintData));
        } else {
            ProtoErrors.fail("Unable to obtain android.graphics.Path");
        }
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float radiusX, float radiusY, PaintData paintData) {
        // radiusX and radiusY are the corner radii of the rounded rectangle.
        this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, ByteTables.toPaint(paintData));
    }

    @Override
    public final void save() {
        this.canvas.save();
    }

    @Override
    public final void drawLine(long start, long end, PaintData paintData) {
        this.canvas.drawLine(Float.intBitsToFloat((int) (start >> 32)),
                Float.intBitsToFloat((int) (start & 4294967295L)),
                Float.intBitsToFloat((int) (end >> 32)),
                Float.intBitsToFloat((int) (end & 4294967295L)),
                ByteTables.toPaint(paintData));
    }

    @Override
    public final void restore() {
        // Passes false to DangerCounter.setZEnabled for this canvas; flush makes the matching call
        // with true.
        DangerCounter.setZEnabled(this.canvas, false);
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, PaintData paintData) {
        this.canvas.drawRect(left, top, right, bottom, ByteTables.toPaint(paintData));
    }

    @Override
    public final void setMatrix(float[] values) {
        // When AbstractState.isIdentity accepts the values, no Matrix is allocated and nothing is
        // concatenated.
        if (AbstractState.isIdentity(values)) {
            return;
        }
        Matrix matrix = new Matrix();
        DangerCounter.fillMatrix(matrix, values);
        // concat combines with the current matrix rather than replacing it, so transforms from
        // earlier calls still apply.
        this.canvas.concat(matrix);
    }

    @Override
    public final void setFont(PathSegment pathSegment) {
        Canvas canvas = this.canvas;
        if (pathSegment instanceof PathSegment) {
            // Intersecting narrows the current clip to the inside of the segment's path.
            canvas.clipPath(pathSegment.path, Region.Op.INTERSECT);
        } else {
            ProtoErrors.fail("Unable to obtain android.graphics.Path");
        }
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int op) {
        // An op of 0 cuts the rectangle out of the clip. Any other value intersects the clip with
        // it.
        this.canvas.clipRect(left, top, right, bottom, op == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    @Override
    public final void moveTo(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override
    public final void reset() {
        // Canvas.restore pops the most recent state pushed either by save or by the saveLayer in
        // drawImage.
        this.canvas.restore();
    }

    @Override
    public final void setPaint(ImageData imageData) {
        // Passes op 1, which clipRect maps to INTERSECT, so drawing is limited to the image
        // bounds.
        clipRect(imageData.left, imageData.top, imageData.right, imageData.bottom, 1);
    }

    @Override
    public final void drawImage(ImageData imageData, PaintData paintData) {
        // Opens an offscreen layer over the image bounds that is composited with this paint when
        // it is popped. Only a later reset, through Canvas.restore, closes it.
        this.canvas.saveLayer(imageData.left, imageData.top, imageData.right, imageData.bottom,
                ByteTables.toPaint(paintData), 31);
    }

    @Override
    public final void flush() {
        DangerCounter.setZEnabled(this.canvas, true);
    }

    @Override
    public final void drawOval(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintData paintData) {
        // useCenter is false, so only the curve is stroked or filled, with no lines to the oval's
        // center.
        this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, ByteTables.toPaint(paintData));
    }
}
