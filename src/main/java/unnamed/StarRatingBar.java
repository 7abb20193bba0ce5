/*
 * A RatingBar that measures normally and then, when its MultiStateHolder holds a tile bitmap, sets
 * its width to one tile per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.appsflyer.R;

public final class StarRatingBar extends RatingBar {
    public final MultiStateHolder tiler;

    public StarRatingBar(Context context1, AttributeSet attributeSet) {
        super(context1, attributeSet, R.attr.ratingBarStyle);
        ThemeChecker.checkAppCompatTheme(this, getContext());
        // Must exist before applyDrawableAttributes runs, and onMeasure later reads its bitmap
        // from the secondary field.
        tiler = new MultiStateHolder(this, 1);
        tiler.applyDrawableAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap ratingBarBitmap = (Bitmap) tiler.secondary;
        if (ratingBarBitmap != null) {
            // Example: a 20-pixel tile and 5 stars ask for 100 pixels, resolved against the width
            // spec; the superclass's measured height is kept.
            setMeasuredDimension(View.resolveSizeAndState(ratingBarBitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
