// Stand-in for the Google Play Billing library's BillingClientStateListener (see BillingClient in this folder).
package com.android.billingclient.api;

/** Told when the billing connection is set up or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
