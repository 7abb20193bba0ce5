package unnamed

import de.mrapp.android.tabswitcher.AbstractState
import de.mrapp.android.tabswitcher.Tab
import de.mrapp.android.tabswitcher.TabPreviewListener
import de.mrapp.android.tabswitcher.TabSwitcher
import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity

/**
 * State that MonsterTabDecorator keeps for each browser tab. It registers itself for the tab's
 * preview in the switcher (the decorator removes it again in onClearState), so the preview of the
 * tab on screen is only taken once its page has finished loading.
 */
class WebTabState(val activity: MonsterBrowserActivity, tab: Tab) : AbstractState(tab), TabPreviewListener {
    init {
        activity.mTabSwitcher.addTabPreviewListener(this)
    }

    override fun onLoadTabPreview(tabSwitcher: TabSwitcher, tab: Tab): Boolean {
        return tab != this.tab || activity.currentTab != tab || activity.webView.progress == 100
    }
}
