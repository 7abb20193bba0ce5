// Stand-in for the Google Play Billing library's pending-purchase setting (see BillingClient in this folder).
package com.android.billingclient.api;

/** Which pending purchases the client accepts; the stand-in never has pending ones. */
public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
