package unnamed;

import android.content.Intent;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import de.mrapp.android.tabswitcher.TabSwitcher;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;

/**
 * Buttons of TabSwitcherWebActivity: 0, the navigation button of the activity's toolbar, leaves
 * the browser for the main screen; 1, the navigation button of the switcher's toolbar, adds a tab
 * revealed from that button; 2, the tab buttons, shows or hides the tab switcher.
 */
public final class TabSwitcherClickListener implements View.OnClickListener {
    public final TabSwitcherWebActivity activity;
    public final int kind;

    public TabSwitcherClickListener(TabSwitcherWebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TabSwitcher tabSwitcher = TabSwitcherWebActivity.getTabSwitcher(activity);
        switch (kind) {
            case 0: {
                activity.finish();
                Intent intent = new Intent(activity, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                return;
            }
            case 1: {
                int index = tabSwitcher.getCount();
                tabSwitcher.addTab(TabSwitcherWebActivity.getTabAt(activity, index), 0, TabSwitcherWebActivity.getRevealAnimation(activity));
                return;
            }
            default:
                tabSwitcher.toggleSwitcherVisibility();
                return;
        }
    }
}
