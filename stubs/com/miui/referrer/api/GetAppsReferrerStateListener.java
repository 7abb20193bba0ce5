// Stand-in for the Xiaomi GetApps install-referrer module (see GetAppsReferrerClient in this folder).
package com.miui.referrer.api;

/** Told when the referrer service is set up or lost. */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
