/*
 * A plain mutable record of a menu item's icon, host, view, id, order, checked state, x and y
 * offsets and alpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class MenuItemState {
    public Drawable icon;
    public MenuItemHost host;
    public MenuView menuView;
    public int itemId;
    public int order;
    public boolean checked;
    public float offsetX;
    public float offsetY;
    public float alpha;

    public MenuItemState() {
    }
}
