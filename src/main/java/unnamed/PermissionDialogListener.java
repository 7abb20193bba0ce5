package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import jp.velberia.kmsplus.BaseActivity;

/**
 * Buttons of the Do Not Disturb access dialog: kind 0 opens the system's Do Not Disturb access
 * settings, kind 1 only closes the dialog.
 */
public final class PermissionDialogListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;
    public final BaseActivity activity;
    public final int kind;

    public PermissionDialogListener(AlertDialogBuilder dialog, BaseActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                break;
            default:
                break;
        }
    }
}
