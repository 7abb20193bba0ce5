/*
 * Chooses the scroll implementation once, at construction. API 35 and later get a variant bound to
 * the given NestedScrollView; older versions get a legacy one.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollEffectHolder
{
    public final ScrollImpl scrollImpl;
    
    public ScrollEffectHolder(final NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.scrollImpl = new ScrollEffectApi35(nestedScrollView);
        }
        else {
            this.scrollImpl = new ScrollEffectLegacy(8);
        }
    }
}
