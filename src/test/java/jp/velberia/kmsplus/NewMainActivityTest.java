package jp.velberia.kmsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import example.auth.ActivationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.FeatureFlags;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivationServer licenceServer;

    @Before
    public void setUp() throws Exception {
        ScanFixtures.reset();
        ShadowEnvironment.addExternalDir("sdcard");
        licenceServer = ActivationServer.start();
    }

    @After
    public void tearDown() {
        licenceServer.stop();
        FeatureFlags.versionCode = 300;
    }

    /** The Tone build rechecks its stored serial on the home; a refusal tells the user and leaves for the serial screen. */
    @Test
    public void toneSerialRefusedOnRecheckLeavesTheHome() throws Exception {
        FeatureFlags.versionCode = 108;
        PhoneSafePrefs.getInstance(app).putStringPref("auth_code", "ABCD-EFGH-1234");

        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ScanFixtures.idleUntil(home::isFinishing);

        assertEquals("TONE シリアルの認証に失敗しました。", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !OnlineAuthActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(OnlineAuthActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PhoneSafePrefs.getInstance(app).isAuthCodeState());
    }
}
