// Stand-in for the Google Play Billing library's purchase (see BillingClient in this folder).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchased subscription: state 1 (purchased), its product, its token and whether it is acknowledged. */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return 1;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
