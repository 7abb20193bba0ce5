// Stand-in for the Google Play Billing client (Play's billing service cannot be had here): the connection comes up, the store offers the two subscriptions, and the user pays for nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A billing client that answers as Play would for a user who has bought nothing: setup succeeds,
 * the product query finds the offered subscriptions, the purchase query finds no purchase, and a
 * billing flow ends with the user cancelled. Purchases made while {@link #paid} is set (only a
 * test sets it) are owned by this client until it is dropped.
 */
public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    /** The subscriptions on offer. */
    private static final List<String> SUBSCRIPTIONS = Arrays.asList("premium.monthly", "premium.yearly");

    /** Whether the user pays in a billing flow: false here; only a test sets it. */
    public boolean paid;

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(OK));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if ("subs".equals(product.productType) && SUBSCRIPTIONS.contains(product.productId)) {
                found.add(new ProductDetails(product.productId));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(OK), new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(OK), new ArrayList<>(owned));
    }

    /** Runs the purchase at once: the outcome goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
        } else {
            String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
            Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
            owned.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase));
        }
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
