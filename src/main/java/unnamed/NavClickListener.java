package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.privacy.SettingsActivity;

/**
 * Header buttons of the private space: kind 0 opens its settings, any other kind goes back to the
 * main screen.
 */
public final class NavClickListener implements View.OnClickListener {
    public final PrivacyMainActivity activity;
    public final int kind;

    public NavClickListener(PrivacyMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            default:
                AppUtils2.startActivityClearTop(activity, NewMainActivity.class);
                break;
        }
    }
}
