/*
 * Runs a subscription purchase through the Play Billing client. Two buttons pick a monthly or a
 * yearly product, look up its ProductDetails cached in AppContext, and launch the billing flow
 * with the product's first subscription offer. Outcomes arrive through the BillingListener
 * callbacks, which are registered in onCreate and removed in onDestroy. A purchased result either
 * completes at once or is acknowledged first, and completion follows only when the acknowledge
 * response is OK. Completion marks the app premium, updates prefs, opens the main screen and
 * returns RESULT_OK to whoever started this activity.
 */
package jp.velberia.kmsplus.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import jp.velberia.kmsplus.NewMainActivity;

import unnamed.ActivityStats;
import unnamed.BackgroundTask;
import unnamed.DispatchHelper;
import unnamed.PhoneSafePrefs;

public class GooglePurchaseActivity extends Activity implements payment.BillingListener, View.OnClickListener, AcknowledgePurchaseResponseListener {

    private static final String TAG = "GooglePurchaseActivity";

    /**
     * Static entry point that lets other classes run the private completion steps of a given
     * activity.
     */
    public static void dispatchPurchaseCompleted(GooglePurchaseActivity activity) {
        activity.onPurchaseCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_purchase);
        findViewById(R.id.buy_monthly).setOnClickListener(this);
        findViewById(R.id.buy_yearly).setOnClickListener(this);
        // Paired with the removal in onDestroy, so the listener is registered only while this
        // activity exists.
        AppContext.getInstance().addBillingListener(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().removeBillingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so the screen also closes if it comes back into view after the
        // auth-code state has been set elsewhere.
        if (PhoneSafePrefs.getInstance(this).isAuthCodeState()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_monthly) {
            buyMonthly();
        } else if (v.getId() == R.id.buy_yearly){
            buyYearly();
        }
    }

    private void buyMonthly() {
        // The product id goes into a shared static field before the start is recorded, so the
        // stats call runs after the field is set.
        ActivityStats.currentSku = "premium.monthly";
        ActivityStats.recordPurchaseStart(this);
        ProductDetails skuDetails = AppContext.getInstance().getSkuDetailsMap().get("premium.monthly");
        // A missing entry means the product details were never loaded into the map; the user sees
        // a network error toast and no billing flow starts.
        if (skuDetails == null) {
            Toast.makeText(this, R.string.verify_active_code_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
        builder.setProductDetails(skuDetails);
        // The product must have at least one subscription offer, because get(0) on an empty offer
        // list would throw.
        builder.setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        // The single ProductDetailsParams is wrapped in a one-element list; the builder below
        // receives a fresh mutable copy of that list.
        Object[] paramsArray = {builder.build()};
        ArrayList paramsList = new ArrayList<>(1);
        Object productParams = paramsArray[0];
        Objects.requireNonNull(productParams);
        paramsList.add(productParams);
        List productParamsList = Collections.unmodifiableList(paramsList);
        BillingFlowParams.Builder bpp = BillingFlowParams.newBuilder();
        bpp.setProductDetailsParamsList(new ArrayList<>(productParamsList));
        BillingFlowParams params = bpp.build();
        // Returns at once; the result later arrives through purchaseSuccess or purchaseFail.
        AppContext.getInstance().billingClient.launchBillingFlow(this, params);
    }

    private void buyYearly() {
        ActivityStats.currentSku = "premium.yearly";
        // Mirrors buyMonthly, except for the product id and the use of the base context rather
        // than the activity for the stats call.
        ActivityStats.recordPurchaseStart(getBaseContext());
        ProductDetails skuDetails = AppContext.getInstance().getSkuDetailsMap().get("premium.yearly");
        if (skuDetails == null) {
            Toast.makeText(this, R.string.verify_active_code_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
        builder.setProductDetails(skuDetails);
        builder.setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        Object[] paramsArray = {builder.build()};
        ArrayList paramsList = new ArrayList<>(1);
        Object productParams = paramsArray[0];
        Objects.requireNonNull(productParams);
        paramsList.add(productParams);
        List productParamsList = Collections.unmodifiableList(paramsList);
        BillingFlowParams.Builder bpp = BillingFlowParams.newBuilder();
        bpp.setProductDetailsParamsList(new ArrayList<>(productParamsList));
        BillingFlowParams params = bpp.build();
        AppContext.getInstance().billingClient.launchBillingFlow(this, params);
    }

    @Override
    public void purchaseFail(BillingResult result) {
        // Play Billing response codes: 7 (ITEM_ALREADY_OWNED) is only logged, 1 (USER_CANCELED) is
        // ignored without a message, and any other code shows the whole result in a toast.
        switch (result.getResponseCode()) {
            case 7:
                Log.w(TAG, "Need call API");
                break;
            case 1:
                break;
            default:
                Toast.makeText(this, "Error purchasing: " + result, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void purchaseSuccess(Purchase purchase) {
        int purchaseState = purchase.getPurchaseState();
        Log.d(TAG, "#purchaseSuccess purchase state: " + purchaseState);
        // State 1 is PURCHASED; a pending or unspecified purchase is only logged and otherwise
        // ignored.
        if (purchase.getPurchaseState() == 1) {
            // Check if the purchase has been acknowledged.
            if (purchase.isAcknowledged()) {
                // The purchase has been acknowledged.
                handlePurchase();
            } else {
                // The purchase has not been acknowledged.
                String token = purchase.getPurchaseToken();
                if (token != null) {
                    // The acknowledgement is sent with this activity as the listener, so
                    // handlePurchase runs from onAcknowledgePurchaseResponse.
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(token)
                            .build();
                    AppContext.getInstance().billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                } else {
                    // With no token there is nothing to acknowledge, so no completion step
                    // follows.
                    DispatchHelper.throwIllegalArgumentMessage("Purchase token must be set");
                }
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d(TAG, "#onAcknowledgePurchaseResponse: " + billingResult);
        // Only code 0 (OK) completes the purchase; any other response leaves it unacknowledged and
        // only logged.
        if (billingResult.getResponseCode() == 0) {
            handlePurchase();
        }
    }

    /**
     * Handle purchase completed, whether it's from on-device purchase or acknowledged purchase.
     * @see #purchaseSuccess(Purchase)
     * @see #onAcknowledgePurchaseResponse(BillingResult)
     */
    private void handlePurchase() {
        runOnUiThread(new BackgroundTask(this, 20));
    }

    /**
     * Records the success first, then sets premium in AppContext, enables the premium flag and
     * clears serial expiry in prefs, and leaves the screen last.
     */
    private void onPurchaseCompleted() {
        Log.d(TAG, "Purchase successful");
        ActivityStats.recordPurchaseSuccess(this);
        AppContext.getInstance().setPremium(true);
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(this);
        prefs.enableNosnPremium();
        prefs.setSerialExpire(false);
        startMainActivity();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, NewMainActivity.class);
        startActivity(intent);
        // RESULT_OK reaches PurchaseSelectActivity under REQ_FINISH, so that screen closes as well
        // and the main screen is left on top.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
