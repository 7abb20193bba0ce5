/*
 * List inside a popup menu that adds keyboard and hover handling. Left and right arrow keys are
 * assigned by layout direction. The forward key (right in left-to-right layouts) opens a selected
 * item's submenu, and the back key closes the menu. Hover movement is turned into menu items, and
 * each change is reported to a listener for both the item left and the item entered.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class MenuListView extends PopupListView {
    public final int downKey;
    public MenuItem2 hoveredItem;
    public Anywhere hoverListener;
    public final int upKey;

    public MenuListView(Context context, boolean usePromptPopup) {
        super(context, usePromptPopup);
        // Direction 1 is right-to-left: key 21 (D-pad left) opens submenus and 22 (D-pad right)
        // closes the menu. Left-to-right layouts swap them.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.upKey = 21;
            this.downKey = 22;
        } else {
            this.upKey = 22;
            this.downKey = 21;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ListMenuItemView selectedItem = (ListMenuItemView)this.getSelectedView();
        // The key is consumed even when the item is disabled or has no submenu.
        if (selectedItem != null && keyCode == this.upKey) {
            if (selectedItem.isEnabled() && selectedItem.getItemData().hasSubMenu()) {
                this.performItemClick(selectedItem, this.getSelectedItemPosition(), this.getSelectedItemId());
            }

            return true;
        } else if (selectedItem != null && keyCode == this.downKey) {
            // The selection is cleared first, then the menu model found through the adapter is
            // closed with false.
            this.setSelection(-1);
            ListAdapter adapter = this.getAdapter();
            MenuListAdapter menuAdapter;
            // When headers were added, the list wraps the real adapter, so the menu adapter is
            // reached through getWrappedAdapter.
            if (adapter instanceof HeaderViewListAdapter) {
                menuAdapter = (MenuListAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
            } else {
                menuAdapter = (MenuListAdapter)adapter;
            }

            MenuModel menu = menuAdapter.menu;
            menu.close(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        if (this.hoverListener != null) {
            ListAdapter adapter = this.getAdapter();
            MenuListAdapter menuAdapter;
            int headersCount;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)adapter;
                headersCount = headerAdapter.getHeadersCount();
                menuAdapter = (MenuListAdapter)headerAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuListAdapter)adapter;
                headersCount = 0;
            }

            MenuItem2 item = null;
            // A hover exit leaves item null, which reports leaving the current item.
            if (ev.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = this.pointToPosition((int)ev.getX(), (int)ev.getY());
                if (position != -1) {
                    // List positions count header rows, so subtracting them gives the adapter
                    // index: position 3 with one header is item 2. Positions on a header or past
                    // the end yield no item.
                    int index = position - headersCount;
                    if (index >= 0 && index < menuAdapter.getCount()) {
                        item = menuAdapter.getItem(index);
                    }
                }
            }

            MenuItem2 oldHoveredItem = this.hoveredItem;
            // Callbacks fire only on change: the previous item goes to onMenuItemSelected first,
            // then the new one to onItemAction.
            if (oldHoveredItem != item) {
                MenuModel menu = menuAdapter.menu;
                if (oldHoveredItem != null) {
                    this.hoverListener.onMenuItemSelected(menu, oldHoveredItem);
                }

                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onItemAction(menu, item);
                }
            }
        }

        // The event always continues to the list's own handling.
        return super.onHoverEvent(ev);
    }

    public void setHoverListener(Anywhere hoverListener) {
        this.hoverListener = hoverListener;
    }
}
