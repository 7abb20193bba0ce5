package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.vpn.BlockService;
import unnamed.BlockState;
import unnamed.PhoneSafePrefs;

/** BOOT_COMPLETED to the manifest receiver AntiBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
public class BootProtectionTest {

    /** Boot starts the protection service; the phishing filter that ran before restarts only with an accepted serial. */
    @Test
    public void bootStartsProtectionAndTheFilterOnlyWhenLicensed() {
        ScanFixtures.reset();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowEnvironment.addExternalDir("sdcard");
        BlockState.instance.setState(0);
        ShadowVpnService.setPrepareResult(null);
        PhoneSafePrefs.getInstance(app).putBooleanPref("vpn_is_running", true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneSafeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences("PreferencesFile", 0).edit().putBoolean("KMS_hasAuthed", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneSafeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BlockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
