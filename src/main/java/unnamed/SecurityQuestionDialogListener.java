package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appLock.SecurityQuestionSetActivity;

/**
 * Buttons of the "set a security question" suggestion on the app lock screen: kind 0 closes the
 * dialog and opens the question setup, any other kind only closes it.
 */
public final class SecurityQuestionDialogListener implements View.OnClickListener {
    public final AppLockActivity activity;
    public final AlertDialogBuilder dialog;
    public final int kind;

    public SecurityQuestionDialogListener(AppLockActivity activity, AlertDialogBuilder dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
                break;
            default:
                break;
        }
    }
}
