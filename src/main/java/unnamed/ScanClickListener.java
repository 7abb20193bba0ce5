package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.anti.AntiScanMainActivity;

/**
 * Confirm button of the scheduled-scan dialog PhoneSafeService shows (kind 0). When the scan found
 * something (status other than 0, STATUS_SAFE) the virus scan screen opens; the dialog is dismissed
 * either way.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final int status;
    public final int kind;
    public final ServiceDialogHolder holder;

    public ScanClickListener(int status, int kind, ServiceDialogHolder holder) {
        this.status = status;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                if (this.status != 0) {
                    Context context = this.holder.service;
                    Intent intent = new Intent(context, AntiScanMainActivity.class);
                    // Started from the service.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                this.holder.dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
