package unnamed;

import android.view.View;

import jp.velberia.kmsplus.tapnow.TapnowPurchaseTask;
import jp.velberia.kmsplus.tapnow.TapnowVerifyActivity;

/**
 * Buttons of the Tapnow purchase dialog. kind 0 "buy": sends the monthly-pay request on a worker
 * thread (the result comes back through the activity's handler); kind 1 "cancel": the plan stays
 * unverified and the screen closes.
 */
public final class BuyClickListener implements View.OnClickListener {
    public final TapnowVerifyActivity activity;
    public final int kind;

    public BuyClickListener(TapnowVerifyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BuyDialog dialog = TapnowVerifyActivity.getBuyDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (kind == 0) {
            new Thread(new TapnowPurchaseTask(this)).start();
        } else {
            TapnowVerifyActivity.getConfig(activity).setVerified(false);
            activity.finish();
        }
    }
}
