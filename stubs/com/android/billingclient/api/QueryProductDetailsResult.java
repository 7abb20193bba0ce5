// Stand-in for the Google Play Billing library's product query result (see BillingClient in this folder).
package com.android.billingclient.api;

import java.util.List;

/** The products found by a query. */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
