package billing;

import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Parameters of a purchases query: the product type ("subs" or "inapp") whose owned purchases
 * Play should list.
 */
public final class PurchasesQueryParams {
    public final QueryPurchasesParams params;

    private PurchasesQueryParams(QueryPurchasesParams params) {
        this.params = params;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchasesQueryParams build() {
            return new PurchasesQueryParams(QueryPurchasesParams.newBuilder().setProductType(productType).build());
        }
    }
}
