// Stand-in for the Google Play Billing library's purchase query parameters (see BillingClient in this folder).
package com.android.billingclient.api;

/** The product type whose purchases to list. */
public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
