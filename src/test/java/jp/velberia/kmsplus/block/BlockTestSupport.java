package jp.velberia.kmsplus.block;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.internal.telephony.ITelephony;

import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogManager;
import unnamed.ContextHolder;
import unnamed.MultiStateHolder;
import unnamed.PhoneBlockManager;
import unnamed.PhoneSafePrefs;

/** Device input for the call and SMS blocking tests: block-list rows, incoming calls and SMS. */
public final class BlockTestSupport {
    private BlockTestSupport() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The block singletons outlive a test's application; each test starts them afresh. */
    public static void reset() {
        ContextHolder.trafficInstance = null;
        ContextHolder.blockInstance = null;
        PhoneBlockManager.instance = null;
        PhoneBlockManager.delegatedInstance = null;
        CallLogManager.instance = null;
        MultiStateHolder.activityLingerTimeMs = null;
        PhoneSafePrefs.instance = null;
    }

    /** The phone and contacts permissions the block and privacy screens ask for, granted. */
    public static void grantPhonePermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * The phone's SMS app, listening below the app's receivers: the returned list collects the
     * bodies of the messages that reach it.
     */
    public static List<String> smsAppInbox() {
        List<String> inbox = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(0);
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inbox.add(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getMessageBody());
            }
        }, filter);
        return inbox;
    }

    /** A black list (state 1) or white list (state 2) row, added through the phoneBlock provider. */
    static void addToList(String number, String name, int state) {
        ContentValues row = new ContentValues();
        row.put("phone_num", number);
        row.put("contact_name", name);
        row.put("state", state);
        app().getContentResolver().insert(PhoneBlockProvider.CONTENT_URI, row);
    }

    /** A "block" preference, as the block settings screens store them. */
    static void setBlockPref(String key, int value) {
        app().getSharedPreferences("block", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /** Picks the block mode at row position on the mode selector of type 1 (normal) or 2 (night). */
    static void chooseMode(int type, int position) {
        ActivityController<PhoneBlockModeSelectorActivity> controller = Robolectric.buildActivity(
                PhoneBlockModeSelectorActivity.class, new Intent(app(), PhoneBlockModeSelectorActivity.class).putExtra("type", type)).setup();
        ListView list = controller.get().findViewById(R.id.phone_block_mode_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        controller.pause();
    }

    /** The phone rings with a call from number: the PHONE_STATE broadcast the system sends. */
    static void ring(String number) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The SMS_RECEIVED broadcast for a text from address: one GSM SMS-DELIVER PDU, UCS-2 body.
     */
    public static Intent smsReceived(String address, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        String digits = address.replace("+", "");
        pdu.write(digits.length());
        pdu.write(address.startsWith("+") ? 0x91 : 0x81);
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}); // 2025-01-01 12:34:56
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.writeBytes(text);
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
    }

    /** The hidden telephony interface a device hands out; endCall ends the ringing call. */
    public static final class DeviceTelephony extends ITelephony.Default {
        static int ended;

        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /** TelephonyManager that hands out DeviceTelephony through its hidden getITelephony. */
    @Implements(TelephonyManager.class)
    public static final class ShadowCallEndingTelephonyManager extends ShadowTelephonyManager {
        @Implementation
        protected static ITelephony getITelephony() {
            return new DeviceTelephony();
        }
    }
}
