/*
 * Draws the toggle icon styled by the drawerArrowStyle theme attribute, which turns from bars into
 * an arrow as the public progress field changes. The constructor reads colour, stroke, spin and
 * size settings from the theme once. draw rebuilds one shared Path on every call: it blends
 * lengths, offsets and angles between their bar and arrow values with lerp, then moves the canvas
 * to the centre, may rotate it, and strokes the path. The paint, path and progress are mutable
 * state shared across draws.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.appsflyer.R;

public final class ArrowToggleDrawable extends Drawable {
    /**
     * 45 degrees in radians. It sets both the arrow head angle and the stroke offset stemOffset.
     */
    public static final float ARROW_ANGLE;
    public final float arrowHeadSize;
    public final float arrowLength;
    public final float barSpacing;
    public float barGap;
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public final int drawableSize;
    public float progress;
    public boolean spin;
    public final int direction;
    public float stemOffset;

    static {
        ARROW_ANGLE = (float)Math.toRadians(45.0D);
    }

    public ArrowToggleDrawable(Context context) {
        // The direction is fixed at 2. In draw, a value of 2 means the icon follows the view's
        // layout direction.
        this.direction = 2;
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeJoin(Join.MITER);
        this.paint.setStrokeCap(Cap.BUTT);
        this.paint.setAntiAlias(true);
        // The indices read below (0 to 7) are positions in StyleableAttrs.drawerArrowToggle. The
        // TypedArray must be recycled once every value has been read.
        TypedArray a = context.getTheme().obtainStyledAttributes((AttributeSet)null, StyleableAttrs.drawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = a.getColor(3, 0);
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            this.invalidateSelf();
        }

        float strokeWidth = a.getDimension(7, 0.0F);
        if (this.paint.getStrokeWidth() != strokeWidth) {
            this.paint.setStrokeWidth(strokeWidth);
            // Half the stroke width projected at 45 degrees. For example, a stroke of 2 gives 1 *
            // cos(45°) ≈ 0.707. draw uses it to trim the centre bar and shift the arrow strokes.
            this.stemOffset = (float)((double)(strokeWidth / 2.0F) * Math.cos((double)ARROW_ANGLE));
            this.invalidateSelf();
        }

        boolean z = a.getBoolean(6, true);
        if (this.spin != z) {
            this.spin = z;
            this.invalidateSelf();
        }

        // The gap is rounded to whole pixels so the bars land on pixel boundaries.
        float valueX = (float)Math.round(a.getDimension(5, 0.0F));
        if (valueX != this.barGap) {
            this.barGap = valueX;
            this.invalidateSelf();
        }

        this.drawableSize = a.getDimensionPixelSize(4, 0);
        this.arrowLength = (float)Math.round(a.getDimension(2, 0.0F));
        this.arrowHeadSize = (float)Math.round(a.getDimension(0, 0.0F));
        this.barSpacing = a.getDimension(1, 0.0F);
        a.recycle();
    }

    /**
     * Passes the arguments to CommonUtils.lerpFloat in the order (stop, start, fraction, start).
     */
    public static float lerp(float start, float stop, float fraction) {
        return CommonUtils.lerpFloat(stop, start, fraction, start);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // z2 marks a mirrored icon. Direction 0 never mirrors and 1 always does. Direction 3
        // mirrors when the layout is left-to-right; any other value, including the fixed 2,
        // mirrors when it is right-to-left.
        boolean z2 = false;
        int dir = this.direction;
        if (dir == 0) {
            z2 = false;
        } else if (dir == 1) {
            z2 = true;
        } else if (dir != 3 ? this.getLayoutDirection() == 1 : this.getLayoutDirection() == 0) {
            z2 = true;
        }

        float n1 = this.arrowHeadSize;
        // The diagonal of a square with side arrowHeadSize. For example, 8 gives sqrt(128) ≈
        // 11.31.
        float arrowHeight = (float)Math.sqrt((double)(n1 * n1 * 2.0F));
        float arrowHeadLength = lerp(this.arrowLength, arrowHeight, this.progress);
        float arrowBodyLength = lerp(this.arrowLength, this.barSpacing, this.progress);
        float arrowHeadOffset = (float)Math.round(lerp(0.0F, this.stemOffset, this.progress));
        float rotationAngle = lerp(0.0F, ARROW_ANGLE, this.progress);
        float flipRotation = lerp(z2 ? 0.0F : -180.0F, z2 ? 180.0F : 0.0F, this.progress);
        float arrowTipX = (float)Math.round((double)arrowHeadLength * Math.cos((double)rotationAngle));
        float arrowTipY = (float)Math.round((double)arrowHeadLength * Math.sin((double)rotationAngle));
        // The path is reused across frames, so it is rewound before each rebuild.
        this.path.rewind();
        // The distance of the two side strokes from the centre line. It is blended from stroke
        // plus gap towards -stemOffset.
        float verticalShift = lerp(this.paint.getStrokeWidth() + this.barGap, -this.stemOffset, this.progress);
        float startX = -arrowBodyLength / 2.0F;
        // The centre bar is shortened by arrowHeadOffset at both ends, which keeps its butt cap
        // inside the joined arrow head.
        this.path.moveTo(startX + arrowHeadOffset, 0.0F);
        this.path.rLineTo(arrowBodyLength - arrowHeadOffset * 2.0F, 0.0F);
        this.path.moveTo(startX, verticalShift);
        this.path.rLineTo(arrowTipX, arrowTipY);
        this.path.moveTo(startX, -verticalShift);
        this.path.rLineTo(arrowTipX, -arrowTipY);
        this.path.close();
        canvas.save();
        float n6 = this.paint.getStrokeWidth();
        // The vertical centre. The integer division snaps the leftover space to an even pixel
        // count. For example, height 24, stroke 2 and gap 3 give 3 + 3 + (12 / 4) * 2 = 12.
        float y = n6 * 1.5F + this.barGap + (float)((int)((float)bounds.height() - 3.0F * n6 - this.barGap * 2.0F) / 4 * 2);
        canvas.translate((float)bounds.centerX(), y);
        if (this.spin) {
            // z2 ^ true is !z2, so the rotation keeps its sign when the icon is not mirrored and
            // is negated when it is.
            canvas.rotate(flipRotation * (float)(z2 ^ true ? 1 : -1));
        } else if (z2) {
            // Without spin, a mirrored icon is simply turned half a circle.
            canvas.rotate(180.0F);
        }

        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override
    public final void setAlpha(int newAlpha) {
        if (newAlpha != this.paint.getAlpha()) {
            this.paint.setAlpha(newAlpha);
            this.invalidateSelf();
        }

    }

    @Override
    public final void setColorFilter(ColorFilter colorF) {
        this.paint.setColorFilter(colorF);
        this.invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the stroked path leaves transparent pixels.
        return -3;
    }

    @Override
    public final int getIntrinsicHeight() {
        // The same theme size serves as both intrinsic width and height, so the icon is square.
        return this.drawableSize;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.drawableSize;
    }
}
