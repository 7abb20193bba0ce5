/*
 * Wraps TMMPService. initService creates the service and initializes it with the context, a fixed
 * id string, an embedded public key and false, returning the service's code. checkMonthlyPlan
 * sends a monthly plan validation request for a fixed product id and returns the reply's
 * responseCode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.bravotra.tapnowmarket.mobilepayment.TMMPService;

public final class LicenseChecker {

    public final Context context;
    public TMMPService service;

    public LicenseChecker(Context context) {
        this.context = context;
    }

    public final int initService() {
        this.service = new TMMPService();
        return this.service.init(this.context, "15",
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTR3b1uZkTj4NGKEDNTtZ1p+Auhs85Q9cZrpIc8lnUls8KFQNJBcCaPZ8vCg+5KxYMPlmc3CDOr8pzVCe/cDxocSb4eDss2Wo0zVy7jYpY1scBG4sZ3Aa09xEjhQYBQeqYMMQFEQoXIRQWIh6ZDjxokFyznccihNd0RXn9kHp2eQIDAQAB",
                false);
    }

    /**
     * initService must run first, because service is null until then.
     */
    public final int checkMonthlyPlan() {
        Bundle bundle = new Bundle();
        bundle.putString("requestType", "monthlyplanvalidation");
        bundle.putString("productId", "jp.velberia.kmsplusoem4.mp.permanentserial");
        int i = this.service.Request(bundle).getInt("responseCode");
        Log.i("tqtest", "responseCode:" + i);
        return i;
    }
}
