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
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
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

    /** A GSM SMS-DELIVER PDU from sender with body in UCS-2. */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER
        out.write(sender.length());
        out.write(0x81); // national number
        for (int i = 0; i < sender.length(); i += 2) {
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (sender.charAt(i) - '0'));
        }
        out.write(0x00); // protocol
        out.write(0x08); // UCS-2
        out.write(new byte[]{0x52, 0x10, 0x01, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private void receiveSms(String body) {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(SAFE_PHONE, body)})
                .putExtra("format", "3gpp");
        app.sendOrderedBroadcast(sms, null);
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
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Locate sends the phone's position back to the sender as a map link. */
    @Test
    public void locateRepliesWithThePosition() throws Exception {
        BurglarTestSupport.placeDeviceAt(35.6812, 139.7671);

        receiveSms("Locate#theft123");
        ScanFixtures.idleUntil(() -> lastSms().getText().startsWith("https:"));

        assertEquals("https://ditu.google.com/?q=35.6812,139.7671", lastReply());
    }
}
