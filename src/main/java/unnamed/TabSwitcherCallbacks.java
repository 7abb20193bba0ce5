package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.TabSwitcher;

import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * The add-tab button of the tab switcher and the items of the switcher's toolbar menu for
 * TabSwitcherWebActivity. A new tab is numbered after the tabs there are and put in front.
 */
public final class TabSwitcherCallbacks implements AddTabButtonListener, Toolbar.OnMenuItemClickListener {
    public final TabSwitcherWebActivity activity;

    public TabSwitcherCallbacks(TabSwitcherWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddTab(TabSwitcher tabSwitcher) {
        tabSwitcher.addTab(TabSwitcherWebActivity.getTabAt(activity, tabSwitcher.getCount()), 0);
    }

    /**
     * Adding a tab while the switcher is shown reveals it from the navigation button, otherwise it
     * peeks in; clearing removes every tab; settings opens the browser settings.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TabSwitcher tabSwitcher = TabSwitcherWebActivity.getTabSwitcher(activity);
        int id = item.getItemId();
        if (id == R.id.add_tab_menu_item) {
            int index = tabSwitcher.getCount();
            if (tabSwitcher.isSwitcherShown()) {
                tabSwitcher.addTab(TabSwitcherWebActivity.getTabAt(activity, index), 0, TabSwitcherWebActivity.getRevealAnimation(activity));
            } else {
                tabSwitcher.addTab(TabSwitcherWebActivity.getTabAt(activity, index), 0, TabSwitcherWebActivity.getTabAnimation(activity));
            }
            return true;
        }
        if (id == R.id.clear_tabs_menu_item) {
            tabSwitcher.clear();
            return true;
        }
        if (id == R.id.settings_menu_item) {
            activity.startActivity(new Intent(activity, SafeBrowserSettingActivity.class));
            return true;
        }
        return false;
    }
}
