package unnamed;

import android.content.Context;
import android.content.Intent;

import jp.velberia.kmsplus.appLock.CheckAppLockPwdActivity;
import jp.velberia.kmsplus.appLock.SettingActivity;

/**
 * App lock settings row that opens a screen. Action 0 changes the lock password (the password
 * screen in reset mode).
 */
public final class ActionSettingItem extends SettingEntry {
    public final SettingActivity activity;
    public final int action;

    public ActionSettingItem(SettingActivity activity, Context context, String title, int action) {
        super(context, title, null, null);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick() {
        switch (action) {
            case 0: {
                Intent intent = new Intent(activity, CheckAppLockPwdActivity.class);
                intent.putExtra("show_type", CheckAppLockPwdActivity.SHOW_TYPE_RESET_PASSWORD);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
