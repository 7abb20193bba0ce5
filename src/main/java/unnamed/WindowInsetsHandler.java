package unnamed;

import android.graphics.RectF;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import de.mrapp.android.tabswitcher.Layout;
import de.mrapp.android.tabswitcher.PullDownGesture;
import de.mrapp.android.tabswitcher.SwipeGesture;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.util.DisplayUtil;
import de.mrapp.android.util.ThemeUtil;

import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * Keeps the tab switcher of TabSwitcherWebActivity clear of the system bars and lets tabs be
 * swiped and pulled down on its toolbar area (one action bar high, below the top inset; in the
 * tablet layout below the tab row). The insets are passed on unconsumed.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final TabSwitcherWebActivity activity;

    public WindowInsetsHandler(TabSwitcherWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        TabSwitcher tabSwitcher = TabSwitcherWebActivity.getTabSwitcher(activity);
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        tabSwitcher.setPadding(left, top, right, bottom);
        float touchableAreaTop = top;
        if (tabSwitcher.getLayout() == Layout.TABLET) {
            touchableAreaTop += activity.getResources().getDimensionPixelSize(de.mrapp.android.tabswitcher.R.dimen.tablet_tab_container_height);
        }
        RectF touchableArea = new RectF(left, touchableAreaTop, DisplayUtil.getDisplayWidth(activity) - right,
                touchableAreaTop + ThemeUtil.getDimensionPixelSize(activity, androidx.appcompat.R.attr.actionBarSize));
        tabSwitcher.addDragGesture(new SwipeGesture.Builder().setTouchableArea(touchableArea).create());
        tabSwitcher.addDragGesture(new PullDownGesture.Builder().setTouchableArea(touchableArea).create());
        return insets;
    }
}
