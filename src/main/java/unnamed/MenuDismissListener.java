package unnamed;

import android.util.Log;
import android.widget.PopupMenu;

/**
 * Closing of the entry menu of the blacklist (kind 0) or bookmark list (kind 1); it is logged
 * under the screen's tag.
 */
public final class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final int kind;

    public MenuDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        Log.d(kind == 0 ? "WebBlackListActivity" : "WebBookmarkListActivity", "entry menu closed");
    }
}
