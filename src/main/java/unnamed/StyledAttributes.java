/*
 * Wraps a TypedArray from obtainStyledAttributes together with its Context. Resource lookups for
 * drawables, color state lists and fonts go through shared resolvers instead of only the raw
 * array. Create it with obtain or obtainWithStyle, read values, then call recycle once. After
 * recycle the array must not be read, because the framework reuses it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public final class StyledAttributes {
    public final TypedArray attributes;
    public final Context context;
    /**
     * Created on the first getFont call and reused by later calls, so repeated font lookups share
     * one TypedValue.
     */
    public TypedValue cachedValue;

    public StyledAttributes(Context context, TypedArray attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    /**
     * Plain lookup without a default style attribute or style resource.
     */
    @NonNull
    public static StyledAttributes obtain(@NonNull Context context,
                                          @Nullable AttributeSet set, @NonNull int[] attrs) {
        return new StyledAttributes(context,
                context.obtainStyledAttributes(set,
                        attrs));
    }

    @NonNull
    public static StyledAttributes obtainWithStyle(@NonNull Context context,
                                                   @Nullable AttributeSet set, @NonNull int[] attrs,
                                                   @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        return new StyledAttributes(context,
                context.obtainStyledAttributes(set, attrs, defStyleAttr,
                        defStyleRes));
    }

    /**
     * Returns null when the attribute is missing or is not a resource reference (id 0). Unlike
     * getDrawable, it does not fall back to an inline value.
     */
    @Nullable
    public final Drawable getCachedDrawable(int index) {
        Drawable drawable;
        if (this.attributes.hasValue(index)) {
            int resourceId = this.attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                dj manager = dj.a();
                Context context = this.context;
                // The lookup holds the lock of the shared dj manager, so concurrent callers take
                // turns using its resolver.
                synchronized(manager) {
                    drawable = manager.a.g(context, resourceId, true);
                }
                return drawable;
            }
        }

        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. Otherwise
     * j13.c resolves the font into the cached TypedValue, with styleAttr and the callback passed
     * through.
     */
    public final Typeface getFont(int index, int styleAttr, ek callback) {
        int resourceId = this.attributes.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        } else {
            TypedValue value = this.cachedValue;
            if (value == null) {
                value = new TypedValue();
                this.cachedValue = value;
            }

            ThreadLocal threadLocal = j13.a;
            Context context = this.context;
            if (!context.isRestricted()) {
                return j13.c(context, resourceId, value, styleAttr, callback, true, false);
            }
            return null;
        }
    }

    @Nullable
    public final ColorStateList getColorStateList(int index) {
        int resourceId;
        ColorStateList colorStateList;
        // A resource reference is tried first through o54.y. A missing attribute, an inline colour
        // (id 0) or a null result falls back to the TypedArray's own getColorStateList.
        if (this.attributes.hasValue(index) && (resourceId = this.attributes.getResourceId(index, 0)) != 0) {
            colorStateList = o54.y(this.context, resourceId);
            if (colorStateList != null) {
                return colorStateList;
            }
        }

        return this.attributes.getColorStateList(index);
    }

    @Nullable
    public final Drawable getDrawable(int index) {
        int resourceId;
        if (this.attributes.hasValue(index) && (resourceId = this.attributes.getResourceId(index, 0)) != 0) {
            // References are resolved through BlueLightCutSettings.getDrawable; inline values fall
            // back to TypedArray.getDrawable.
            return BlueLightCutSettings.getDrawable(this.context, resourceId);
        }

        return this.attributes.getDrawable(index);
    }

    public final void recycle() {
        this.attributes.recycle();
    }
}
