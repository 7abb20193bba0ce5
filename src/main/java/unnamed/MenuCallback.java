/*
 * Two menu callbacks, each given the MenuBuilder and the affected item.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onItemAction(MenuBuilder menuBuilder, MenuItem2 menuItem2);

    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);
}
