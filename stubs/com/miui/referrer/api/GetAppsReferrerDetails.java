// Stand-in for the Xiaomi GetApps install-referrer module (see GetAppsReferrerClient in this folder).
package com.miui.referrer.api;

/** An install referrer; the stand-in's client never hands one out. */
public final class GetAppsReferrerDetails {
    private GetAppsReferrerDetails() {
    }

    public String getInstallReferrer() {
        return "";
    }

    public String getInstallVersion() {
        return "";
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
