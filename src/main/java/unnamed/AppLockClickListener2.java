/*
 * Sends a click on the app-lock layer to one of three static handlers on AppLockLayerActivity. The
 * action code fixed at construction chooses the handler, and the click's view is passed along.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.appLock.AppLockLayerActivity;

public final class AppLockClickListener2 implements View.OnClickListener {
    public final int action;
    public final AppLockLayerActivity activity;

    public AppLockClickListener2(AppLockLayerActivity appLockLayerActivity, int i) {
        this.action = i;
        this.activity = appLockLayerActivity;
    }

    @Override
    public final void onClick(View view) {
        AppLockLayerActivity appLockLayerActivity = this.activity;
        // Action 0 goes to the OK handler and 1 to the cancel handler. Any other value, not just
        // 2, falls through to the fingerprint handler.
        switch (this.action) {
            case 0:
                AppLockLayerActivity.onOkClick(appLockLayerActivity, view);
                return;
            case 1:
                AppLockLayerActivity.onCancelClick(appLockLayerActivity, view);
                return;
            default:
                AppLockLayerActivity.onFingerprintClick(appLockLayerActivity, view);
                return;
        }
    }
}
