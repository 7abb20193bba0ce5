package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.internal.telephony.ISms;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;

import jp.velberia.kmsplus.PhoneSafeService;

/** Shared steps of the anti-theft tests. */
public final class BurglarTestSupport {

    /**
     * Gives the device its SMS service, which the SmsManager asks for the subscription before it
     * splits a message; the shadow SmsManager then records what is sent.
     */
    public static void enableSms() {
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public int getPreferredSmsSubscription() {
                return 1;
            }

            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
    }

    /**
     * Hands the protection service the remote lock command (as #Lock and the lock screen activity
     * send it) and returns the lock overlay it shows.
     */
    public static Dialog showLockOverlay(ServiceController<PhoneSafeService> service) {
        ShadowSettings.setCanDrawOverlays(true);
        Intent lock = new Intent(service.get(), PhoneSafeService.class).putExtra("action", "action_lock_screen");
        service.withIntent(lock).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        return overlay;
    }

    /** The device's GPS knows where it is, and the app may read it. */
    public static void placeDeviceAt(double latitude, double longitude) {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private BurglarTestSupport() {
    }
}
