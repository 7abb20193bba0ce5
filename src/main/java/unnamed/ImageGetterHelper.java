package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Supplies the pictures named in an HTML text (&lt;img src="name"&gt;) from the app's drawables,
 * sized to their own bounds. An unknown name gives no picture.
 */
public final class ImageGetterHelper implements Html.ImageGetter {
    public Activity activity;

    @Override
    public final Drawable getDrawable(String source) {
        int id = this.activity.getResources().getIdentifier(source, "drawable", this.activity.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = this.activity.getResources().getDrawable(id, this.activity.getTheme());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
