/*
 * Provides a RelativeLayout that sizes itself from its width, with a list-item selector background
 * chosen by flag 104.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ikingsoftjp.mguard.R;

import unnamed.FeatureFlags;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(FeatureFlags.isEnabled(104) ?
            R.drawable.main_pager_listitem_selector_oem12 :
            R.drawable.main_pager_listitem_selector);
    }

    /**
     * Takes the default measured width from the parent spec and passes it on as an exact width.
     * Normally the same spec is used for the height, so a 300 px width gives a 300 by 300 square.
     * With flag 108, the height spec is instead the width spec divided by 100.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        );

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthSpec, heightSpec;
        if (FeatureFlags.isEnabled(108)) {
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightSpec = widthSpec / 100;
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightSpec = widthSpec;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
