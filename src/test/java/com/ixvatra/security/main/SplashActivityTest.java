package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import unnamed.FeatureFlags;
import unnamed.MainPagerAdapter;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The 300 edition without a serial: splash, the auth screen's trial button, the main screen. */
    @Test
    public void trialStartsFromTheLauncherToTheMainScreen() throws Exception {
        Intent auth = nextStarted(startWithPermissions());
        assertEquals(OnlineAuthActivity.class.getName(), auth.getComponent().getClassName());

        OnlineAuthActivity authScreen = Robolectric.buildActivity(OnlineAuthActivity.class, auth).setup().get();
        authScreen.findViewById(R.id.try_button).performClick();
        Intent main = shadowOf(authScreen).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());

        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        System.out.println("Start: SplashActivity -> " + auth.getComponent().getClassName()
                + " -> (trial) " + main.getComponent().getClassName());
        ViewPager pager = home.findViewById(R.id.main_viewpager);
        GridView firstPage = (GridView) ((MainPagerAdapter) pager.getAdapter()).pageViews.get(0);
        assertEquals(home.getString(R.string.anti_scan), ((Map<?, ?>) firstPage.getAdapter().getItem(0)).get("ItemText"));
        shadowOf(firstPage).performItemClick(0);
        assertEquals(AntiScanMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** An OEM build of project 100 (109) without a serial: the serial screen, and the partner's shop in the browser. */
    @Test
    public void oemWithoutSerialOpensThePartnerShop() throws Exception {
        FeatureFlags.versionCode = 109;
        try {
            Activity splash = startWithPermissions();
            Intent shop = nextStarted(splash);
            assertEquals(Intent.ACTION_VIEW, shop.getAction());
            assertEquals("https://www.partner-c.example/web/ltvs/index.html", shop.getDataString());
            assertEquals(OnlineAuthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            FeatureFlags.versionCode = 300;
        }
    }

    /** A phone permission that the user denies for good closes the splash instead of asking again. */
    @Test
    public void phonePermissionDeniedForGoodClosesTheSplash() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    /** The launcher with the phone, contacts and notification permissions granted and a device id stored. */
    static Activity startWithPermissions() {
        Application app = ApplicationProvider.getApplicationContext();
        grantPhoneAndContacts();
        app.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit();
        ShadowEnvironment.addExternalDir("sdcard");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static void grantPhoneAndContacts() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the screen's delayed checks (some wait on a thread or the network) until it starts the next intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        ScanFixtures.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
