// Stand-in for the Xiaomi GetApps install-referrer module that the AppsFlyer SDK looks for (not on Maven Central): that store is not on this device, so its service is unavailable.
package com.miui.referrer.api;

import android.content.Context;

/** A referrer client whose store service never comes up. */
public final class GetAppsReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps referrer service unavailable");
    }

    public void endConnection() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
