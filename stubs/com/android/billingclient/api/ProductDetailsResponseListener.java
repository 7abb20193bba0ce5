// Stand-in for the Google Play Billing library's ProductDetailsResponseListener (see BillingClient in this folder).
package com.android.billingclient.api;

/** Gets the products of a query. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
