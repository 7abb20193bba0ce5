package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Finder frame drawn over the QR reader's camera preview: the area outside a centred square is
 * dimmed, the square gets corner marks and a scan line that moves down it. QRCodeView decodes only
 * the part of the frame under framingRect.
 */
public final class FinderView extends View {
    public boolean drawFrame;
    public Paint paint;
    public Rect framingRect;
    public float halfCornerLineWidth;
    public float scanLineOffset;
    public int animationFrame;

    public FinderView(Context context) {
        super(context);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w, h) * 7 / 10;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        this.framingRect.set(left, top, left + side, top + side);
        this.scanLineOffset = 0.0f;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Rect rect = this.framingRect;
        if (!this.drawFrame || rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);

        float half = this.halfCornerLineWidth;
        float corner = rect.width() / 10.0f;
        paint.setColor(0xFF43A047);
        paint.setStrokeWidth(half * 2.0f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(rect.left - half, rect.top, rect.left + corner, rect.top, paint);
        canvas.drawLine(rect.left, rect.top - half, rect.left, rect.top + corner, paint);
        canvas.drawLine(rect.right + half, rect.top, rect.right - corner, rect.top, paint);
        canvas.drawLine(rect.right, rect.top - half, rect.right, rect.top + corner, paint);
        canvas.drawLine(rect.left - half, rect.bottom, rect.left + corner, rect.bottom, paint);
        canvas.drawLine(rect.left, rect.bottom + half, rect.left, rect.bottom - corner, paint);
        canvas.drawLine(rect.right + half, rect.bottom, rect.right - corner, rect.bottom, paint);
        canvas.drawLine(rect.right, rect.bottom + half, rect.right, rect.bottom - corner, paint);

        // The scan line moves 1/60 of the square per frame and starts over at the top.
        float y = rect.top + this.scanLineOffset;
        canvas.drawLine(rect.left + corner, y, rect.right - corner, y, paint);
        this.animationFrame++;
        this.scanLineOffset += rect.height() / 60.0f;
        if (this.scanLineOffset > rect.height()) {
            this.scanLineOffset = 0.0f;
        }
        postInvalidateDelayed(16L, rect.left, rect.top, rect.right, rect.bottom);
    }
}
