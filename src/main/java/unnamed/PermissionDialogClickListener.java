/*
 * Dialog click handler for PermissionActivityX, where buttonId picks the action. For 0, in the
 * editions the flags select, it starts the account fetch when the network is up, otherwise shows a
 * network alert. Builds that require a serial but lack a valid auth state are asked to buy a
 * serial instead. Any other id finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import jp.velberia.kmsplus.appManager.PermissionActivityX;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonId;
    public final PermissionActivityX activity;

    public PermissionDialogClickListener(PermissionActivityX activity, int buttonId) {
        this.buttonId = buttonId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionActivityX activity = this.activity;
        switch (buttonId) {
            case 0:
                // && binds tighter than ||, so channel 300 counts only without channel 215.
                // Outside these editions, button 0 does nothing.
                if (FeatureFlags.isSerialRequired() || FeatureFlags.isBundledEdition() || FeatureFlags.isCarrierEdition()
                        || FeatureFlags.hasChannel(300) && !FeatureFlags.hasChannel(215)) {
                    PhoneSafePrefs pref = PhoneSafePrefs.getInstance(activity.getBaseContext());
                    // A valid auth code is only demanded where a serial is required.
                    if (!TextUtils.isEmpty(pref.getAuthCode()) && (!pref.isOnlineAuthExpired() || pref.isAuthCodeState())
                            || !FeatureFlags.isSerialRequired()) {
                        // getAccount receives the activity itself. Without a connection the user
                        // is only shown an alert.
                        if (AppUtils2.isNetworkConnected(activity)) {
                            activity.getAccount(activity);
                        } else {
                            activity.alert("ネットワーク接続状態をご確認ください");
                        }
                    } else {
                        // Reached only in serial-required builds whose auth code is empty, or
                        // whose online check is older than ten days while the server state is
                        // false. The OK button is handled by DialogClickHandler with code 5.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("プライバシー管理機能を利用するためにはまずシリアルを購入して下さい");
                        builder.setNeutralButton("OK", new DialogClickHandler(this, 5));
                        builder.create().show();
                    }
                }
                break;
            default:
                activity.finish();
                break;
        }
    }
}
