package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.block.BlockTestSupport;
import unnamed.AppUtils;

/**
 * Anti-theft commands by SMS (variant 300): "code#password" from the safe phone reaches the
 * protection service's SMS receiver as a real SMS_RECEIVED broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BurglarSmsCommandTest {
    private static final String SAFE_PHONE = "09012345678";
    private final Application app = ApplicationProvider.getApplicationContext();
    private ServiceController<PhoneSafeService> protection;

    @Before
    public void setUp() {
        BurglarTestSupport.enableSms();
        AppUtils.setPrefBoolean(app, "opened", true);
        AppUtils.setPrefString(app, "burglar_password", "theft123");
        protection = Robolectric.buildService(PhoneSafeService.class).create();
        shadowOf(app).clearStartedServices();
    }

    private void receiveSms(String body) {
        app.sendOrderedBroadcast(BlockTestSupport.smsReceived(SAFE_PHONE, body), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static String lastReply() {
        assertEquals(SAFE_PHONE, lastSms().getDestinationAddress());
        return lastSms().getText();
    }

    private void assertLockScreenStarted() {
        assertEquals(BurglarLockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Locking, Alarm and Destroy with the right password are carried out and answered OK. */
    @Test
    public void lockingAlarmAndDestroyAreCarriedOutAndAnsweredOk() throws Exception {
        receiveSms("Locking#theft123");
        assertEquals("Locking:OK", lastReply());
        assertLockScreenStarted();

        receiveSms("Alarm#theft123");
        assertEquals("Alarm:OK", lastReply());
        assertLockScreenStarted();
        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals("burglar_alarm", alarm.getStringExtra("action"));
        assertTrue(alarm.getBooleanExtra("start", false));

        receiveSms("Destroy#theft123");
        assertEquals("Destroy:OK", lastReply());
        ScanFixtures.idleUntil(() -> shadowOf(app.getContentResolver()).getDeletedUris().size() == 3);
        assertEquals(Arrays.asList(ContactsContract.RawContacts.CONTENT_URI, Uri.parse("content://sms/"), CallLog.Calls.CONTENT_URI),
                shadowOf(app.getContentResolver()).getDeletedUris());
    }

    /** A wrong password is answered NG and nothing is done. */
    @Test
    public void wrongPasswordIsAnsweredNgAndDoesNothing() throws Exception {
        receiveSms("Destroy#guess999");

        assertEquals("Destroy:NG", lastReply());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Destroy clears as an AsyncTask: once a task queued after it has run, any deletion would be done.
        CountDownLatch queuedAfter = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfter::countDown);
        assertTrue(queuedAfter.await(30, TimeUnit.SECONDS));
        assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().isEmpty());
    }

    /** Cancellation takes the lock overlay off the screen and stops the siren. */
    @Test
    public void cancellationClosesTheLockOverlay() {
        Dialog overlay = BurglarTestSupport.showLockOverlay(protection);

        receiveSms("Cancellation#theft123");

        assertEquals("Cancellation:OK", lastReply());
        assertFalse(overlay.isShowing());
        assertFalse(AppUtils.getPrefBoolean(app, "burglar_lock_screen", true));
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("stop", false));
    }

    /**
     * The overlay's forgotten-password link: with anti-theft on, OK sends the unlock password to
     * the safe phone; with it off, the link only says so.
     */
    @Test
    public void forgottenPasswordLinkSendsTheUnlockPasswordToTheSafePhone() {
        AppUtils.setPrefString(app, "safe_phonenum", SAFE_PHONE);
        AppUtils.setPrefString(app, "unlock_password", "2468");
        Dialog overlay = BurglarTestSupport.showLockOverlay(protection);
        View confirm = overlay.findViewById(R.id.dialog);
        TextView tip = overlay.findViewById(R.id.burglar_lock_screen_tip);

        overlay.findViewById(R.id.burglar_lock_find_password).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(app.getString(R.string.burglar_forget_pwd_tip), ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.positive_button).performClick();

        assertEquals(app.getString(R.string.burglar_password_oem12, "2468"), lastReply());
        assertEquals(app.getString(R.string.find_burglar_password_desc), tip.getText().toString());
        assertEquals(View.GONE, confirm.getVisibility());

        AppUtils.setPrefBoolean(app, "opened", false);
        overlay.findViewById(R.id.burglar_lock_find_password).performClick();
        assertEquals(app.getString(R.string.burglar_no_open), tip.getText().toString());
        assertEquals(View.GONE, confirm.getVisibility());
    }

    /** Locate sends the phone's position back to the sender as a map link. */
    @Test
    public void locateRepliesWithThePosition() throws Exception {
        BurglarTestSupport.placeDeviceAt(35.6812, 139.7671);

        receiveSms("Locate#theft123");
        ScanFixtures.idleUntil(() -> lastSms().getText().startsWith("https:"));

        assertEquals("https://ditu.google.com/?q=35.6812,139.7671", lastReply());
    }
}
