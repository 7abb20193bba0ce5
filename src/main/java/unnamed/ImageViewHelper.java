/*
 * Applies source drawable and tint attributes to an ImageView. loadFromAttributes reads the styled
 * attributes once and sets tint list and mode only when they are present. setImageResource loads a
 * drawable by id, or clears the image for id 0, and then applies the stored tint spec.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {
    public TintSpec imageTint;
    public final ImageView view;
    public int resourceId = 0;

    public ImageViewHelper(ImageView imageView) {
        this.view = imageView;
    }

    public final void applyImageTint() {
        ImageView imageView = this.view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        // Tint is applied only when the view has a drawable and a tint spec is set. The view's
        // current drawable state is passed so that state-dependent colors resolve.
        if (drawable != null) {
            TintSpec tint = this.imageTint;
            if (tint != null) {
                int[] drawableState = imageView.getDrawableState();
                PorterDuff.Mode defaultMode = DrawableManager.DEFAULT_MODE;
                TintApplier.tintDrawable(drawable, tint, drawableState);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        ImageView imageView = this.view;
        Context context = imageView.getContext();
        int[] attrs = StyleableIds.IMAGE_VIEW;
        StyledAttributes styled = StyledAttributes.obtain(context, attributeSet, attrs, i, 0);
        TypedArray typedArray = styled.array;
        // Attribute data is saved on the view before the try, so it is saved even if a later read
        // fails.
        ViewTagStore.saveAttributeData(imageView, imageView.getContext(), attrs, attributeSet, styled.array, i);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            // Index 1 is read only when the view has no drawable. -1 marks the attribute as
            // absent, and a failed load leaves the view unchanged.
            if (drawable == null && (resourceId = typedArray.getResourceId(1, -1)) != -1 && (drawable = BlueLightCutSettings.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(styled.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // When index 3 has no int, -1 is passed to parseTintMode together with a null
                // fallback.
                imageView.setImageTintMode(DrawableFixes.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally frees the styled attributes even if a lookup throws; typedArray
            // must not be used after this.
            styled.recycle();
        }
    }

    public final void setImageResource(int i) {
        ImageView imageView = this.view;
        if (i != 0) {
            Drawable drawable = BlueLightCutSettings.getDrawable(imageView.getContext(), i);
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        // Tint is applied after the drawable is set, because applyImageTint reads the drawable
        // back from the view.
        applyImageTint();
    }
}
