package payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * A purchase screen registered with AppContext.addBillingListener; AppContext passes on what
 * Play reports after a billing flow, on the screen's UI thread.
 */
public interface BillingListener {
    void purchaseSuccess(Purchase purchase);

    void purchaseFail(BillingResult billingResult);
}
