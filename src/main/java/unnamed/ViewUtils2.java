/*
 * Routes view bound and flag changes to an implementation chosen once by API level:
 * ViewPropertyAdapter2 on API 29 and later, ViewUtilsCompat before that.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils2 {

    public static final ViewPropertyAdapter TRANSLATION_ALPHA_PROPERTY;
    /**
     * IMPL is public and not final, so replacing it changes every later call of both helpers.
     */
    public static ViewUtilsCompat IMPL;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewPropertyAdapter2();
        } else {
            IMPL = new ViewUtilsCompat();
        }
        TRANSLATION_ALPHA_PROPERTY = new ViewPropertyAdapter("translationAlpha", 5, Float.class);
        new ViewPropertyAdapter("clipBounds", 6, Rect.class);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setLayerType(int flags, View view) {
        IMPL.setViewFlags(flags, view);
    }

}
