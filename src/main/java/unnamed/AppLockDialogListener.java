/*
 * Handles a press on a dialog button for AppLockPwdActivity, choosing its action by the mode fixed
 * when the listener is built. In mode 0 it checks feature flags and the stored auth state, then
 * either warns about the network connection or shows a dialog asking the user to buy a serial. Any
 * other mode closes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import jp.velberia.kmsplus.appLock.AppLockPwdActivity;

public final class AppLockDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppLockPwdActivity activity;

    public AppLockDialogListener(AppLockPwdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLockPwdActivity activity = this.activity;
        switch (mode) {
            case 0:
                // && binds tighter than ||, so flags 300 and 215 count only together, and only
                // when 300 is on and 215 is off.
                if (FeatureFlags.isAppLockAvailable() || FeatureFlags.isSimpleMode() || FeatureFlags.isRestricted()
                        || FeatureFlags.isFeatureEnabled(300) && !FeatureFlags.isFeatureEnabled(215)) {
                    PhoneSafePrefs sharedPrefs = PhoneSafePrefs.getInstance(activity.getBaseContext());
                    // The network check runs when an auth code is stored and either online auth
                    // has not expired or the auth-code state is set, or when app lock is
                    // unavailable; otherwise the purchase prompt is shown.
                    if (!TextUtils.isEmpty(sharedPrefs.getAuthCode()) && (!sharedPrefs.isOnlineAuthExpired() || sharedPrefs.isAuthCodeState())
                            || !FeatureFlags.isAppLockAvailable()) {
                        if (!AppUtils2.isNetworkConnected(activity)) {
                            activity.alert("ネットワーク接続状態をご確認ください");
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("アプリロック機能を利用するためにはまずシリアルを購入して下さい");
                        builder.setNeutralButton("OK", new DialogClickHandler(this, 0));
                        builder.create().show();
                    }
                }
                return;
            default:
                // Every mode other than 0 finishes the activity, whichever button was pressed.
                activity.finish();
        }
    }
}
