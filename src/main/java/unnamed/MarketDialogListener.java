package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvatra.security.main.SplashActivity;

/**
 * Buttons of the Tapnow market dialogs on the splash screen. kind 0: cancel on "enter market";
 * kind 1: install the market app (opens its store page); kind 2: cancel on "install market".
 * Every button closes its dialog and the splash, so the app does not open without a licence.
 */
public final class MarketDialogListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public MarketDialogListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = kind == 0 ? SplashActivity.getEnterMarketDialog(activity) : SplashActivity.getInstallMarketDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (kind == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.bravotra.tapnowmarket"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
