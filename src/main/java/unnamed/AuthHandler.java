package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;

/**
 * Result of the online serial check started by the main screen (kind 0 for the Delta build, kind 1
 * for the others): what 1 (verified) and 3 (no network) keep the main screen, what 2 (refused)
 * tells the user and leaves for the authentication screen.
 */
public final class AuthHandler extends Handler {
    public final NewMainActivity activity;
    public final int kind;

    public AuthHandler(NewMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 3:
                NewMainActivity.onAuthSuccess(activity);
                break;
            case 2:
                activity.showToast("\u30b7\u30ea\u30a2\u30eb\u306e\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
                activity.startActivity(new Intent(activity.getBaseContext(),
                        FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }
}
