package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.bravotra.tapnowmarket.mobilepayment.TMMPService;
import jp.bravotra.tapnowmarket.services.MarketPaymentService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.tapnow.TapnowVerifyActivity;
import unnamed.FeatureFlags;
import unnamed.VerifyPrefs;

/** The Tapnow edition (215) with the market app installed: its plan check gates the start. */
@RunWith(RobolectricTestRunner.class)
public class TapnowStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        ScanFixtures.reset();
        VerifyPrefs.instance = null;
        FeatureFlags.versionCode = 215;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.POST_NOTIFICATIONS);
        app.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit();
        ShadowEnvironment.addExternalDir("sdcard");
        // The market app and its payment service, as the package manager and a bind find them.
        ComponentName market = new ComponentName("jp.bravotra.tapnowmarket", MarketPaymentService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(market);
        shadowOf(app.getPackageManager()).addIntentFilterForService(market, new IntentFilter(TMMPService.InternalConst.TMMPS_ACTON));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(TMMPService.InternalConst.TMMPS_ACTON).setPackage("jp.bravotra.tapnowmarket"),
                market, new MarketPaymentService().onBind(null));
    }

    @After
    public void tearDown() {
        FeatureFlags.versionCode = 300;
    }

    /** No plan: the splash offers the market, the market hands back, the plan check offers a purchase that fails. */
    @Test
    public void userWithoutPlanDoesNotReachTheHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ScanFixtures.idleUntil(() -> SplashActivity.getEnterMarketDialog(splash) != null);
        Dialog enterMarket = SplashActivity.getEnterMarketDialog(splash);
        assertTrue(enterMarket.isShowing());

        enterMarket.findViewById(R.id.dialog_enter_market_btn_ok).performClick();
        Intent verify = shadowOf(splash).getNextStartedActivity();
        assertEquals(TapnowVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<TapnowVerifyActivity> controller = Robolectric.buildActivity(TapnowVerifyActivity.class, verify).setup();
        controller.windowFocusChanged(true);
        TapnowVerifyActivity screen = controller.get();
        ScanFixtures.idleUntil(() -> TapnowVerifyActivity.getBuyDialog(screen) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oem4_buy_btn_ok).performClick();
        ScanFixtures.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.oem4_tapnow_pay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("tapnow", Context.MODE_PRIVATE).getBoolean("hasVerify", false));
    }
}
