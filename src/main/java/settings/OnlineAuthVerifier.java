package settings;

import android.content.Context;
import android.os.Handler;

import java.util.Arrays;

import unnamed.OnlineAuthHelper;

/**
 * Checks the stored serial with the auth server on a thread of its own and reports to the handler
 * as the service's check does: 1 accepted, 2 refused (results 2 to 8, saved as a failure), 3 no
 * answer.
 */
public final class OnlineAuthVerifier {
    private OnlineAuthVerifier() {
    }

    public static void verify(final Context context, final Handler handler) {
        new Thread(() -> {
            String code = SettingsStore.getInstance(context).getActivationCode();
            int result = OnlineAuthHelper.verifyAuth(context, code);
            if (result == 1) {
                OnlineAuthHelper.saveAuthState(context, code, true, result);
                handler.sendEmptyMessage(1);
            } else if (Arrays.asList(2, 3, 4, 5, 6, 7, 8).contains(result)) {
                OnlineAuthHelper.saveAuthState(context, code, false, result);
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }
}
