package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.mrapp.android.tabswitcher.Tab;

import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * When the undo snackbar for removed tabs goes away without its undo being used, the saved states
 * of those tabs are dropped.
 */
public final class UndoSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final TabSwitcherWebActivity activity;
    public final Tab[] tabs;

    public UndoSnackbarCallback(TabSwitcherWebActivity activity, Tab[] tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        if (event == DISMISS_EVENT_ACTION) {
            return;
        }
        for (Tab tab : tabs) {
            TabSwitcherWebActivity.getTabSwitcher(activity).clearSavedState(tab);
            TabSwitcherWebActivity.getDecorator(activity).clearState(tab);
        }
    }
}
