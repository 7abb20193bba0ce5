package unnamed;

import android.os.Handler;
import android.os.Message;

import jp.velberia.kmsplus.tapnow.TapnowVerifyActivity;

/**
 * Handler callback of TapnowVerifyActivity: 1 shows the purchase dialog, 2 the purchase
 * succeeded, 3 it failed, 4 the credit card was refused (reported as code 403).
 */
public final class VerifyMessageCallback implements Handler.Callback {
    public final TapnowVerifyActivity activity;

    public VerifyMessageCallback(TapnowVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TapnowVerifyActivity.callPopBuyWindow(activity);
                return true;
            case 2:
                TapnowVerifyActivity.callBuySuccess(activity);
                return true;
            case 3:
                TapnowVerifyActivity.callBuyFail(activity, 0);
                return true;
            case 4:
                TapnowVerifyActivity.callBuyFail(activity, 403);
                return true;
            default:
                return false;
        }
    }
}
