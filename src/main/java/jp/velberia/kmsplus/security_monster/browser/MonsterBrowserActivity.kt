/*
 * Runs a tabbed web browser screen: a TabSwitcher holds the tabs and a ComposeView draws the top
 * bar and a one-time shortcut dialog. onCreate wires the switcher's decorator, insets listener,
 * toolbar menu and add-tab buttons, then adds one first tab. Each tab add or removal reaches this
 * class through the TabSwitcherListener callbacks, which rebuild the toolbar menu. Each removal
 * also shows an undo Snackbar whose action puts the same Tab objects back. Back steps through the
 * WebView history; when there is none, a second press within two seconds returns to
 * MonsterMainActivity.
 */
package jp.velberia.kmsplus.security_monster.browser

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.ikingsoftjp.mguard.R

import de.mrapp.android.tabswitcher.AddTabButtonListener
import de.mrapp.android.tabswitcher.Animation
import de.mrapp.android.tabswitcher.Layout
import de.mrapp.android.tabswitcher.PeekAnimation
import de.mrapp.android.tabswitcher.PullDownGesture
import de.mrapp.android.tabswitcher.RevealAnimation
import de.mrapp.android.tabswitcher.SwipeGesture
import de.mrapp.android.tabswitcher.Tab
import de.mrapp.android.tabswitcher.TabSwitcher
import de.mrapp.android.tabswitcher.TabSwitcherListener
import de.mrapp.android.util.DisplayUtil
import de.mrapp.android.util.ThemeUtil

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity

import unnamed.AppTheme
import unnamed.AppUtils2
import unnamed.ComposeAlertDialog
import unnamed.MonsterUndoCallback
import unnamed.TopBarBackground
import unnamed.WebTabState
import unnamed.initAuthState

class MonsterBrowserActivity : MonsterWebActivity(), TabSwitcherListener {
    companion object {
        private val TAG = "MonsterBrowserActivity"
        /**
         * Key for the int that createTab stores in each tab's parameters Bundle; the value is the
         * tab's index at creation.
         */
        internal val VIEW_TYPE_EXTRA = MonsterBrowserActivity::class.java.name + "::ViewType"

        /**
         * Contains a %s placeholder, so it has to go through String.format before it can be used
         * as a key.
         */
        val ADAPTER_STATE_EXTRA = WebTabState::class.java.getName() + "::%s::AdapterState"
    }

    /**
     * Compose state read inside setContent, so changing it shows or hides the shortcut dialog on
     * recomposition.
     */
    private var mShowDialog by mutableStateOf(false)
    internal var mViewListCount = 0
    /**
     * Set to true in onSelectionChanged and never reset in this class.
     */
    internal var selectionChangeFlag = false
    /**
     * Set to true in every onStart and never reset in this class.
     */
    internal var onStartFlag = false
    internal val mViewList = ArrayList<View>()

    lateinit var mTabSwitcher: TabSwitcher

    lateinit var mDecorator: MonsterTabDecorator

    /**
     * Most recent undo Snackbar, kept so onSwitcherHidden can dismiss it.
     */
    private var mSnackbar: Snackbar? = null

    private fun createAddTabButtonListener(): AddTabButtonListener {
        return AddTabButtonListener { tabSwitcher ->
            Log.d(TAG, "AddTabButtonListener->onAddTab")
            // The new tab goes in at position 0 and is numbered from the current count, e.g. with
            // 3 tabs it gets index 3 and title number 4. After a removal the count drops, so a
            // title can repeat.
            tabSwitcher.addTab(createTab(tabSwitcher.count), 0)
        }
    }

    private fun createPeekAnimation(): Animation {
        // The peek animation starts at the switcher's horizontal centre.
        return PeekAnimation.Builder().setX(mTabSwitcher.getWidth() / 2f).create()
    }

    private fun createAddTabListener(): View.OnClickListener {
        return View.OnClickListener {
            Log.d(TAG, "OnClickListener->onClick")
            val index = mTabSwitcher.count
            val animation = createRevealAnimation()
            // Same as the add-tab button, except the tab is revealed from the navigation button
            // found by createRevealAnimation.
            mTabSwitcher.addTab(createTab(index), 0, animation)
        }
    }

    private fun createRevealAnimation(): Animation {
        // The reveal starts at the centre of the navigation button in window coordinates, e.g. a
        // 48x48 button at (16, 40) gives (40, 64). With no such button it starts at (0, 0).
        val menuItem = navigationMenuItem

        val x: Float
        val y: Float
        if (menuItem != null) {
            val location = IntArray(2)
            menuItem.getLocationInWindow(location)
            x = location[0].toFloat() + menuItem.width / 2f
            y = location[1].toFloat() + menuItem.height / 2f
        } else {
            x = 0f
            y = 0f
        }

        return RevealAnimation.Builder().setX(x).setY(y).create()
    }

    private fun createTab(index: Int): Tab {
        // index + 1 numbers the tabs from 1, while the raw index goes into the parameters Bundle.
        val title = getString(R.string.tab_title, index + 1)
        val tab = Tab(title)
        val args = Bundle()
        args.putInt(VIEW_TYPE_EXTRA, index)
        tab.parameters = args
        return tab
    }

    internal fun createTabSwitcherButtonListener(): View.OnClickListener {
        return View.OnClickListener { mTabSwitcher.toggleSwitcherVisibility() }
    }

    private fun createToolbarMenuListener(): Toolbar.OnMenuItemClickListener {
        return Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == R.id.add_tab_menu_item) {
                val index = mTabSwitcher.count
                val animation = createRevealAnimation()
                mTabSwitcher.addTab(createTab(index), 0, animation)
                true
            } else {
                false
            }
        }
    }

    private fun createUndoSnackbarCallback(vararg tabs: Tab): BaseTransientBottomBar.BaseCallback<Snackbar> {
        // Snackbar lifecycle events go to MonsterUndoCallback, which gets the removed tabs and
        // this activity.
        return MonsterUndoCallback(tabs, this)
    }

    private fun createUndoSnackbarListener(snackbar: Snackbar?, index: Int,
                                           vararg tabs: Tab): View.OnClickListener {
        return View.OnClickListener {
            // Clearing the action removes the undo button, so the same Snackbar cannot restore the
            // tabs twice.
            snackbar?.setAction(null, null)
            // While the switcher is shown, every removed tab goes back at its old index. Otherwise
            // a single tab is re-added at the front with a peek animation.
            if (mTabSwitcher.isSwitcherShown) {
                mTabSwitcher.addAllTabs(tabs, index)
            } else if (tabs.size == 1) {
                mTabSwitcher.addTab(tabs[0], 0, createPeekAnimation())
            }
        }
    }

    private fun createWindowInsetsListener(): OnApplyWindowInsetsListener {
        return OnApplyWindowInsetsListener { _, insets ->
            val left = insets.systemWindowInsetLeft
            val top = insets.systemWindowInsetTop
            val right = insets.systemWindowInsetRight
            val bottom = insets.systemWindowInsetBottom
            mTabSwitcher.setPadding(left, top, right, bottom)
            // drag gestures are only recognized on the toolbar area
            var touchableAreaTop = top.toFloat()
            if (mTabSwitcher.getLayout() == Layout.TABLET) {
                touchableAreaTop += resources.getDimensionPixelSize(R.dimen.tablet_tab_container_height).toFloat()
            }
            val touchableArea = RectF(left.toFloat(), touchableAreaTop,
                    (DisplayUtil.getDisplayWidth(this) - right).toFloat(),
                    ThemeUtil.getDimensionPixelSize(this, R.attr.actionBarSize) + touchableAreaTop)
            mTabSwitcher.addDragGesture(SwipeGesture.Builder().setTouchableArea(touchableArea).create())
            mTabSwitcher.addDragGesture(PullDownGesture.Builder().setTouchableArea(touchableArea).create())
            insets
        }
    }

    private val navigationMenuItem: View?
        get() {
            // With more than one toolbar the second is searched, otherwise the first. The first
            // ImageButton child is returned, or null if there are no toolbars or no ImageButton.
            val toolbars = mTabSwitcher.getToolbars()

            if (toolbars != null) {
                val toolbar = if (toolbars.size > 1) toolbars[1] else toolbars[0]

                for (i in 0 until toolbar.childCount) {
                    val view = toolbar.getChildAt(i)

                    if (view is ImageButton) {
                        return view
                    }
                }
            }

            return null
        }

    /**
     * Called after each tab add or removal, together with setupWithMenu, so the menu and switcher
     * button are rebuilt each time.
     */
    private fun inflateMenu() {
        // inflate menu
        mTabSwitcher
                .inflateToolbarMenu(R.menu.monster_tab, createToolbarMenuListener())
    }

    private fun showUndoSnackbar(text: CharSequence, index: Int, vararg tabs: Tab) {
        // The new Snackbar replaces the reference to any earlier one. The undo action and the
        // callback both receive the same tabs.
        mSnackbar = Snackbar.make(mTabSwitcher, text, Snackbar.LENGTH_LONG)
                .setActionTextColor(getColor(R.color.snackbar_action_text_color))

        if (mSnackbar != null) {
            mSnackbar!!.setAction(R.string.undo,
                    createUndoSnackbarListener(mSnackbar, index, *tabs))
        }
        if (mSnackbar != null) {
            mSnackbar!!.addCallback(createUndoSnackbarCallback(*tabs))
        }
        if (mSnackbar != null) {
            mSnackbar!!.show()
        }
    }

    override fun onAllTabsRemoved(tabSwitcher: TabSwitcher, tabs: Array<out Tab>, animation: Animation) {
        Log.d(TAG, "onAllTabsRemoved")
        val text = getString(R.string.cleared_tabs_snackbar)
        // Cleared tabs are restored from index 0.
        showUndoSnackbar(text, 0, *tabs)
        inflateMenu()
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack()
        }else{
            // The first press with no back history only records the time. A second press within
            // 2000 ms exits, e.g. presses at 10000 and 11500 ms differ by 1500 and leave.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis()
            } else {
                finish()
                val intent = Intent(this@MonsterBrowserActivity, MonsterMainActivity::class.java)
                // CLEAR_TOP brings the main activity back on top of the task instead of stacking a
                // new copy above older ones.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.compose_web)

        // The Compose view hosts the top bar and the shortcut dialog; the tab UI stays in classic
        // views.
        val composeView: ComposeView = findViewById<ComposeView>(R.id.compose_view)!!
        composeView.setContent {
            AppTheme(false) {
                TopAppBar(
                        title = { Text(stringResource(R.string.browser_shortcut_name)) },
                        navigationIcon = {
                            IconButton(onClick = {
                                finish()
                                val intent = Intent(this@MonsterBrowserActivity, MonsterMainActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
                            }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = TopBarBackground)
                )
                if (mShowDialog) {
                    // The first callback only hides the dialog. The second calls
                    // AppUtils2.createShortcut for this activity with the browser shortcut name,
                    // then hides it.
                    ComposeAlertDialog(stringResource(R.string.browser_shortcut_confirm_message), {
                        mShowDialog = false
                    }, {
                        AppUtils2.createShortcut(this@MonsterBrowserActivity, MonsterBrowserActivity::class.java,
                                getString(R.string.browser_shortcut_name))
                        mShowDialog = false
                    })
                }
            }
        }

        mDecorator = MonsterTabDecorator(this)
        mTabSwitcher= findViewById<TabSwitcher>(R.id.tab_switcher)!!
        // With false, a removed tab's saved state is kept, which matters when undo re-adds the
        // same Tab objects.
        mTabSwitcher.clearSavedStatesWhenRemovingTabs(false)

        val windowInsetsListener = createWindowInsetsListener()
        ViewCompat.setOnApplyWindowInsetsListener(mTabSwitcher, windowInsetsListener)
        mTabSwitcher.setDecorator(mDecorator)
        mTabSwitcher.addListener(this)
        mTabSwitcher.showToolbars(true)
        // The first tab gets index 0 and title number 1.
        mTabSwitcher.addTab(createTab(0))
        mTabSwitcher.showAddTabButton(createAddTabButtonListener())

        // createRevealAnimation later looks up this plus button as the toolbar's ImageButton.
        mTabSwitcher.setToolbarNavigationIcon(R.drawable.ic_plus_24dp, createAddTabListener())

        // inflate menu
        TabSwitcher.setupWithMenu(mTabSwitcher,
                createTabSwitcherButtonListener())
        inflateMenu()

        // shortcut
        if (!this@MonsterBrowserActivity.getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE).getBoolean("safe_browser_shortcut", false))
            mShowDialog = true
        this@MonsterBrowserActivity.getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE).edit().putBoolean("safe_browser_shortcut", true).apply()
    }

    override fun onSelectionChanged(tabSwitcher: TabSwitcher, selectedTabIndex: Int, selectedTab: Tab?) {
        Log.d(TAG, "onSelectionChanged")
        selectionChangeFlag = true
    }

    override fun onStart() {
        super.onStart()
        onStartFlag = true

        // Runs on every start, not only the first.
        initAuthState(this, baseContext)

    }

    override fun onSwitcherHidden(tabSwitcher: TabSwitcher) {
        Log.d(TAG, "onSwitcherHidden")
        // A pending undo Snackbar is dismissed when the switcher closes. This does nothing if none
        // was shown.
        mSnackbar?.dismiss()
    }

    override fun onSwitcherShown(tabSwitcher: TabSwitcher) {
        Log.d(TAG, "onSwitcherShown")
    }

    override fun onTabAdded(tabSwitcher: TabSwitcher, index: Int, tab: Tab, animation: Animation) {
        Log.d(TAG, "onTabAdded")
        // inflate menu
        inflateMenu()
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener())
        // newTabFlag comes from MonsterWebActivity and is raised on every tab addition, including
        // undo restores.
        newTabFlag = true
    }

    override fun onTabRemoved(tabSwitcher: TabSwitcher, index: Int, tab: Tab, animation: Animation) {
        Log.d(TAG, "onTabRemoved")
        val text = getString(R.string.removed_tab_snackbar, tab.title)
        // The removed tab's own index is passed, so undo while the switcher is shown puts it back
        // in the same place.
        showUndoSnackbar(text, index, *arrayOf(tab))
        inflateMenu()
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener())
    }
}
