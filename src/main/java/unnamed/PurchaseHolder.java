/*
 * Mutable holder for one zzca reference; it is null until assigned.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;

public final class PurchaseHolder {
    public zzca caller;
}
