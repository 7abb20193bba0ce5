// Stand-in for the Google Play Billing library's result type (see BillingClient in this folder).
package com.android.billingclient.api;

/** The response code of a billing call. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode;
    }
}
