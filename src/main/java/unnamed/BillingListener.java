/*
 * Callbacks for the end of billing setup, with a cr response, and for disconnection.
 */
package unnamed;

public interface BillingListener {
    void onBillingSetupFinished(cr response);
    void onBillingServiceDisconnected();
}
