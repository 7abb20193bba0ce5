/*
 * Keeps the tint state of a view's background and reapplies it whenever that state changes. Three
 * TintData records take part: internalTint comes from the background resource's tint list,
 * backgroundTint from explicit setter calls, and tmpTint is a reused scratch copy of the tint the
 * view itself reports. Every setter, and reset, ends in applyBackgroundTint, which picks one
 * record by priority and passes it with the view's drawable state to DrawableTinter.
 * loadFromAttributes sends the resource id through setInternalBackgroundTint and the tint list and
 * mode to the view's own setters.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public final class BackgroundTintHelper {
    public final View view;
    /**
     * -1 means no background resource is known; the constructor and reset both set it.
     */
    public int backgroundResId;
    public final TintResourceManager resourceManager;
    public TintData tmpTint;
    public TintData internalTint;
    public TintData backgroundTint;


    public BackgroundTintHelper(View view) {
        this.backgroundResId = -1;
        this.view = view;
        this.resourceManager = TintResourceManager.get();
    }

    /**
     * Does nothing when the view has no background. Priority: when an internal tint exists and the
     * view reports its own tint list or mode, the view's tint wins; otherwise the explicit
     * backgroundTint; otherwise the internal tint. Example: internal tint set and the view reports
     * a list but no mode, so tmpTint carries only the list and is applied.
     */
    public final void applyBackgroundTint() {
        View view = this.view;
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            if (this.internalTint != null) {
                // tmpTint is allocated once and cleared on every pass, so flags from an earlier
                // call never carry into this one.
                if (this.tmpTint == null) {
                    this.tmpTint = new TintData(0);
                }

                TintData tint = this.tmpTint;
                tint.tintList = null;
                tint.hasTintList = false;
                tint.tintMode = null;
                tint.hasTintMode = false;
                WeakHashMap tagStore = ViewTagStore.tagMap;
                ColorStateList list = view.getBackgroundTintList();
                if (list != null) {
                    tint.hasTintList = true;
                    tint.tintList = list;
                }

                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tint.hasTintMode = true;
                    tint.tintMode = mode;
                }

                // If the view reports neither a list nor a mode, control falls through to the
                // explicit and internal tints below.
                if (tint.hasTintList || tint.hasTintMode) {
                    int[] drawableState = view.getDrawableState();
                    PorterDuff.Mode defaultMode = TintResourceManager.DEFAULT_TINT_MODE;
                    DrawableTinter.tintDrawable(drawable, tint, drawableState);
                    return;
                }
            }

            // Also reached when internalTint is null, in which case the view's own tint is never
            // consulted.
            TintData backgroundTint = this.backgroundTint;
            if (backgroundTint != null) {
                int[] drawableState = view.getDrawableState();
                PorterDuff.Mode defaultMode = TintResourceManager.DEFAULT_TINT_MODE;
                DrawableTinter.tintDrawable(drawable, backgroundTint, drawableState);
            } else {
                TintData internalTint = this.internalTint;
                if (internalTint != null) {
                    int[] drawableState = view.getDrawableState();
                    PorterDuff.Mode defaultMode = TintResourceManager.DEFAULT_TINT_MODE;
                    DrawableTinter.tintDrawable(drawable, internalTint, drawableState);
                }
            }
        }

    }

    public final ColorStateList getBackgroundTintList() {
        TintData backgroundTint = this.backgroundTint;
        return backgroundTint != null ? (ColorStateList) backgroundTint.tintList : null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        TintData backgroundTint = this.backgroundTint;
        return backgroundTint != null ? (PorterDuff.Mode) backgroundTint.tintMode : null;
    }

    /**
     * Attribute index 0 is read as a resource id, 1 as a color state list and 2 as an int tint
     * mode; the attributes are recycled in finally, so they are released even when a read throws.
     */
    public final void loadFromAttributes(AttributeSet set, int defStyleAttr) {
        Context context = view.getContext();
        int[] styleable = Styleables.BACKGROUND_TINT;
        StyledAttributes a = StyledAttributes.obtainWithStyle(context, set, styleable, defStyleAttr, 0);
        TypedArray array = a.attributes;
        View target = this.view;
        Context targetContext = target.getContext();
        TypedArray attributes = a.attributes;
        ViewTagStore.saveAttributes(target, targetContext, styleable, set, attributes, defStyleAttr);

        try {
            if (array.hasValue(0)) {
                this.backgroundResId = array.getResourceId(0, -1);

                ColorStateList tint;
                // access resourceManager
                TintResourceManager m = this.resourceManager;
                Context context_note = view.getContext();
                int colorValue = this.backgroundResId;
                // Tint lookups are made while holding the manager's lock, the same way
                // setBackgroundResource does.
                synchronized (m) {
                        tint = m.tintResources.getTintList(context_note, colorValue);
                }

                // A resource without a tint list leaves the internal tint as it was.
                if (tint != null) {
                    this.setInternalBackgroundTint(tint);
                }
            }

            if (array.hasValue(1)) {
                this.view.setBackgroundTintList(a.getColorStateList(1));
            }

            if (array.hasValue(2)) {
                // -1 is the default handed to getInt, and null is the fallback handed to
                // TintModeParser.
                this.view.setBackgroundTintMode(TintModeParser.parse(array.getInt(2, -1), null));
            }
        } finally {
            a.recycle();
        }

    }

    /**
     * Forgets the resource id and the internal tint; an explicit backgroundTint stays in place.
     */
    public final void reset() {
        this.backgroundResId = -1;
        this.setInternalBackgroundTint(null);
        this.applyBackgroundTint();
    }

    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        ColorStateList tint = null;
        // With no manager the tint stays null, so setting a resource then clears any earlier
        // internal tint.
        if(resourceManager != null){
            Context context = this.view.getContext();
            TintResourceManager m = this.resourceManager;
            synchronized (m) {
                tint = m.tintResources.getTintList(context, resId);
            }
        }

        this.setInternalBackgroundTint(tint);
        this.applyBackgroundTint();
    }

    /**
     * A null list drops the internal record altogether instead of clearing its flags, which also
     * skips the view-tint check in applyBackgroundTint.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.internalTint == null) {
                this.internalTint = new TintData(0);
            }

            TintData tint = this.internalTint;
            tint.tintList = tintList;
            tint.hasTintList = true;
        } else {
            this.internalTint = null;
        }

        this.applyBackgroundTint();
    }

    /**
     * A null list is stored with hasTintList still true, so the record exists and keeps priority
     * over the internal tint.
     */
    public final void setBackgroundTintList(ColorStateList tintList) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintData(0);
        }

        TintData tint = this.backgroundTint;
        tint.tintList = tintList;
        tint.hasTintList = true;
        this.applyBackgroundTint();
    }

    /**
     * Sets only the mode; a list set earlier on the same record is kept.
     */
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintData(0);
        }

        TintData tint = this.backgroundTint;
        tint.tintMode = tintMode;
        tint.hasTintMode = true;
        this.applyBackgroundTint();
    }
}
