/*
 * A Runnable for StartDescriptionActivity whose action code picks the work. Code 0 runs the
 * verification, and code 1 closes the dialog and goes to the main screen. Any other value checks
 * the stored serial code and either takes that same exit or marks and broadcasts a premium update.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

public final class StartDescriptionCheckTask implements Runnable {
    public final int action;
    public final StartDescriptionActivity activity;

    public StartDescriptionCheckTask(final StartDescriptionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                StartDescriptionActivity.runProject100Verify(activity);
                break;

            case 1:
                DialogUtil.dismiss(StartDescriptionActivity.getMDialog(activity));
                AppUtils2.gotoMainActivity(activity);
                break;

            default: {
                // The first three branches all need an empty serial code and do the same work, so
                // their order only chooses which log message is written.
                final PhoneSafePrefs manager = PhoneSafePrefs.getInstance(activity.getBaseContext());
                String serialCode = manager.getAuthCode();
                if (manager.isOnlineAuthExpired() && TextUtils.isEmpty(serialCode)) {
                    Log.d(StartDescriptionActivity.getTag(), "checkNeedOnlineAuth is true and serial code is empty");
                    // With feature 310 off, an empty serial code does nothing more: the dialog
                    // stays open and the screen does not change.
                    if (FeatureFlags.isEnabled(310)) {
                        StartDescriptionActivity.setMUpdatedSerialPremium(activity);
                        // The premium state is marked on the activity before the broadcast is
                        // sent.
                        activity.sendBroadcast(new Intent("com.ixvatra.security.main.action.premium"));
                    }
                } else if (!manager.isAuthCodeState() && TextUtils.isEmpty(serialCode)) {
                    Log.d(StartDescriptionActivity.getTag(), "checkNeedOnlineAuth is false and serial code is empty");
                    if (FeatureFlags.isEnabled(310)) {
                        StartDescriptionActivity.setMUpdatedSerialPremium(activity);
                        activity.sendBroadcast(new Intent("com.ixvatra.security.main.action.premium"));
                    }
                } else if (TextUtils.isEmpty(serialCode)) {
                    Log.d(StartDescriptionActivity.getTag(), "serial code is empty");
                    if (FeatureFlags.isEnabled(310)) {
                        StartDescriptionActivity.setMUpdatedSerialPremium(activity);
                        activity.sendBroadcast(new Intent("com.ixvatra.security.main.action.premium"));
                    }
                } else {
                    Log.d(StartDescriptionActivity.getTag(), "serial code is present");
                    // Only a present serial code leaves this screen: the dialog is dismissed
                    // before moving to the main activity.
                    DialogUtil.dismiss(StartDescriptionActivity.getMDialog(activity));
                    AppUtils2.gotoMainActivity(activity);
                }
            }
        }
    }
}
