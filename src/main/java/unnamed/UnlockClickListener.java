package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;

/**
 * Unlock button of the service's lock screen (kind 6). While anti-theft is switched on, the typed
 * password must equal the unlock password; a wrong one clears the field and the screen stays.
 * Unlocking stops the siren, closes the lock screen activity if one is open and dismisses the
 * dialog.
 */
public final class UnlockClickListener implements View.OnClickListener {
    public final LockScreenDialog target;
    public final int kind;

    public UnlockClickListener(LockScreenDialog target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                LockScreenDialog lockScreen = this.target;
                EditText passwordEdit = (EditText) lockScreen.contentView.findViewById(R.id.burglar_lock_screen_password_edit);
                String input = passwordEdit.getText().toString().trim();
                Context context = lockScreen.service;
                String stored = AppUtils.getUnlockPassword(context);
                boolean enabled = AppUtils.getPrefBoolean(context, "opened", false);
                if (enabled && !input.equals(stored)) {
                    lockScreen.showError(context.getString(R.string.input_password_error));
                    passwordEdit.setText("");
                    return;
                }
                AppUtils.setPrefBoolean(context, "burglar_lock_screen", false);
                AntiBroadcastReceiver.sendBurglarAlarm(context, false);
                Log.d("LockScreenView", "unlock");
                context.sendBroadcast(new Intent("finishView"));
                Activity activity = BurglarLockScreenActivity.instance;
                if (activity != null) {
                    activity.finish();
                }
                lockScreen.dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
