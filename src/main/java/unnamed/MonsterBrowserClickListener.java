/*
 * A single click-listener class that serves two buttons of the browser activity. The action code,
 * set when the listener is built, decides which static handler of the activity receives the click.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.security_monster.browser.MonsterBrowserActivity;

public final class MonsterBrowserClickListener implements View.OnClickListener {
    public final MonsterBrowserActivity activity;
    public final int action;

    public MonsterBrowserClickListener(MonsterBrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MonsterBrowserActivity activity;
        // Action 0 toggles the switcher. Any other value, not only 1, runs the add-tab handler.
        switch (this.action) {
            case 0:
                activity = this.activity;
                MonsterBrowserActivity.toggleSwitcher(activity, view);
                return;
            default:
                activity = this.activity;
                MonsterBrowserActivity.onAddTabClick(activity, view);
                return;
        }
    }
}
