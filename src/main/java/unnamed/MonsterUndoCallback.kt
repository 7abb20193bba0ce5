package unnamed

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.mrapp.android.tabswitcher.Tab
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity

/**
 * Callback of the browser's undo snackbar. When the snackbar goes away without its undo action
 * being used, the removed tabs are gone for good, so their saved states are dropped.
 */
class MonsterUndoCallback(val tabs: Array<out Tab>, val activity: MonsterBrowserActivity) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (event != DISMISS_EVENT_ACTION) {
            for (tab in tabs) {
                activity.mTabSwitcher.clearSavedState(tab)
                activity.mDecorator.clearState(tab)
            }
        }
    }
}
