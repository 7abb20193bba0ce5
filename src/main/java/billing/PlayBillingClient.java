package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

/**
 * Thin wrapper over the Play Billing client. Every call goes to the real library, so without a
 * Play Store service the setup fails and no purchase is ever reported.
 */
public final class PlayBillingClient {
    public final BillingClient client;

    private PlayBillingClient(BillingClient client) {
        this.client = client;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingStateListener listener) {
        client.startConnection(listener);
    }

    public void endConnection() {
        client.endConnection();
    }

    /**
     * Looks up the products; the listener gets the product details list (empty when Play found
     * none).
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener listener) {
        client.queryProductDetailsAsync(params, (billingResult, result) ->
                listener.onProductDetailsResponse(billingResult, result.getProductDetailsList()));
    }

    public void queryPurchasesAsync(PurchasesQueryParams params, PurchasesResponseListener listener) {
        client.queryPurchasesAsync(params.params, listener);
    }

    /** Starts the Play purchase screen; the outcome arrives at the PurchaseUpdateListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return client.launchBillingFlow(activity, params);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        client.acknowledgePurchase(params, listener);
    }

    /** Gets the product details of a query. */
    public interface ProductDetailsListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
    }

    public static final class Builder {
        private final BillingClient.Builder builder;

        Builder(Context context) {
            builder = BillingClient.newBuilder(context);
        }

        public Builder setListener(PurchaseUpdateListener listener) {
            builder.setListener(listener);
            return this;
        }

        /** Accepts pending one-time purchases (required by the library). */
        public Builder enablePendingPurchases() {
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
            return this;
        }

        public PlayBillingClient build() {
            return new PlayBillingClient(builder.build());
        }
    }
}
