/*
 * Runs an authorization screen where the user either types an auth code or, on some channels, buys
 * a monthly or yearly subscription through Play Billing. init wires each button to an
 * OnlineAuthClickListener, which calls back through the static access methods, and code checks run
 * in an AsyncWorkTask. Billing results arrive through the BillingListener callbacks, registered
 * with AppContext in onCreate and removed in onDestroy. A purchase that is not yet acknowledged is
 * acknowledged first, and only then does handlePurchase post a BackgroundTask to the UI thread.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DispatchHelper;
import unnamed.BackgroundTask;
import unnamed.OnlineAuthClickListener;
import unnamed.AsyncWorkTask;
import unnamed.ActivityStats;
import unnamed.FeatureFlags;
import unnamed.ResourceCompat;
import unnamed.Utils;
import unnamed.PhoneSafePrefs;

public class OnlineAuthActivity extends BaseActivity implements payment.BillingListener, AcknowledgePurchaseResponseListener {

    private static final String TAG = "OnlineAuthActivity";

    private FirebaseAnalytics mFirebaseAnalytics;

    // Entry points used by the click listener and the background tasks.
    public static void accessStartMonthlyPurchase(OnlineAuthActivity activity, View view) {
        activity.startMonthlyPurchase(view);
    }

    public static void accessStartYearlyPurchase(OnlineAuthActivity activity, View view) {
        activity.startYearlyPurchase(view);
    }

    public static void accessOnPurchaseCompleted(OnlineAuthActivity activity) {
        activity.onPurchaseCompleted();
    }

    public static void accessOpenShop(OnlineAuthActivity activity, View view) {
        activity.openShop(view);
    }

    public static void accessSubmitAuthCode(OnlineAuthActivity activity, View view) {
        activity.submitAuthCode(view);
    }

    public static String accessGetAuthCode(OnlineAuthActivity activity) {
        return activity.getAuthCode();
    }

    public static void accessStartMainActivity(OnlineAuthActivity activity) {
        activity.startMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The header icon, title and layout are handed to BaseActivity before super.onCreate, and
        // init runs only after it, so the view lookups in init happen once the base class has run
        // with this layout.
        setLogon(R.drawable.main_icon);
        setCustomHeaderTitle(R.string.app_name);
        setCustomContentView(R.layout.activity_online_auth);
        super.onCreate(savedInstanceState);

        init();
        // Registers this activity for billing callbacks. The matching removal is in onDestroy, so
        // callbacks stop once the activity is destroyed.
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

        // The screen stays open only while the app is not authorized or re-authentication is
        // allowed. An authorized user on a build without re-authentication sees it close on every
        // start.
        if (!PhoneSafePrefs.getInstance(getBaseContext()).isAuthorized() ||
                FeatureFlags.allowsReauthentication()) {
            return;
        }
        finish();
    }

    private void init() {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each button gets its own OnlineAuthClickListener with a distinct index from 0 to 3.
        Button mOnlineAuthPaymentButtonNosn = (Button) findViewById(R.id.online_auth_button_nosn);
        mOnlineAuthPaymentButtonNosn.setOnClickListener(new OnlineAuthClickListener(this, 0));
        // This button shows only on channel 310, and on that channel the next two buttons are
        // relabeled as the monthly and yearly plans.
        mOnlineAuthPaymentButtonNosn.setVisibility((FeatureFlags.isChannel(310)?View.VISIBLE:View.GONE));

        Button mOnlineAuthPaymentButton = (Button) findViewById(R.id.online_auth_button);
        if (FeatureFlags.isChannel(310)) {
            mOnlineAuthPaymentButton.setText(R.string.premium_monthly);
        }
        mOnlineAuthPaymentButton.setOnClickListener(new OnlineAuthClickListener(this, 1));

        Button mTryButton = (Button) findViewById(R.id.try_button);
        if (FeatureFlags.isChannel(310)) {
            mTryButton.setText(R.string.premium_yearly);
        }
        mTryButton.setOnClickListener(new OnlineAuthClickListener(this, 2));

        // On channels 300 and 321 the try button is disabled and drawn greyed once the install age
        // passes 14 days. For example, 15 days disables it, while 14 leaves it active.
        if ((FeatureFlags.isChannel(300) && PhoneSafePrefs.getInstance(getBaseContext()).getInstallDays() > 14) ||
            (FeatureFlags.isChannel(321) && PhoneSafePrefs.getInstance(getBaseContext()).getInstallDays() > 14)) {
            mTryButton.setEnabled(false);
            mTryButton.setBackgroundResource(R.drawable.circle_button_background_disabled);
        }

        Button mBuyAuthCodeButton = (Button) findViewById(R.id.buy_auth_code_bt);
        mBuyAuthCodeButton.setOnClickListener(new OnlineAuthClickListener(this, 3));

        // License-only and bundled editions hide the buy-code and try buttons. Because the channel
        // 102 check runs after this, that channel shows the buy-code button again.
        if (FeatureFlags.isLicenseOnlyEdition() || FeatureFlags.isBundledEdition()) {
            mBuyAuthCodeButton.setVisibility(View.GONE);
            mTryButton.setVisibility(View.GONE);
        }

        if (FeatureFlags.isChannel(102)) {
            mBuyAuthCodeButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Logs the purchase and marks premium in AppContext. It then saves authorization with trial
     * mode off before leaving, so a later start of this screen finishes at once unless
     * re-authentication is allowed.
     */
    private void onPurchaseCompleted() {
        Log.d(TAG, "Purchase successful");
        ActivityStats.logPurchaseCompleted(getBaseContext());

        AppContext.getInstance().setPremium(true);
        PhoneSafePrefs safePrefs = PhoneSafePrefs.getInstance(getBaseContext());
        safePrefs.saveAuthorized();
        safePrefs.setTrialMode(false);
        startMainActivity();
    }

    @Override
    public void onPause() {
        super.onPause();

        // peekDecorView does not create the decor, so the keyboard is hidden only when a window
        // view already exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void submitAuthCode(View v) {
        String authCode = getAuthCode();
        // An empty code is rejected with a toast before any event is logged or task started.
        if (TextUtils.isEmpty(authCode)) {
            showToast(R.string.please_input_correct_auth_code);
            return;
        }

        Context context = getBaseContext();
        // On channel 310 the entered code is sent to AppsFlyer under serial_code before the check
        // task runs.
        if (FeatureFlags.isChannel(310)) {
            String af_param_serial_code = "serial_code";
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put(af_param_serial_code, authCode);
            AppsFlyerLib.getInstance().logEvent(context, "verification_serial_code_start", eventValue);
        }
        new AsyncWorkTask(this, 0).execute();
    }

    private String getAuthCode() {
        EditText mCodeEditText = (EditText) findViewById(R.id.online_auth_code_edit);
        return Utils.getText(mCodeEditText);
    }

    /**
     * On channel 310 this starts the monthly subscription flow. Other channels treat it like
     * submitting the code, with the same empty-code check.
     */
    private void startMonthlyPurchase(View v) {
        if (FeatureFlags.isChannel(310)) {

            ActivityStats.purchaseProductId = "premium.monthly";
            ActivityStats.logPurchaseStarted(getBaseContext());

            // This needs the product details for "premium.monthly" already in the map with at
            // least one subscription offer; the first offer supplies the offer token.
            ProductDetails skuDetails = AppContext.getInstance().getSkuDetailsMap().get("premium.monthly");
            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(skuDetails);
            String basePlanId = skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            productParamsBuilder.setOfferToken(basePlanId);
            BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
            // The flow gets a one-element product list. The return of launchBillingFlow is not
            // examined; the outcome arrives later through purchaseSuccess or purchaseFail.
            billingFlowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(List.of(productParamsBuilder.build())));
            BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

            AppContext.getInstance().billingClient.launchBillingFlow(this, billingFlowParams);
            return;
        }

        if (TextUtils.isEmpty(getAuthCode())) {
            showToast(R.string.please_input_correct_auth_code);
            return;
        }
        new AsyncWorkTask(this, 0).execute();
    }

    /**
     * Mirrors the monthly flow for the yearly product, so the details for premium.yearly must be
     * in the map with at least one offer. Off channel 310 it goes straight to the main screen.
     */
    private void startYearlyPurchase(View v) {
        if (FeatureFlags.isChannel(310)) {

            ActivityStats.purchaseProductId = "premium.yearly";
            ActivityStats.logPurchaseStarted(getBaseContext());

            ProductDetails skuDetails = AppContext.getInstance().getSkuDetailsMap().get("premium.yearly");
            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(skuDetails);
            String basePlanId = skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            productParamsBuilder.setOfferToken(basePlanId);
            BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
            billingFlowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(List.of(productParamsBuilder.build())));
            BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

            AppContext.getInstance().billingClient.launchBillingFlow(this, billingFlowParams);
            return;
        }

        startMainActivity();
    }

    /**
     * Opens a shop page chosen by channel. 321 gets a fixed list page. 310 gets another shop page
     * plus an AppsFlyer event, and 102 a store page plus a Firebase event with OEM and GO_SHOP.
     * All others get the list page with the app's version name appended to the query.
     */
    private void openShop(View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (FeatureFlags.isChannel(321)) {
            uri = Uri.parse("https://pay.vendor.example/shopping/products/list.php?category_id=6&&bb=3.7");
        } else if (FeatureFlags.isChannel(310)) {
            uri = Uri.parse("https://item.rakuten.co.jp/example-shop/security-mobile-plus/");
            Context context = getBaseContext();
            if (FeatureFlags.isChannel(310)) {
                HashMap<String, Object> eventValue = new HashMap<>();
                AppsFlyerLib.getInstance().logEvent(context, "verification_serial_code_go_shop", eventValue);
            }

        } else if (FeatureFlags.isChannel(102)) {
            uri = Uri.parse("https://www.partner-store.example/product/detail/0001");
            Bundle params = new Bundle();
            params.putString("OEM", "nosn");
            params.putString("GO_SHOP", "clicked");
            mFirebaseAnalytics.logEvent("verification_serial_code_go_shop", params);
        } else {
            uri = Uri.parse("https://pay.vendor.example/shopping/products/list.php?category_id=6&&bb="
                    .concat(ResourceCompat.getVersionName()));
        }
        intent.setData(uri);
        // NEW_TASK lets the viewer open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startMainActivity() {
        // CLEAR_TOP removes activities above an existing NewMainActivity in the task. Finishing
        // here keeps back navigation from returning to this screen.
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void purchaseFail(BillingResult billingResult) {
        // Code 7 only logs a warning and code 1 is silent. Any other code shows a toast with the
        // full result text.
        int statusCode = billingResult.getResponseCode();
        // 7: item already owned, 1: canceled by the user
        if (statusCode == 7) {
            Log.w(TAG, "Need call API");
        } else if (statusCode != 1) {
            showToast("Error purchasing: " + billingResult);
        }
    }

    @Override
    public void purchaseSuccess(Purchase purchase) {
        int purchaseState = purchase.getPurchaseState();
        Log.d(TAG, "#purchaseSuccess purchase state: " + purchaseState);
        // In Play Billing, state 1 is PURCHASED, so pending or unspecified purchases are ignored
        // here. An already acknowledged purchase goes straight to handlePurchase. Otherwise it is
        // acknowledged with this activity as listener, and the path continues in
        // onAcknowledgePurchaseResponse.
        if (purchase.getPurchaseState() == 1) {
            if (purchase.isAcknowledged()) {
                handlePurchase();
            } else {
                // Acknowledge the purchase
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken != null) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
                    AppContext.getInstance().billingClient.acknowledgePurchase(acknowledgeParams, this);
                } else {
                    DispatchHelper.throwIllegalArgumentMessage("Purchase token must be set");
                }
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d(TAG, "#onAcknowledgePurchaseResponse: " + billingResult);
        // Response code 0 is OK in Play Billing. With any other code the purchase is left
        // unhandled and the user is shown nothing.
        if (billingResult.getResponseCode() == 0) {
            handlePurchase();
        }
    }

    private void handlePurchase() {
        // Both the already-acknowledged path and the acknowledge-response path end here, posting a
        // BackgroundTask built with code 27 to run on the UI thread.
        runOnUiThread(new BackgroundTask(this, 27));
    }
}
