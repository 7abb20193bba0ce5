/*
 * Seven purchase actions, from cancel and restore to price-change confirmation.
 */
package unnamed;

public enum PurchaseAction {
    CANCEL,
    RESTORE,
    PAUSE,
    RESUME,
    FIX_PAYMENT,
    CONFIRM_PRICE_CHANGE,
    CONFIRM_PRICE_STEP_UP,
}
