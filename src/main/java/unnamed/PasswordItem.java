package unnamed;

import android.content.Context;
import android.content.Intent;

import jp.velberia.kmsplus.privacy.CheckPwdActivity;
import jp.velberia.kmsplus.privacy.SettingsActivity;

/**
 * Private space settings row that opens the password screen with the given show type (1: change
 * the password).
 */
public final class PasswordItem extends SettingEntry {
    public final SettingsActivity activity;
    public final int showType;

    public PasswordItem(SettingsActivity activity, Context context, String title, int showType) {
        super(context, title, null, null);
        this.activity = activity;
        this.showType = showType;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(activity, CheckPwdActivity.class);
        intent.putExtra("show_type", showType);
        activity.startActivity(intent);
    }
}
