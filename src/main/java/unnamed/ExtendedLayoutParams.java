/*
 * Margin layout params with extra gravity and layoutIndex fields; copying another
 * ExtendedLayoutParams takes its margins and gravity but leaves layoutIndex at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int layoutIndex;

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * A plain LayoutParams source carries no gravity, so it starts at 0.
     */
    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.gravity = 0;
    }

    public ExtendedLayoutParams(ExtendedLayoutParams source) {
        super((ViewGroup.MarginLayoutParams) source);
        this.gravity = 0;
        this.gravity = source.gravity;
    }
}
