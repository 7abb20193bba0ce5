/*
 * Reads seek bar attributes to set the thumb and a tick-mark drawable, applies an optional tint
 * list and tint mode to the tick mark, and draws tick marks evenly along the bar.
 * applyDrawableAttributes swaps in the new tick mark, reads the tint settings and calls applyTint,
 * after which drawTickMarks paints whatever tickMark holds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.appsflyer.R;

public final class SeekBarTintHelper extends ActionModeCallback {
    public final TintedSeekBar seekBar;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    /**
     * Each flag is set once its attribute is found, and applyTint changes the drawable only when
     * at least one of them is true.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public Drawable tickMark;

    public SeekBarTintHelper(TintedSeekBar seekBar) {
        super(seekBar, 1);
        this.seekBar = seekBar;
    }

    @Override
    public final void applyDrawableAttributes(AttributeSet attrs, int defStyleAttr) {
        super.applyDrawableAttributes(attrs, R.attr.seekBarStyle);
        TintedSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = StyleableIds.SEEK_BAR;
        StyledAttributes styleAttributes = StyledAttributes.obtainWithStyle(context, attrs, styleable, R.attr.seekBarStyle, 0);
        TypedArray javaeArray = styleAttributes.typedArray;
        ViewTagStore.saveAttributes(seekBar, seekBar.getContext(), styleable, attrs, styleAttributes.typedArray, R.attr.seekBarStyle);
        Drawable drawable = styleAttributes.getDrawable(0);
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }
        Drawable newTickMark = styleAttributes.getDrawableIfKnown(1);
        Drawable oldTickMark = this.tickMark;
        // Clearing the old drawable's callback stops it from asking the seek bar to redraw. The
        // new one gets the seek bar as its callback, along with the bar's layout direction and
        // current drawable state.
        if (oldTickMark != null) {
            oldTickMark.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(seekBar);
            newTickMark.setLayoutDirection(seekBar.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBar.getDrawableState());
            }
            // This first applyTint uses tint values from earlier calls; it runs again at the end,
            // after the tint attributes are read.
            applyTint();
        }
        seekBar.invalidate();
        // Index 3 is parsed as a tint mode, keeping the current mode as fallback, and index 2 is
        // read as a color state list.
        if (javaeArray.hasValue(3)) {
            tintMode = TintModeParser.parseTintMode(javaeArray.getInt(3, -1), tintMode);
            hasTintMode = true;
        }
        if (javaeArray.hasValue(2)) {
            tintList = styleAttributes.getColorStateList(2);
            hasTintList = true;
        }
        // The tint values were copied out before recycling, so the final applyTint no longer needs
        // the typed array.
        styleAttributes.recycle();
        applyTint();
    }

    public final void applyTint() {
        if (tickMark != null && (hasTintList || hasTintMode)) {
            // mutate gives the tick mark its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            tickMark = tickMark.mutate();
            if (hasTintList) {
                tickMark.setTintList(tintList);
            }
            if (hasTintMode) {
                tickMark.setTintMode(tintMode);
            }
            // The state is set again after tinting so a stateful drawable shows the color for the
            // bar's current state.
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            // getMax is the number of intervals: count+1 marks are drawn, one at each end, and
            // none when max is 0 or 1.
            int count = seekBar.getMax();
            if (count > 1) {
                int w = tickMark.getIntrinsicWidth();
                int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1, so that mark is a 2-pixel
                // square centred on the origin.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                tickMark.setBounds(-halfW, -halfH, halfW, halfH);
                // For example, width 220 with 10 padding on each side and max 4 gives spacing 50,
                // placing marks at x = 10, 60, 110, 160 and 210.
                float spacing = ((float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())) / ((float) count);
                // Saving here and restoring to saveCount undoes all the translations made by the
                // loop.
                int saveCount = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));
                for (int i = 0; i <= count; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
