/*
 * Supplies the tab switcher with a web page view for each tab and a TabPreviewListener as each
 * tab's state object. A tab's view type comes from its parameters bundle. onInflateView either
 * returns a stored view from the activity's list, counting down reusable views until reuse is
 * switched off, or inflates a new view and adds it to the list. onShowTab binds the shown view to
 * the activity and loads a page according to whether the tab is new or was selected.
 * onCreateState, onSaveInstanceState and onClearState create, persist and unregister the listener.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;

import unnamed.DialogUtil;
import unnamed.LogUtils;
import unnamed.StringBuilderUtil;
import unnamed.TabPreviewListener;

public final class TabSwitcherWebDecorator extends StatefulTabSwitcherDecorator {
    public final TabSwitcherWebActivity activity;

    public TabSwitcherWebDecorator(TabSwitcherWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getViewType(Tab tab, int index) {
        Bundle parameters = tab.getParameters();
        // A tab with no parameters bundle gets view type 0, and so does a bundle without the key,
        // because Bundle.getInt returns 0 for a missing key.
        int viewType = 0;
        if (parameters != null) {
           viewType = parameters.getInt(TabSwitcherWebActivity.getViewTypeKey());
        }

        return viewType;
    }

    @Override
    public final int getViewTypeCount() {
        // The number of view types equals the current tab count, so each tab index can map to its
        // own stored view.
        return TabSwitcherWebActivity.getTabSwitcher(activity).getCount();
    }

    @Override
    public final void onClearState(Object tabState) {
        TabPreviewListener listener = (TabPreviewListener)tabState;
        Log.d("TabSwitcherWebActivity", "onClearState");
        // The listener made in onCreateState is unregistered when the tab's state is cleared, so
        // the switcher no longer holds it.
        TabSwitcherWebActivity.getTabSwitcher(activity).removeTabPreviewListener(listener);
    }

    @Override
    public final Object onCreateState(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Bundle savedInstanceState) {
        TabPreviewListener listener = new TabPreviewListener(activity, tab);
        // Saved state goes into the new listener only when the framework passes a bundle.
        if (savedInstanceState != null) {
            listener.restoreInstanceState(savedInstanceState);
        }

        return listener;
    }

    @Override
    public final View onInflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view;
        Log.d("TabSwitcherWebActivity", "onInflateView");
        // While reusing, the view type is the index into the stored views and the remaining count
        // drops by one. For example, with 3 stored views the count goes 2, 1, 0, and the third
        // reuse switches reuse off.
        if (!activity.newTabFlag && TabSwitcherWebActivity.isReusingViews(activity)) {
            view = (View) TabSwitcherWebActivity.getTabViews(activity).get(viewType);
            TabSwitcherWebActivity.setReusableViewCount(activity, TabSwitcherWebActivity.getReusableViewCount(activity) - 1);
            if (TabSwitcherWebActivity.getReusableViewCount(activity) == 0) {
                TabSwitcherWebActivity.stopReusingViews(activity);
            }
        } else {
            // A freshly inflated view is added to the list, and the reusable count is reset to the
            // list size so that a later reuse phase can hand out each stored view.
            view = inflater.inflate(R.layout.tab_webpage_view, parent, false);
            TabSwitcherWebActivity.getTabViews(activity).add(view);
            TabSwitcherWebActivity.setReusableViewCount(activity, TabSwitcherWebActivity.getTabViews(activity).size());
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(View view, Tab tab, int index, int viewType, Object tabState, Bundle outState) {
        TabPreviewListener listener = (TabPreviewListener)tabState;
        if (listener != null) {
            listener.saveInstanceState(outState);
        }
    }

    @Override
    public final void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Object tabState, Bundle savedInstanceState) {
        TabPreviewListener listener = (TabPreviewListener)tabState;
        // initView runs first on every show so the activity's fields point at this tab's view
        // before any page is loaded.
        activity.initView(view);
        // A new tab loads activity.loadPage and clears newTabFlag so later shows take the other
        // branches. It also stops view reuse and records this tab as currentTab.
        if (activity.newTabFlag) {
            LogUtils.logIndex(index, "onShow new Tab; index ", "TabSwitcherWebActivity");
            activity.initWeb(activity.loadPage);
            activity.newTabFlag = false;
            TabSwitcherWebActivity.onTabShown(activity);
            TabSwitcherWebActivity.stopReusingViews(activity);
            activity.currentTab = tabSwitcher.getTab(index);
        } else if (TabSwitcherWebActivity.isTabSelected(activity)) {
            // A selected tab reloads the activity WebView's current URL, or the default URL from
            // DialogUtil when the WebView has no URL yet.
            if (activity.webView.getUrl() != null) {
                TabSwitcherWebActivity tabSwitcherWebActivity = activity;
                StringBuilder sb = StringBuilderUtil.withIndex(index, "onShow Tab selection; index ", " url: ");
                sb.append(tabSwitcherWebActivity.webView.getUrl());
                Log.d("TabSwitcherWebActivity", sb.toString());
                activity.initWeb(activity.webView.getUrl());
            } else {
                Log.d("TabSwitcherWebActivity", "onShow Tab selection; index " + index);
                activity.initWeb(DialogUtil.getDefaultUrl(activity.getBaseContext()));
            }
            TabSwitcherWebActivity.onTabShown(activity);
            activity.currentTab = tabSwitcher.getTab(index);
        } else {
            LogUtils.logIndex(index, "onShow Tab without selection; index ", "TabSwitcherWebActivity");
        }
        // Every show re-attaches the multi-tab click listener and refreshes the tab count label.
        activity.multiTab.setOnClickListener(TabSwitcherWebActivity.getMultiTabClickListener(activity));
        activity.tabCount.setText(String.valueOf(tabSwitcher.getCount()));
    }
}
