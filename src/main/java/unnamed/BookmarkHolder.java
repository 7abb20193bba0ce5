package unnamed;

import android.view.View;

/**
 * A bookmark row's setting image, which TouchHandler2 marks while it is pressed.
 */
public final class BookmarkHolder {
    public final View imageView;

    public BookmarkHolder(View imageView) {
        this.imageView = imageView;
    }
}
