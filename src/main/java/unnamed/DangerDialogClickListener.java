package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.velberia.kmsplus.anti.DangerAppDialog;

/**
 * Buttons of the install-time danger dialog. Case 0 (negative) closes the dialog and keeps the
 * app; case 1 (positive) closes it and opens the system uninstall screen for the app named in the
 * dialog's intent.
 */
public final class DangerDialogClickListener implements View.OnClickListener {
    public final DangerAppDialog activity;
    public final int kind;

    public DangerDialogClickListener(DangerAppDialog activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = DangerAppDialog.getDialog(activity);
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                String packageName = activity.getIntent().getStringExtra("packageName");
                Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(uninstall);
                dialog.dismiss();
        }
    }
}
