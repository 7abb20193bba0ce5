package billing;

import com.android.billingclient.api.BillingClientStateListener;

/**
 * Told when the Play billing connection is set up or lost (see PlayBillingClient.startConnection).
 */
public interface BillingStateListener extends BillingClientStateListener {
}
