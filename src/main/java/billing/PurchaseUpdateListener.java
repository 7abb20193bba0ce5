package billing;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Receives the purchases that Play reports after a billing flow (see PlayBillingClient.Builder).
 */
public interface PurchaseUpdateListener extends PurchasesUpdatedListener {
}
