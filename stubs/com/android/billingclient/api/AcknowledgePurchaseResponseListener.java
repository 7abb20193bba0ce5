// Stand-in for the Google Play Billing library's AcknowledgePurchaseResponseListener (see BillingClient in this folder).
package com.android.billingclient.api;

/** Gets the outcome of an acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
