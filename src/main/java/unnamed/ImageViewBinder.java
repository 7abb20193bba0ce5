package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Binder for the app's SimpleAdapter lists, whose rows carry app icons as Drawables and coloured
 * texts as ColoredInfo, which SimpleAdapter cannot bind by itself. Anything else is left to
 * SimpleAdapter.
 * <ul>
 * <li>kind 0: a Drawable goes into an ImageView, a ColoredInfo into a TextView with its colour.</li>
 * <li>kind 1: every value for an ImageView is taken as a Drawable; a missing icon (null) leaves the
 * image empty.</li>
 * </ul>
 */
public final class ImageViewBinder implements SimpleAdapter.ViewBinder {
    public final int kind;

    public ImageViewBinder(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (this.kind) {
            case 1:
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable((Drawable) data);
                    return true;
                }
                return false;
            default:
                if (view instanceof ImageView && data instanceof Drawable) {
                    ((ImageView) view).setImageDrawable((Drawable) data);
                    return true;
                }
                if (view instanceof TextView && data instanceof ColoredInfo) {
                    ColoredInfo info = (ColoredInfo) data;
                    ((TextView) view).setText(info.text);
                    ((TextView) view).setTextColor(info.color);
                    return true;
                }
                return false;
        }
    }
}
