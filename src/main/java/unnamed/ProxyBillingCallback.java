/*
 * Forwards each result delivered to accept to one handler on the billing activity, chosen by kind.
 * Kinds 0 to 4 each map to their own method, and any other value goes to zzf. The object is cast
 * to ActivityResultData, so a result of any other type throws ClassCastException.
 */
package unnamed;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ProxyBillingCallback implements ResultCallback2 {
    /**
     * Fixed at construction, so one instance always routes to the same handler.
     */
    public final int kind;

    public final ProxyBillingActivityV2 billingActivity;

    public ProxyBillingCallback(ProxyBillingActivityV2 proxyBillingActivityV2, int i) {
        this.kind = i;
        this.billingActivity = proxyBillingActivityV2;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        ProxyBillingActivityV2 proxyBillingActivityV2 = this.billingActivity;
        switch (kind) {
            case 0:
                proxyBillingActivityV2.zza((ActivityResultData) obj);
                return;
            case 1:
                proxyBillingActivityV2.zzc((ActivityResultData) obj);
                return;
            case 2:
                proxyBillingActivityV2.zzd((ActivityResultData) obj);
                return;
            case 3:
                proxyBillingActivityV2.zze((ActivityResultData) obj);
                return;
            case 4:
                proxyBillingActivityV2.zzb((ActivityResultData) obj);
                return;
            default:
                proxyBillingActivityV2.zzf((ActivityResultData) obj);
                return;
        }
    }
}
