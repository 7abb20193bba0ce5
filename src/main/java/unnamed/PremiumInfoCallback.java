/*
 * Forwards billing and task results to the stored AppContext. A premium update passes on only the
 * first item of the inventory pair. Loaded SKUs and completed tasks go to static AppContext
 * handlers, together with the stored context.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.drarivik.duba.ibattery.dependence.AppContext;

import java.util.List;

public final class PremiumInfoCallback implements OnCompleteListener {
    
    public final AppContext context;

    public PremiumInfoCallback( AppContext context) {
        super();
        this.context = context;
    }

    public  void onPremiumUpdated( BillingResult responseCode,  ListPair inventory) {
        this.context.updatePremiumInfo(responseCode, inventory.first);
    }
    
    public  void onRelatedLoaded( BillingResult result,  List premiumSkus) {
        AppContext.onSkusLoaded(this.context, result, premiumSkus);
    }
    
    @Override
    public void onComplete( Task task) {
        AppContext.onTaskComplete(this.context, task);
    }

}
