/*
 * Stores an item's fields in a SparseArray under the fixed keys 0 to 10. The constructor always
 * puts false at key 3 and an empty string at key 10.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public final class ItemValues {
    public final SparseArray values = new SparseArray();

    public ItemValues(Drawable icon, String title, String summary, int type, Boolean enabled, Boolean checked, int sortOrder, String tag, int level) {
        Boolean bool3 = Boolean.FALSE;
        this.values.put(0, icon);
        this.values.put(1, title);
        this.values.put(2, summary);
        this.values.put(3, bool3); // False
        this.values.put(4, type);
        this.values.put(5, enabled);
        this.values.put(6, checked);
        this.values.put(7, sortOrder);
        this.values.put(8, tag);
        this.values.put(9, level);
        this.values.put(10, "");
    }

    public final int getSortOrder() {
        // Unboxes key 7. The constructor autoboxes sortOrder there as an Integer, so the cast
        // holds as long as nothing else replaces that entry.
        return ((Integer)this.values.get(7)).intValue();
    }
}
