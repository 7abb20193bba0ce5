package unnamed;

import android.os.Bundle;

import de.mrapp.android.tabswitcher.AbstractState;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;

import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * The state TabSwitcherWebDecorator keeps for a tab of TabSwitcherWebActivity: the address of the
 * tab's page, saved and restored with the switcher's state under
 * TabSwitcherWebActivity.getAdapterStateExtra() filled with the tab's title. As a preview
 * listener it lets the switcher draw a preview of the tab once the tab has a page.
 */
public final class TabPreviewListener extends AbstractState implements de.mrapp.android.tabswitcher.TabPreviewListener {
    public final TabSwitcherWebActivity activity;
    public String url;

    public TabPreviewListener(TabSwitcherWebActivity activity, Tab tab) {
        super(tab);
        this.activity = activity;
        TabSwitcherWebActivity.getTabSwitcher(activity).addTabPreviewListener(this);
    }

    private String key() {
        return String.format(TabSwitcherWebActivity.getAdapterStateExtra(), getTab().getTitle());
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        if (getTab().equals(activity.currentTab) && activity.webView != null && activity.webView.getUrl() != null) {
            url = activity.webView.getUrl();
        }
        if (url != null) {
            outState.putString(key(), url);
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(key());
            if (saved != null) {
                url = saved;
            }
        }
    }

    @Override
    public boolean onLoadTabPreview(TabSwitcher tabSwitcher, Tab tab) {
        return !getTab().equals(tab) || url != null || activity.webView != null;
    }
}
