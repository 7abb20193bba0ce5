package com.drarivik.duba.ibattery.dependence;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.Task;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.AppUtils;

import settings.SettingsStore;

import unnamed.PremiumInfoCallback;

import billing.PlayBillingClient;
import billing.BillingStateListener;
import billing.PurchaseUpdateListener;
import billing.PurchasesQueryParams;

/**
 * Application singleton that owns the Play billing connection, the cached premium state and the
 * app-wide foreground/background tracking.
 */
public class AppContext extends Application implements PurchaseUpdateListener {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private static final String senderId = "YOUR_SENDER_ID";

    public ExecutorService threadPool;

    private static AppContext appContext;
    private static final String TAG = "AppContext";
    public static final String PREMIUM_MONTHLY = "premium.monthly";
    public static final String PREMIUM_YEARLY = "premium.yearly";
    public PlayBillingClient billingClient;
    private boolean mIsBillingReady = false;
    private boolean mIsPremium = false;
    private boolean mUpdatedPremium = false;
    public boolean isForeground = false;
    public boolean needRestartService = false;
    /**
     * Holds one activity/listener pair at a time; a later addBillingListener replaces the earlier
     * one, and purchase results go only to the latest.
     */
    private Pair<Activity, payment.BillingListener> mBillingPair;
    private final HashMap<String, ProductDetails> hashMap = new HashMap<>();

    public void addBillingListener(Activity activity, payment.BillingListener listener) {
        mBillingPair = new Pair<>(activity, listener);
    }

    /**
     * The static instance is set when the framework constructs the Application, so getInstance
     * returns null before that.
     */
    public AppContext() {
        appContext = this;
        threadPool = Executors.newCachedThreadPool();
    }

    public static AppContext getInstance() {
        return appContext;
    }

    private void initAppsFlyer() {
        if (AppUtils.isPlayStoreEdition()) {
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };
            AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
            AppsFlyerLib.getInstance().start(this);
        }
    }

    private void initBilling() {
        if (AppUtils.isPlayStoreEdition()) {
            // setup billing manager
            billingClient = PlayBillingClient.newBuilder(this)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(new BillingStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "#onBillingServiceDisconnected called");
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    Log.i(TAG, "#onBillingSetupFinished called");
                    // releaseBilling may have nulled the client before setup finished; in that
                    // case billing is never marked ready.
                    if (billingClient != null) {
                        // Only response code 0 marks billing ready and sends the check
                        // broadcast; any other code leaves mIsBillingReady false.
                        if (billingResult.getResponseCode() == 0) {
                            mIsBillingReady = true;
                            Intent intent = new Intent("com.ixvatra.security.main.action.check");
                            sendBroadcast(intent);
                        }
                    }
                }
            });
        }
    }

    private void onBackground() {
        // Called when the application is backgrounded
        Log.d(TAG, "#onBackground");
    }

    private void onForeground(Activity activity) {
        // Called when the application is foreground
        Log.d(TAG, "#onForeground");
        restartService(activity);
    }

    private void releaseBilling() {
        if (AppUtils.isPlayStoreEdition()) {
            if (null != billingClient) {
                billingClient.endConnection();
                billingClient = null;
            }
        }
    }
    /**
     * Counts started-but-not-stopped activities. Switching between activities starts the new one
     * before stopping the old, so the count stays above 0.
     */
    private int mLifecycleCount = 0;
    private final ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mLifecycleCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The flag makes onForeground run once per foreground period, not on every resume.
            if (!isForeground) {
                isForeground = true;
                dispatchForeground(AppContext.this, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mLifecycleCount--;
            // Background only when the last started activity stops; isForeground is cleared so the
            // next resume dispatches foreground again.
            if (mLifecycleCount == 0) {
                isForeground = false;
                dispatchBackground(AppContext.this);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context is already attached when install
        // is called.
        compat.BaseContextInstaller.install(this);
    }

    public void checkPremium() {
        if (AppUtils.isPlayStoreEdition()) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(PREMIUM_MONTHLY)
                    .setProductType("subs")
                    .build());
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(PREMIUM_YEARLY)
                    .setProductType("subs")
                    .build());
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            // The result arrives asynchronously in updatePremiumInfo.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, this::updatePremiumInfo);
        }
    }

    public HashMap<String, ProductDetails> getSkuDetailsMap() {
        return hashMap;
    }

    public boolean isBillingReady() {
        return mIsBillingReady;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        core.AppInitializer.init();

        registerActivityLifecycleCallbacks(mLifecycleCallbacks);

        // The version resource must be a plain decimal integer, or parseInt throws and onCreate
        // fails.
        AppUtils.setVersionCode(Integer.parseInt(getResources().getString(R.string.version)));

        // The crash handler is installed only for editions other than Play Store, carrier and
        // preinstall.
        if (!AppUtils.isPlayStoreEdition() && !AppUtils.isCarrierEdition() && !AppUtils.isPreinstallEdition()) {
            Thread.setDefaultUncaughtExceptionHandler(new crash.CrashHandler(this));
        }

        // Startup tasks run on the pool, off the main thread, so initBilling below can run before
        // they finish.
        threadPool.execute(() -> {
            startup.StartupTasks.run(getApplicationContext());

            if (AppUtils.isPlayStoreEdition() || AppUtils.isCarrierEdition() || AppUtils.isPartnerEdition()
                    || AppUtils.isRetailEdition() || AppUtils.isPreinstallEdition()) {
                background.BackgroundWorker.getInstance().start();
            }
        });
        initBilling();
        initAppsFlyer();
    }

    public static void dispatchBackground(AppContext appContext) {
        appContext.onBackground();
    }

    public static void dispatchForeground(AppContext appContext, Activity activity) {
        appContext.onForeground(activity);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {
        // Success needs code 0 and a non-empty list. A null or empty list with code 0 is reported
        // as a failure, and only the first purchase is passed on.
        if (billingResult.getResponseCode() == 0
                && purchases != null && purchases.size() != 0) {
            if (null != mBillingPair) {
                // The listener callback runs on the stored activity's UI thread.
                mBillingPair.first.runOnUiThread(() -> mBillingPair.second.purchaseSuccess(purchases.get(0)));
            }
        } else {
            // Handle any other error codes.
            if (null != mBillingPair) {
                mBillingPair.first.runOnUiThread(() -> mBillingPair.second.purchaseFail(billingResult));
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        releaseBilling();
    }

    /**
     * The activity argument is ignored; whatever pair is stored is cleared.
     */
    public void removeBillingListener(Activity activity) {
        mBillingPair = null;
    }

    public void restartService(Context context) {
        if (needRestartService) {
            // One-shot flag, cleared before starting, so later foreground events do not start the
            // service again until it is set.
            needRestartService = false;
            Intent service = new Intent(context, PhoneSafeService.class);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(service);
            } else {
                // From Android O on, a background app must use startForegroundService. The service
                // then has to call startForeground promptly.
                startForegroundService(service);
            }
        }
    }

    public void setPremium(boolean isPremium) {
        mIsPremium = isPremium;
    }

    /**
     * Every path sets mUpdatedPremium and sends the premium broadcast, so receivers are notified
     * on failure as well as on success.
     */
    public void updatePremiumInfo(@NonNull BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        if (AppUtils.isPlayStoreEdition()) {
            // Have we been disposed of in the meantime? If so, quit.

            // Is it a failure?
            Log.i(TAG, "Query inventory finished.");
            if (null == billingClient) {
                mUpdatedPremium = true;
                Intent intent = new Intent("com.ixvatra.security.main.action.premium");
                sendBroadcast(intent);
                return;
            }
            if (billingResult.getResponseCode() == 0) {
                // The map is rebuilt on each successful query and keyed by product id; entries from
                // earlier queries do not survive.
                hashMap.clear();
                for (ProductDetails skuDetails : skuDetailsList) {
                    hashMap.put(skuDetails.getProductId(), skuDetails);
                }
                PurchasesQueryParams queryPurchasesParams =
                        PurchasesQueryParams.newBuilder()
                                .setProductType("subs")
                                .build();
                billingClient.queryPurchasesAsync(queryPurchasesParams, new PremiumInfoCallback(this)::onRelatedLoaded);
            } else {
                Log.e(TAG, "Failed to query inventory: " + billingResult);
                mUpdatedPremium = true;
                Intent intent = new Intent("com.ixvatra.security.main.action.premium");
                sendBroadcast(intent);
            }
        }
    }

    /** The owned purchases that updatePremiumInfo asked for: a premium subscription makes the user premium. */
    public static void onSkusLoaded(AppContext appContext, BillingResult billingResult1, List<Purchase> list) {
        if (billingResult1.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                // A purchase counts only if its state is 1 (purchased) and its first
                // product is one of the two premium IDs. The first match ends the loop, and this path
                // only ever sets premium to true.
                if (purchase.getPurchaseState() == 1 && ((purchase.getProducts().get(0).equals(PREMIUM_MONTHLY) || (purchase.getProducts().get(0).equals(PREMIUM_YEARLY))))) {
                    appContext.mIsPremium = true;
                    Context context = appContext.getBaseContext();
                    SettingsStore setting = SettingsStore.getInstance(context);
                    setting.setPremiumPurchased(true);
                    setting.setTrialMode(false);
                    break;
                }
            }
        }
        // Set even when the purchase query fails, so it means a check has finished,
        // not that the user is premium.
        appContext.mUpdatedPremium = true;
        appContext.sendBroadcast(new Intent("com.ixvatra.security.main.action.premium"));
    }

    /** A finished task handed on by PremiumInfoCallback; its outcome is only logged. */
    public static void onTaskComplete(AppContext appContext, Task task) {
        Log.d(TAG, "#onTaskComplete successful: " + task.isSuccessful());
    }

    public boolean updatedPremium() {
        return mUpdatedPremium;
    }

}
