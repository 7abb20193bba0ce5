// Stand-in for the Google Play Billing library's PurchasesResponseListener (see BillingClient in this folder).
package com.android.billingclient.api;

import java.util.List;

/** Gets the owned purchases of a query. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
