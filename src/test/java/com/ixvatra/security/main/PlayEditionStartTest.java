package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.Purchase;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import example.accounts.PaidUserServer;
import example.auth.ActivationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import billing.PurchasesQueryParams;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.auth.GooglePurchaseActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;
import unnamed.CommonUtils2;
import unnamed.FeatureFlags;
import unnamed.PhoneSafePrefs;

/** The Google Play edition (310): its start, Play purchase and serial screens, behind their gates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayEditionStartTest.PlayBuild.class)
public class PlayEditionStartTest {

    /** The app as built with the version resource set to 310. */
    public static class PlayBuild extends AppContext {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.version ? "310" : super.getString(id);
                }
            };
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivationServer licenceServer;

    @Before
    public void setUp() {
        ScanFixtures.reset();
        app.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit();
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void tearDown() {
        if (licenceServer != null) {
            licenceServer.stop();
        }
        FeatureFlags.versionCode = 300;
    }

    /** A new user: policy, the start description's permission step, then the purchase choice. */
    @Test
    public void newUserStartsAtThePurchaseChoice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_builder_positive).performClick();
        Intent description = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartDescriptionActivity.class.getName(), description.getComponent().getClassName());

        StartDescriptionActivity start = Robolectric.buildActivity(StartDescriptionActivity.class, description).setup().get();
        start.findViewById(R.id.startup_skip).performClick();
        start.findViewById(R.id.startup_set_access).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
        SplashActivityTest.grantPhoneAndContacts();
        start.onRequestPermissionsResult(10000, new String[0], new int[0]);

        assertEquals(PurchaseSelectActivity.class.getName(), SplashActivityTest.nextStarted(start).getComponent().getClassName());
        assertFalse(AppContext.getInstance().isPremium());
    }

    /** A Google account that the paid-user lookup refuses counts as a free user and is asked to buy. */
    @Test
    public void refusedPaidUserLookupAsksForAPurchase() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        try (PaidUserServer paidUsers = new PaidUserServer()) {
            startFromLauncher();
        }
        assertEquals(2, CommonUtils2.getUserType(app));
        assertFalse(PhoneSafePrefs.getInstance(app).isAuthorized());
    }

    /** Play offers both subscriptions; a buy that Play ends unpaid leaves the user without premium. */
    @Test
    public void googlePlayBuyEndsUnpaid() throws Exception {
        GooglePurchaseActivity purchase = openGooglePurchase();
        assertEquals(Set.of("premium.monthly", "premium.yearly"), AppContext.getInstance().getSkuDetailsMap().keySet());

        purchase.findViewById(R.id.buy_monthly).performClick();
        purchase.findViewById(R.id.buy_yearly).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertFalse(AppContext.getInstance().isPremium());
        assertFalse(PhoneSafePrefs.getInstance(app).isAuthorized());
    }

    /** A user who pays: the purchase is acknowledged, premium is stored and the home opens. */
    @Test
    public void paidPurchaseOpensTheHome() throws Exception {
        GooglePurchaseActivity purchase = openGooglePurchase();
        AppContext.getInstance().billingClient.client.paid = true;

        purchase.findViewById(R.id.buy_yearly).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NewMainActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppContext.getInstance().isPremium());
        assertTrue(PhoneSafePrefs.getInstance(app).isNosnPremium());
        List<Purchase> owned = new ArrayList<>();
        AppContext.getInstance().billingClient.queryPurchasesAsync(PurchasesQueryParams.newBuilder().setProductType("subs").build(),
                (result, list) -> owned.addAll(list));
        assertEquals(List.of("premium.yearly"), owned.get(0).getProducts());
        assertTrue(owned.get(0).isAcknowledged());
    }

    /** A serial that the licence server refuses is stored nowhere, and the next start asks for a purchase again. */
    @Test
    public void refusedSerialDoesNotReachTheHome() throws Exception {
        licenceServer = ActivationServer.start();
        PurchaseSelectActivity select = startFromLauncher();
        select.findViewById(R.id.serial_input).performClick();
        SerialInputActivity serial = Robolectric.buildActivity(SerialInputActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) serial.findViewById(R.id.online_auth_code_edit)).setText("ABCD-EFGH-1234");
        serial.findViewById(R.id.online_auth).performClick();
        ScanFixtures.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(serial.getString(R.string.verify_active_code_no_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(serial).getNextStartedActivity());
        assertEquals("", PhoneSafePrefs.getInstance(app).getAuthCode());
        startFromLauncher();
    }

    private GooglePurchaseActivity openGooglePurchase() throws Exception {
        PurchaseSelectActivity select = startFromLauncher();
        select.findViewById(R.id.google_play).performClick();
        return Robolectric.buildActivity(GooglePurchaseActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /** The launcher with the phone and contacts permissions granted, to the screen it opens. */
    private PurchaseSelectActivity startFromLauncher() throws Exception {
        Intent next = SplashActivityTest.nextStarted(SplashActivityTest.startWithPermissions());
        assertEquals(PurchaseSelectActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PurchaseSelectActivity.class, next).setup().get();
    }
}
