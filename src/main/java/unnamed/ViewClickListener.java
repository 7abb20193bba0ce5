package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.burglar.BurglarHandleActivity;
import jp.velberia.kmsplus.burglar.BurglarMainActivity;
import jp.velberia.kmsplus.burglar.BurglarOpenSet1Activity;
import jp.velberia.kmsplus.burglar.BurglarOpenSetActivity;

/**
 * Clicks on the two rows at the top of the anti-theft home screen. kind 0 is the "control a lost
 * phone" row and opens BurglarHandleActivity; kinds 1 and 2 are the status row while anti-theft is
 * on (without or with a safe phone shown) and open the settings; kind 3 is the status row while it
 * is off and starts the setup: the one-page setup for edition 104, the step-by-step wizard
 * otherwise.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BurglarMainActivity activity;
    public final int kind;

    public ViewClickListener(BurglarMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BurglarMainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent(activity.getBaseContext(), BurglarHandleActivity.class));
                return;
            case 1:
            case 2:
                BurglarMainActivity.openBurglarSettingClick(activity, view);
                return;
            default:
                if (FeatureFlags.isEnabled(104)) {
                    activity.startActivity(new Intent(activity.getBaseContext(), BurglarOpenSetActivity.class));
                } else {
                    activity.startActivity(new Intent(activity.getBaseContext(), BurglarOpenSet1Activity.class));
                }
        }
    }
}
