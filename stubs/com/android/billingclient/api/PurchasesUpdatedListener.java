// Stand-in for the Google Play Billing library's PurchasesUpdatedListener (see BillingClient in this folder).
package com.android.billingclient.api;

import java.util.List;

/** Gets the outcome of a billing flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
