package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;

/**
 * Licence check of a screen that can be opened without passing the main screen (the browser, from
 * its home-screen shortcut), with the rule of NewMainActivity.onResume: in the builds with a trial
 * or a serial (101, 102, the trial builds and 310, but not 215), a device whose trial is over
 * without a serial or premium gets the authentication screen (310: the purchase screen) and the
 * screen closes.
 */
public final class ResumeHelper {
    private ResumeHelper() {
    }

    public static void onResume(Activity activity, Context context) {
        if (!(FeatureFlags.isSpecialBuild() || FeatureFlags.isOem5kms() || FeatureFlags.isTrial() || FeatureFlags.isFeature(310))
                || FeatureFlags.isFeature(215)) {
            return;
        }
        PhoneSafePrefs pref = PhoneSafePrefs.getInstance(context);
        if (!pref.isNosnPremium() && TextUtils.isEmpty(pref.getAuthCode()) && !pref.isAuthCodeState() && pref.isOnlineAuthExpired()) {
            Toast.makeText(context, "\u30b7\u30ea\u30a2\u30eb\u306e\u8a8d\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(context, FeatureFlags.isFeature(310) ? PurchaseSelectActivity.class : OnlineAuthActivity.class));
            activity.finish();
        }
    }
}
