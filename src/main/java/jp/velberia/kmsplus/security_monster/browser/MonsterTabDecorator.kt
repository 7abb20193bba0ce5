/*
 * Binds each tab of the switcher to a page in MonsterBrowserActivity, keeping one WebTabState per
 * tab. Views are either inflated or, after a restart, taken back from activity.mViewList while
 * mViewListCount counts down. When a tab is shown, newTabFlag and selectionChangeFlag, which the
 * activity sets, choose between loading loadPage, reloading the current page, or doing nothing.
 * Each flag is cleared once it has been handled.
 */
package jp.velberia.kmsplus.security_monster.browser

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ikingsoftjp.mguard.R
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator
import de.mrapp.android.tabswitcher.Tab
import de.mrapp.android.tabswitcher.TabSwitcher
import unnamed.DialogUtil
import unnamed.LogUtils
import unnamed.WebTabState

class MonsterTabDecorator(val activity: MonsterBrowserActivity) : StatefulTabSwitcherDecorator<Any>() {

    /**
     * A tab without parameters, or without this key, gets type 0; the type later indexes
     * mViewList.
     */
    override fun getViewType(tab: Tab, index: Int): Int {
        return tab.parameters?.getInt(MonsterBrowserActivity.VIEW_TYPE_EXTRA) ?: 0
    }

    /**
     * Allows one view type per open tab, so each tab can map to its own view.
     */
    override fun getViewTypeCount(): Int = activity.mTabSwitcher.count

    /**
     * Undoes the state's preview-listener registration when the switcher discards a tab's state.
     */
    override fun onClearState(state: Any) {
        val tabState = state as WebTabState
        Log.d(TAG, "onClearState")
        activity.mTabSwitcher.removeTabPreviewListener(tabState)
    }

    override fun onCreateState(
        context: Context,
        tabSwitcher: TabSwitcher,
        view: View,
        tab: Tab,
        index: Int,
        viewType: Int,
        savedInstanceState: Bundle?
    ): Any {
        return WebTabState(activity, tab).apply {
            if (savedInstanceState != null) {
                restoreInstanceState(savedInstanceState)
            }
        }
    }

    override fun onInflateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): View {
        Log.d(TAG, "onInflateView")
        // With three saved views, the third reuse brings mViewListCount to 0 and clears
        // onStartFlag, so later calls inflate new views; viewType must be a valid index into
        // mViewList.
        return if (!activity.newTabFlag && activity.onStartFlag) {
            // Reuse the views inflated before the activity was restarted
            activity.mViewList[viewType].also {
                activity.mViewListCount--
                if (activity.mViewListCount == 0) {
                    activity.onStartFlag = false
                }
            }
        } else {
            // Appending the view and resetting the count lets a later restart hand every view
            // back.
            inflater.inflate(R.layout.tab_webpage_view, parent, false).apply {
                activity.mViewList.add(this)
                activity.mViewListCount = activity.mViewList.size
            }
        }
    }

    /**
     * A null state saves nothing.
     */
    override fun onSaveInstanceState(
        view: View,
        tab: Tab,
        index: Int,
        viewType: Int,
        state: Any?,
        outState: Bundle
    ) {
        (state as WebTabState?)?.saveInstanceState(outState)
    }

    override fun onShowTab(
        context: Context,
        tabSwitcher: TabSwitcher,
        view: View,
        tab: Tab,
        index: Int,
        viewType: Int,
        state: Any?,
        savedInstanceState: Bundle?
    ) {
        with(activity) {
            initView(view)

            when {
                // A new tab takes precedence over a selection change and clears all three flags,
                // so showing it again only logs until a flag is set.
                newTabFlag -> {
                    LogUtils.logIndex(index, "onShow new Tab; index ", TAG)
                    initWeb(loadPage)
                    newTabFlag = false
                    selectionChangeFlag = false
                    onStartFlag = false
                    currentTab = tabSwitcher.getTab(index)
                }

                // Reloads webView.url, or the default address when the view has no URL yet.
                selectionChangeFlag -> {
                    if (webView.url != null) {
                        Log.d(TAG, "onShow Tab selection; index $index url: ${webView.url}")
                        initWeb(webView.url)
                    } else {
                        Log.d(TAG, "onShow Tab selection; index $index")
                        initWeb(DialogUtil.getDefaultUrl(baseContext))
                    }
                    selectionChangeFlag = false
                    currentTab = tabSwitcher.getTab(index)
                }

                else -> {
                    LogUtils.logIndex(index, "onShow Tab without selection; index ", TAG)
                }
            }

            // Runs on every show, whichever branch ran.
            tabCount.setOnClickListener(createTabSwitcherButtonListener())
            tabCount.text = tabSwitcher.count.toString()
        }
    }

    private companion object {
        const val TAG = "MonsterBrowserActivity"
    }
}
