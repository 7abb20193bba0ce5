/*
 * Declares a drawing surface: transforms through translate, rotate and setMatrix, save and restore
 * of state, shape, image, path and text drawing with a PaintData, rectangle clipping, and reset
 * and flush.
 */
package unnamed;

public interface CanvasOps {
    void translate(float x, float y);

    void rotate(float angle);

    /**
     * Endpoints are passed as long values, unlike the float coordinates used by the other shape
     * calls.
     */
    void drawLine(long start, long end, PaintData paint);

    void drawCircle(float x, long y, PaintData paint);

    void drawRect(float x, float y, float w, float h, PaintData paint);

    void drawOval(float x, float y, float w, float h, float rx, float ry, PaintData paint);

    void drawArc(float x, float y, float w, float h, float rx, float ry, PaintData paint);

    void drawImage(ImageData image, PaintData paint);

    void drawPath(PathData path, PaintData paint);

    void drawPathClipped(PathData path, long clipX, long clipY, long clipW, PaintData paint);

    void drawText(PathSegment text, PaintData paint);

    void save();

    void restore();

    void reset();

    void flush();

    void setPaint(ImageData image);

    void setFont(PathSegment font);

    void setMatrix(float[] matrix);

    void clipRect(float x, float y, float w, float h, int op);

    void moveTo(float x, float y);
}
