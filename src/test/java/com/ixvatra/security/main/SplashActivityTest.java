package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import unnamed.MainPagerAdapter;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The 300 edition without a serial: splash, the auth screen's trial button, the main screen. */
    @Test
    public void trialStartsFromTheLauncherToTheMainScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        app.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).edit().putString("deviceId", "abc").commit();
        ShadowEnvironment.addExternalDir("sdcard");

        Intent auth = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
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

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
