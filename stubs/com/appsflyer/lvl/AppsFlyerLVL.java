// Stand-in for AppsFlyer's optional licence-verification module (not on Maven Central): Google Play's licensing service cannot be had here, so every check fails.
package com.appsflyer.lvl;

import android.content.Context;

/** The licence check the AppsFlyer SDK calls; it always reports a failure. */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }
}
