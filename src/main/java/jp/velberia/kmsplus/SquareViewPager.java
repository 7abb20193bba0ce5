/*
 * Sets a ViewPager's height from its width using the public aspectBase and aspectMultiplier ratio.
 * When flag 110 is on, the parent's specs pass through unchanged.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import unnamed.FeatureFlags;

public class SquareViewPager extends ViewPager {
    public SquareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When this is nonzero, the height becomes the width divided by aspectBase, times this value,
     * using integer division; aspectBase must then be nonzero. For example, width 1080, base 4 and
     * multiplier 3 give 270 times 3, which is 810. Flag 108 uses 3/2 in place of the multiplier,
     * and 0 keeps the default measured height.
     */
    public int aspectMultiplier;
    public int aspectBase;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!FeatureFlags.isEnabled(110)) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            if (aspectMultiplier != 0) {
                if (FeatureFlags.isEnabled(108))
                    height = (width / aspectBase) * 3 / 2;
                else
                    height = (width / aspectBase) * aspectMultiplier;
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
