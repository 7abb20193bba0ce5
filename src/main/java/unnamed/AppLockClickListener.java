/*
 * Routes a click to one of two AppLockActivity static actions, picked by the action code fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.appLock.AppLockActivity;

public final class AppLockClickListener implements View.OnClickListener {
    public final int action;
    public final AppLockActivity activity;

    public AppLockClickListener(final AppLockActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Only code 0 opens the settings; every other value, not just 1, returns to the main
        // screen.
        switch (this.action) {
            case 0:
                AppLockActivity.openSettings(activity, view);
                break;

            default:
                AppLockActivity.returnToMain(activity, view);
        }
    }
}
