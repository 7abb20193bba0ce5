package jp.velberia.kmsplus.privacy;

import static jp.velberia.kmsplus.block.BlockTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.ChooseContactActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.block.BlockTestSupport;
import jp.velberia.kmsplus.block.DeviceProviders;
import jp.velberia.kmsplus.burglar.BurglarTestSupport;
import unnamed.PrivacyContactDb;

/** The private space: its password, and a contact whose SMS move into privacy.db. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySpaceTest {
    private ServiceController<PhoneSafeService> service;

    @Before
    public void setUp() {
        BlockTestSupport.reset();
        BlockTestSupport.grantPhonePermissions();
        BurglarTestSupport.enableSms();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void enter(CheckPwdActivity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.idPrivacyPwd)).setText(password);
        ((EditText) screen.findViewById(R.id.idPrivacyConfirmPwd)).setText(confirm);
        screen.findViewById(R.id.idPrivacyOkButton).performClick();
    }

    @Test
    public void passwordIsSetThenOnlyItOpensTheSpace() {
        CheckPwdActivity set = Robolectric.setupActivity(CheckPwdActivity.class);
        enter(set, "abc123", "abc123");
        assertEquals(PrivacyMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        CheckPwdActivity check = Robolectric.setupActivity(CheckPwdActivity.class);
        enter(check, "abc999", "");
        assertEquals(app().getString(R.string.strPrivacyPwdIncorrect), ((TextView) check.findViewById(R.id.idPrivacyHint)).getText().toString());
        assertNull(shadowOf(check).getNextStartedActivity());
        enter(check, "abc123", "");
        Intent opened = shadowOf(check).getNextStartedActivity();
        assertEquals(PrivacyMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PrivacyMainActivity.SHOW_MODE_NORMAL, opened.getIntExtra("show_mode", -1));
    }

    private static List<String> bodies(Cursor cursor) {
        List<String> bodies = new ArrayList<>();
        while (cursor.moveToNext()) {
            bodies.add(cursor.getString(0));
        }
        cursor.close();
        return bodies;
    }

    private static List<String> privateSms() {
        SQLiteDatabase db = PrivacyContactDb.openDatabase(app(), "privacy.db", false);
        List<String> bodies = bodies(db.rawQuery("SELECT body FROM sms ORDER BY _id", null));
        db.close();
        return bodies;
    }

    private static List<String> deviceSms() {
        return bodies(app().getContentResolver().query(Uri.parse("content://sms/"), new String[]{"body"}, null, null, null));
    }

    /** Adds 09012345678 (Yuki) to the private space through the contact page's manual form. */
    private static void addYukiByHand() {
        PrivacyMainActivity main = Robolectric.setupActivity(PrivacyMainActivity.class);
        PrivacyMainActivity.getContactPage(main).view.findViewById(R.id.idPrivacyContactPageButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ChooseContactActivity form = Robolectric.buildActivity(ChooseContactActivity.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.idPrivacyAddContactManualPhoneNum)).setText("09012345678");
        ((EditText) form.findViewById(R.id.idPrivacyAddContactManualName)).setText("Yuki");
        form.findViewById(R.id.idPrivacyAddContactManualOkButton).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void contactAddedTakesHerSmsAndKeepsNewOnesOutOfTheInbox() throws InterruptedException {
        DeviceProviders phone = DeviceProviders.install();
        phone.addSms(7, "09012345678", "会える?");
        phone.addSms(7, "09012345678", "明日ね");
        phone.addSms(8, "09099990000", "セール中");
        List<String> inbox = BlockTestSupport.smsAppInbox();
        service = Robolectric.buildService(PhoneSafeService.class).create();

        addYukiByHand();

        // The SMS are copied into the private space first, then deleted from the device.
        ScanFixtures.idleUntil(() -> privateSms().size() == 2 && deviceSms().size() == 1);
        assertEquals(List.of("会える?", "明日ね"), privateSms());
        assertEquals(List.of("セール中"), deviceSms());

        app().sendOrderedBroadcast(BlockTestSupport.smsReceived("09012345678", "今どこ?"), null);
        ShadowLooper.idleMainLooper();
        assertTrue(inbox.isEmpty());
        assertEquals(List.of("会える?", "明日ね", "今どこ?"), privateSms());
    }

    @Test
    public void contactAddedAgainLeavesHerNewSmsOnThePhone() throws InterruptedException {
        SQLiteDatabase db = PrivacyContactDb.openDatabase(app(), "privacy.db", true);
        ContentValues yuki = new ContentValues();
        yuki.put("contact_name", "Yuki");
        yuki.put("phone_num", "09012345678");
        db.insert("privacy_contact", null, yuki);
        db.close();
        DeviceProviders.install().addSms(7, "09012345678", "会える?");
        addYukiByHand();
        ScanFixtures.drainPool();
        assertEquals(List.of("会える?"), deviceSms());
        assertTrue(privateSms().isEmpty());
    }

    @Test
    public void replyFromTheSmsScreenIsListedAndToastsWhatTheSystemReports() throws Exception {
        SQLiteDatabase db = PrivacyContactDb.openDatabase(app(), "privacy.db", true);
        ContentValues earlier = new ContentValues();
        earlier.put("privacy_contact_id", 1L);
        earlier.put("body", "会える?");
        earlier.put("type", 1);
        db.insert("sms", null, earlier);
        db.close();
        Intent open = new Intent(app(), ViewSmsActivity.class).putExtra("phone_num", "09012345678")
                .putExtra("name", "Yuki").putExtra("contact_id", 1L).putExtra("dbname", "privacy.db");
        ViewSmsActivity screen = Robolectric.buildActivity(ViewSmsActivity.class, open).setup().get();
        EditText editor = screen.findViewById(R.id.idActivityPrivacySmsEditor);
        editor.setText("今から行く");
        ((ViewGroup) editor.getParent()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        // The reply is listed below the thread's messages.
        ListView list = screen.findViewById(R.id.idActivityPrivacySmsListView);
        assertEquals(1, list.getLastVisiblePosition());
        assertEquals("今から行く", ((TextView) list.getChildAt(1).findViewById(R.id.idPrivacySmsDetailNodeBody)).getText().toString());

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("09012345678", sent.getDestinationAddress());
        sent.getSentIntent().send(app(), Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.sms_send_succeed), ShadowToast.getTextOfLatestToast());
        sent.getSentIntent().send(app(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.sms_send_failed), ShadowToast.getTextOfLatestToast());
    }
}
