package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;

/**
 * Handler for authentication results; the tag only changes the failure toast text, and what values
 * other than 1 to 3 are ignored.
 */
public final class AuthHandler extends Handler {
    public final int tag;
    public final NewMainActivity activity;

    public AuthHandler(NewMainActivity mainActivity, int i) {
        // Handler() binds to the calling thread's Looper, so this must be constructed on a thread
        // that has one.
        super();
        this.tag = i;
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int tag = this.tag;
        Class<OnlineAuthActivity> cls = OnlineAuthActivity.class;
        NewMainActivity activity = this.activity;
        switch (tag) {
            case 0:
                if (message.what == 1) {
                    NewMainActivity.onAuthSuccess(activity);
                }
                // On failure, opens PurchaseSelectActivity when FeatureFlags.isFeature(310),
                // otherwise OnlineAuthActivity, and finishes this activity.
                if (message.what == 2) {
                    activity.showToast("TONE シリアルの認証に失敗しました。");
                    activity.startActivity(new Intent(activity.getBaseContext(), FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : cls));
                    activity.finish();
                }
                if (message.what == 3) {
                    NewMainActivity.onAuthSuccess(activity);
                    return;
                }
                return;
            default:
                if (message.what == 1) {
                    NewMainActivity.onAuthSuccess(activity);
                }
                if (message.what == 2) {
                    activity.showToast("シリアルの認証に失敗しました。");
                    activity.startActivity(new Intent(activity.getBaseContext(), FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : cls));
                    activity.finish();
                }
                if (message.what == 3) {
                    NewMainActivity.onAuthSuccess(activity);
                    return;
                }
                return;
        }
    }
}
