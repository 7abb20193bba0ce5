package unnamed;

import android.view.View;

/**
 * One row of a settings list shown through PermissionListAdapter (type 0). The row builds and
 * caches its own view; a click on it reaches onClick (ItemClickHandler kind 8), and
 * refreshSummary re-reads the settings its text shows. Rows without an action or summary keep
 * these empty defaults.
 */
public abstract class ItemBase {
    public abstract View getView();

    public void onClick() {
    }

    public void refreshSummary() {
    }
}
