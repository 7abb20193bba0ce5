/*
 * Dialog click handler for PrivacyMainActivity: type 0 opens the notification listener settings,
 * and any other type shows an authentication-failed toast and closes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.privacy.PrivacyMainActivity;

public final class PrivacyClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PrivacyMainActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrivacyMainActivity privacyMainActivity = this.activity;
        switch (this.type) {
            case 0:
                // Request code 10005 lets the activity recognise this result in onActivityResult.
                privacyMainActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10005);
                return;
            default:
                // The activity finishes right after.
                Toast.makeText(privacyMainActivity.getApplicationContext(), R.string.splash_auth_failed, Toast.LENGTH_LONG).show();
                privacyMainActivity.finish();
                return;
        }
    }

    public PrivacyClickListener(PrivacyMainActivity privacyMainActivity, int i) {
        this.type = i;
        this.activity = privacyMainActivity;
    }
}
