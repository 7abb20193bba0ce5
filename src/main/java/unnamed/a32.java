/*
 * Declares the operations a menu-related component must provide: taking a callback and a context,
 * refreshing its view, reacting to submenu selection, closing and action item expansion, and
 * saving and restoring its state as a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface a32 {
   void setCallback(MenuCallback2 callback);

   void initForMenu(Context context, z12 menu);

   void updateMenuView(boolean refresh);

   boolean onSubMenuSelected(im3 subMenu);

   void onCloseMenu(z12 menu, boolean closing);

   boolean flagActionItems();

   boolean expandItemActionView(z12 menu, MenuItem2 item);

   boolean collapseItemActionView(z12 menu, MenuItem2 item);

   int getId();

   Parcelable onSaveInstanceState();

   void onRestoreInstanceState(Parcelable state);
}
