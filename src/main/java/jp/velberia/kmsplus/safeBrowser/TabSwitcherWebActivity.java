/*
 * Runs a browser screen on top of WebActivity whose tabs are managed by a TabSwitcher view that
 * starts with one tab. Tab events from the switcher come back through the TabSwitcherListener
 * callbacks, which rebuild the toolbar menu and, on removal, offer an undo snackbar. Click, menu,
 * undo and insets handling is done by helper objects built with this activity. Those helpers read
 * and change its private state only through the static accessors at the end of the class. Two
 * flags link the steps: onStart and onSelectionChanged set them, and onTabShown and
 * stopReusingViews clear them.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.RevealAnimation;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;

import java.util.ArrayList;

import jp.velberia.kmsplus.NewMainActivity;

import unnamed.ActivityHelper;
import unnamed.ResumeHelper;
import unnamed.CancelClickListener;
import unnamed.ActivityStats;
import unnamed.FeatureFlags;
import unnamed.TabSwitcherClickListener;
import unnamed.WindowInsetsHandler;
import unnamed.TabSwitcherCallbacks;
import unnamed.UndoSnackbarCallback;
import unnamed.DialogClickHandler;
import unnamed.TabDataBinder;
import unnamed.TabPreviewListener;
import unnamed.ClickHandler2;

public class TabSwitcherWebActivity extends WebActivity implements TabSwitcherListener {
    private final String TAG = TabSwitcherWebActivity.class.getSimpleName();

    private static final int TAB_COUNT = 12;
    /**
     * Key under which createTab stores the tab's zero-based index in the tab's parameter Bundle;
     * getViewTypeKey hands it out.
     */
    private static final String VIEW_TYPE_EXTRA = TabSwitcherWebActivity.class.getName() + "::ViewType";
    /**
     * Format pattern with one %s slot that callers fill through getAdapterStateExtra; its prefix
     * is TabPreviewListener's class name, not this class's.
     */
    private static final String ADAPTER_STATE_EXTRA = TabPreviewListener.class.getName() + "::%s::AdapterState";

    private TabDataBinder dataBinder;
    private TabSwitcher tabSwitcher;
    /**
     * Most recent undo snackbar, kept so onSwitcherHidden can dismiss it; null until the first
     * removal.
     */
    private Snackbar snackbar;

    /**
     * Set by onSelectionChanged and cleared only by the static onTabShown; read through
     * isTabSelected.
     */
    private boolean selectionChangeFlag = false;
    /**
     * Set in every onStart and cleared only by stopReusingViews, so it reads true again after each
     * restart.
     */
    private boolean onStartFlag = false;

    private TabSwitcherWebDecorator decorator;

    /**
     * Nothing in this class adds to this list or sets the count; helpers reach both through
     * getTabViews and the reusable-count accessors.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private int viewListCount = 0;

    @Override
    public final void onAllTabsRemoved(final TabSwitcher tabSwitcher, final Tab[] tabs, final Animation animation) {
        Log.d(TAG, "onAllTabsRemoved");
        // Index 0 is passed because every tab is gone, and the undo listener receives the whole
        // removed array.
        showUndoSnackbar(getString(R.string.cleared_tabs_snackbar), 0, tabs);
        // Each tab change rebuilds the menu, because the tab count decides which menu inflateMenu
        // picks.
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }

    @Override
    public final void onTabAdded(final TabSwitcher tabSwitcher, final int index, final Tab tab, final Animation animation) {
        Log.d(TAG, "onTabAdded");
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
        // newTabFlag is inherited from WebActivity.
        newTabFlag = true;
    }

    @Override
    public final void onTabRemoved(final TabSwitcher tabSwitcher, final int index, final Tab tab, final Animation animation) {
        Log.d(TAG, "onTabRemoved");
        // The removed tab's title is inserted into the snackbar message.
        CharSequence text = getString(R.string.removed_tab_snackbar, tab.getTitle());
        showUndoSnackbar(text, index, tab);
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }

    @Override
    public final void onSwitcherShown(final TabSwitcher tabSwitcher) {
        Log.d(TAG, "onSwitcherShown");
    }

    @Override
    public final void onSwitcherHidden(final TabSwitcher tabSwitcher) {
        Log.d(TAG, "onSwitcherHidden");
        // Null check is needed because no snackbar exists until a tab has been removed.
        if(snackbar !=null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onSelectionChanged(final TabSwitcher tabSwitcher,
                                         final int selectedTabIndex, final Tab selectedTab) {
        Log.d(TAG, "onSelectionChanged");
        selectionChangeFlag = true;
    }

    private void inflateMenu() {
        // With 0 tabs R.menu.tab is used, and with 1 or more R.menu.tab_switcher.
        int menu = tabSwitcher.getCount() > 0 ? R.menu.tab_switcher : R.menu.tab;
        tabSwitcher.inflateToolbarMenu(menu, createToolbarMenuListener());
    }

    private void showUndoSnackbar(CharSequence text, int index, Tab... tabs) {
        // The snackbar is anchored to the switcher view and replaces the stored reference, so only
        // the latest one can be dismissed.
        snackbar = Snackbar.make(tabSwitcher, text, Snackbar.LENGTH_LONG).
                setActionTextColor(getColor(R.color.snackbar_action_text_color));
        // The undo action gets the snackbar, the original index and the tabs; the dismissal
        // callback gets only the tabs.
        snackbar.setAction(R.string.undo, createUndoSnackbarListener(snackbar, index, tabs));
        snackbar.addCallback(createUndoSnackbarCallback(tabs));
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page history, and exit handling starts only when none
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // exitTime is inherited. A press at t=10000 ms only records the time; a second press
            // at t=11500 gives 1500, not above 2000, so the screen closes. A gap of exactly 2000
            // also closes it.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // FLAG_ACTIVITY_CLEAR_TOP brings NewMainActivity forward and clears activities
                // above it, if it is already in the task.
                Intent intent = new Intent(TabSwitcherWebActivity.this, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Must follow startActivity so the slide animations apply to this transition.
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        }
    }

    private AddTabButtonListener createAddTabButtonListener() {
        // TabSwitcherCallbacks serves both as this add-tab listener and as the toolbar menu
        // listener, with a new instance each time.
        return new TabSwitcherCallbacks(this);
    }

    private View.OnClickListener createAddTabListener() {
        // The int argument selects the variant: 1 here for the add-tab navigation icon, 2 for the
        // switcher button, and 0 for the support toolbar's navigation.
        return new TabSwitcherClickListener(this, 1);
    }

    private Animation createPeekAnimation() {
        // The peek starts at the horizontal centre, for example x=540 when the switcher is 1080 px
        // wide; before layout the width is 0.
        return new PeekAnimation.Builder().setX(tabSwitcher.getWidth() / 2f).create();
    }

    private Animation createRevealAnimation() {
        // The reveal starts at the centre of the navigation button in window coordinates. A button
        // at (24, 100) sized 48x48 gives x=48, y=124, and without a button it falls back to (0,
        // 0).
        View view = getNavigationMenuItem();
        float x = 0, y = 0;

        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            x = location[0] + view.getWidth() / 2f;
            y = location[1] + view.getHeight() / 2f;
        }
        return new RevealAnimation.Builder().setX(x).setY(y).create();
    }

    private Tab createTab(final int index) {
        // The title uses a 1-based number, so index 0 is titled with 1, while the Bundle keeps the
        // 0-based index.
        CharSequence title = getString(R.string.tab_title, index + 1);
        Tab tab = new Tab(title);
        Bundle viewType = new Bundle();
        viewType.putInt(VIEW_TYPE_EXTRA, index);
        tab.setParameters(viewType);
        return tab;
    }

    private View.OnClickListener createTabSwitcherButtonListener() {
        return new TabSwitcherClickListener(this, 2);
    }

    private Toolbar.OnMenuItemClickListener createToolbarMenuListener() {
        return new TabSwitcherCallbacks(this);
    }

    private BaseTransientBottomBar.BaseCallback<Snackbar> createUndoSnackbarCallback(Tab... tabs) {
        return new UndoSnackbarCallback(this,tabs);
    }

    private View.OnClickListener createUndoSnackbarListener(Snackbar snackbar, int index, Tab... tabs) {
        return new ClickHandler2(this, snackbar, tabs, index);
    }

    private OnApplyWindowInsetsListener createWindowInsetsListener() {
        return new WindowInsetsHandler(this);
    }

    private void clearData(){
        this.webView.clearFormData();
        this.webView.clearHistory();
        this.getBaseContext().deleteDatabase("WebViewCache.db");
        this.getBaseContext().deleteDatabase("WebView.db");
        this.webView.clearCache(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookie();
    }

    // Returns the first ImageButton of the second toolbar, or of the first one if there is only one.
    private View getNavigationMenuItem() {
        Toolbar[] toolbars = tabSwitcher.getToolbars();
        if (toolbars != null) {
            ViewGroup viewGroup = toolbars.length > 1 ? toolbars[1] : toolbars[0];
            // Only direct children are scanned; an ImageButton nested deeper is not found.
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View view = viewGroup.getChildAt(i);

                if (view instanceof ImageButton) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCustomContentView is inherited from WebActivity.
        setCustomContentView(R.layout.activity_web);
        Log.d(TAG, "onCreate");

        dataBinder = new TabDataBinder(getApplicationContext());
        decorator = new TabSwitcherWebDecorator(this);

        tabSwitcher = findViewById(R.id.tab_switcher);
        // Keeps saved tab states when tabs are removed rather than discarding them.
        tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
        OnApplyWindowInsetsListener insetsListener = createWindowInsetsListener();
        ViewCompat.setOnApplyWindowInsetsListener(tabSwitcher, insetsListener);
        tabSwitcher.setDecorator(decorator);
        // Registering this listener routes the tab events to the callbacks above.
        tabSwitcher.addListener(this);
        tabSwitcher.showToolbars(true);
        // The switcher opens with one tab, index 0, titled with number 1.
        tabSwitcher.addTab(createTab(0));
        tabSwitcher.showAddTabButton(createAddTabButtonListener());
        tabSwitcher.setToolbarNavigationIcon(R.drawable.ic_plus_24dp, createAddTabListener());

        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
        inflateMenu();


        // The shortcut dialog appears only while feature 110 is disabled and the preference is
        // still false.
        if (!FeatureFlags.isEnabled(110)) {
            boolean isShortcut = getBaseContext().getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE)
                    .getBoolean("safe_browser_shortcut", false);
            if (!isShortcut) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.browser_shortcut_name);
                builder.setMessage(R.string.browser_shortcut_confirm_message);
                builder.setPositiveButton(R.string.enter, new DialogClickHandler(this, 15));
                builder.setNegativeButton(R.string.cancer, new CancelClickListener(1));
                builder.show();
            }
        }
        // The preference is written as true straight away, since show() does not wait for an
        // answer. Later creations therefore skip the dialog, whatever the user chose.
        getBaseContext().getSharedPreferences("safe_browser_info", Context.MODE_PRIVATE).edit()
                .putBoolean("safe_browser_shortcut", true).apply();



        Toolbar toolbar = findViewById(R.id.base_appcompat_toolbar);
        // The toolbar must be the support action bar before its navigation listener is set on the
        // next line.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TabSwitcherClickListener(this, 0));

        ActivityStats.logActivity(getBaseContext(), getClass().getSimpleName());

        ActivityHelper.setup(this,2);
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeHelper.onResume(this,getBaseContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        onStartFlag = true;
    }

    /**
     * Each accessor takes the activity as a parameter and gives outside helper classes reach to
     * private members.
     */
    public static TabSwitcherWebDecorator getDecorator(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.decorator;
    }

    public static boolean isReusingViews(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.onStartFlag;
    }

    public static boolean isTabSelected(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.selectionChangeFlag;
    }

    public static TabSwitcher getTabSwitcher(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.tabSwitcher;
    }

    public static ArrayList getTabViews(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.viewList;
    }

    public static int getReusableViewCount(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.viewListCount;
    }

    /**
     * Clears the flag only until the next onStart sets it again.
     */
    public static void stopReusingViews(TabSwitcherWebActivity tabSwitcherWebActivity) {
        tabSwitcherWebActivity.onStartFlag = false;
    }

    /**
     * Resets the flag that onSelectionChanged set.
     */
    public static void onTabShown(TabSwitcherWebActivity tabSwitcherWebActivity) {
        tabSwitcherWebActivity.selectionChangeFlag = false;
    }

    /**
     * Stores the value as given, with no check against the size of viewList.
     */
    public static void setReusableViewCount(TabSwitcherWebActivity tabSwitcherWebActivity, int value) {
        tabSwitcherWebActivity.viewListCount = value;
    }

    /**
     * Builds a new PeekAnimation on each call, using the switcher's current width.
     */
    public static Animation getTabAnimation(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.createPeekAnimation();
    }

    public static Animation getRevealAnimation(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.createRevealAnimation();
    }

    /**
     * Creates a new Tab for the index rather than looking up an existing one.
     */
    public static Tab getTabAt(TabSwitcherWebActivity tabSwitcherWebActivity, int value) {
        return tabSwitcherWebActivity.createTab(value);
    }

    public static View.OnClickListener getMultiTabClickListener(TabSwitcherWebActivity tabSwitcherWebActivity) {
        return tabSwitcherWebActivity.createTabSwitcherButtonListener();
    }

    /**
     * Returns the pattern unformatted, so callers must fill its %s themselves.
     */
    public static String getAdapterStateExtra() {
        return ADAPTER_STATE_EXTRA;
    }

    public static String getViewTypeKey() {
        return VIEW_TYPE_EXTRA;
    }
}
