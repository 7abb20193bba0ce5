package jp.velberia.kmsplus.block;

import static jp.velberia.kmsplus.block.BlockTestSupport.addToList;
import static jp.velberia.kmsplus.block.BlockTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import jp.velberia.kmsplus.ChooseContactActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.BlockListView;
import unnamed.CallLogManager;
import unnamed.PrivacyContactDb;

/** The four pages of the block screen, adding numbers to the lists and the contact editor. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBlockListTest {
    private static final int SMS = 0;
    private static final int CALLS = 1;
    private static final int BLACK = 2;
    private static final int WHITE = 3;
    private ServiceController<PhoneSafeService> service;

    @Before
    public void setUp() {
        BlockTestSupport.reset();
        BlockTestSupport.grantPhonePermissions();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static PhoneBlockMainActivity openBlockScreen() {
        return Robolectric.setupActivity(PhoneBlockMainActivity.class);
    }

    private static BlockListView page(PhoneBlockMainActivity main, int index, int rows) throws InterruptedException {
        BlockListView page = (BlockListView) PhoneBlockMainActivity.getViewList(main).get(index);
        ScanFixtures.idleUntil(() -> page.items.size() == rows);
        assertEquals(rows, page.items.size());
        return page;
    }

    private static String text(BlockListView page, int position, int id) {
        View row = page.adapter.getView(position, null, page.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A message the blacklist kept out, as the protection service stores it. */
    private static void storeBlockedSms(String address, String body) {
        ContentValues sms = new ContentValues();
        sms.put("address", address);
        sms.put("body", body);
        sms.put("date", System.currentTimeMillis());
        sms.put("privacy_contact_id", PrivacyContactDb.findContactId(app(), "block.db", address));
        SQLiteDatabase db = PrivacyContactDb.openDatabase(app(), "block.db", true);
        db.insert("sms", null, sms);
        db.close();
    }

    @Test
    public void pagesListTheirRows() throws InterruptedException {
        addToList("09011112222", "Spam", 1);
        addToList("09022223333", "", 1);
        addToList("09055556666", "Mother", 2);
        CallLogManager.getInstance(app()).insertCall(System.currentTimeMillis(), "09077778888");
        storeBlockedSms("09011112222", "当選しました");

        PhoneBlockMainActivity main = openBlockScreen();
        BlockListView black = page(main, BLACK, 2);
        assertEquals("Spam 09011112222", text(black, 0, R.id.layout_lttext_lbtext_rimage_lttext));
        assertEquals(app().getString(R.string.phone_block_edit_block_mode) + ":"
                        + app().getResources().getStringArray(R.array.phone_block_mode)[0],
                text(black, 0, R.id.layout_lttext_lbtext_rimage_lbtext));
        assertEquals("09022223333", text(black, 1, R.id.layout_lttext_lbtext_rimage_lttext));
        BlockListView white = page(main, WHITE, 1);
        assertEquals("Mother 09055556666", text(white, 0, R.id.layout_ltext_rimage_ltext));
        BlockListView calls = page(main, CALLS, 1);
        assertEquals("09077778888", text(calls, 0, R.id.phone_block_call_listitem_title));
        BlockListView messages = page(main, SMS, 1);
        assertEquals("Spam 09011112222", text(messages, 0, R.id.phone_block_sms_listitem_title));
        assertTrue(text(messages, 0, R.id.phone_block_sms_listitem_content).endsWith("] 当選しました"));
    }

    private static int buttons(BlockListView page, int id) {
        return page.adapter.getView(0, null, page.listView).findViewById(id).getVisibility();
    }

    @Test
    public void tappedCallAndSmsRowsStayOpenWhenBoundAgain() throws InterruptedException {
        addToList("09011112222", "Spam", 1);
        CallLogManager.getInstance(app()).insertCall(System.currentTimeMillis(), "09077778888");
        storeBlockedSms("09011112222", "当選しました");
        PhoneBlockMainActivity main = openBlockScreen();

        BlockListView calls = page(main, CALLS, 1);
        calls.listView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, buttons(calls, R.id.phone_block_listitem_call_expand));
        assertEquals(View.VISIBLE, buttons(calls, R.id.phone_block_listitem_call_expand));
        calls.adapter.getView(0, null, calls.listView).performClick();
        assertEquals(View.GONE, buttons(calls, R.id.phone_block_listitem_call_expand));

        BlockListView messages = page(main, SMS, 1);
        messages.listView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, buttons(messages, R.id.phone_block_sms_listitem_expand));
        assertEquals(View.VISIBLE, buttons(messages, R.id.phone_block_sms_listitem_expand));
    }

    /** Opens the add dialog of a list page and picks an entry; returns the chooser it starts. */
    private static ChooseContactActivity add(PhoneBlockMainActivity main, BlockListView page, int entry) {
        page.view.findViewById(R.id.phone_block_list_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ChooseContactActivity.class, started.intent).setup().get();
    }

    private static void returnResult(PhoneBlockMainActivity main, ChooseContactActivity chooser) {
        assertTrue(chooser.isFinishing());
        Intent request = new Intent(app(), ChooseContactActivity.class);
        shadowOf(main).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static List<String> listed(int state) {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = app().getContentResolver().query(PhoneBlockProvider.CONTENT_URI,
                new String[]{"phone_num"}, "state=?", new String[]{String.valueOf(state)}, "_id")) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    @Test
    public void numberTypedByHandGoesOnTheBlackList() throws InterruptedException {
        service = Robolectric.buildService(PhoneSafeService.class).create();
        PhoneBlockMainActivity main = openBlockScreen();
        BlockListView black = page(main, BLACK, 0);
        ChooseContactActivity form = add(main, black, 3);

        // No number: the hint shows and the form stays.
        form.findViewById(R.id.idPrivacyAddContactManualOkButton).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.idPrivacyAddContactManualHint).getVisibility());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.idPrivacyAddContactManualPhoneNum)).setText("09099990000");
        ((EditText) form.findViewById(R.id.idPrivacyAddContactManualName)).setText("Sales");
        form.findViewById(R.id.idPrivacyAddContactManualOkButton).performClick();
        returnResult(main, form);

        assertEquals(List.of("09099990000"), listed(1));
        page(main, BLACK, 1);
        assertEquals("Sales 09099990000", text(black, 0, R.id.layout_lttext_lbtext_rimage_lttext));
    }

    @Test
    public void contactChosenFromAddressBookGoesOnTheWhiteList() throws InterruptedException {
        DeviceProviders.install().addContact(1, "Hanako", "09012340000");
        service = Robolectric.buildService(PhoneSafeService.class).create();
        PhoneBlockMainActivity main = openBlockScreen();
        BlockListView white = page(main, WHITE, 0);
        ChooseContactActivity picker = add(main, white, 0);

        ListView list = picker.findViewById(R.id.idPrivacyChooseContactListView);
        ScanFixtures.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.findViewById(R.id.idPrivacyChooseContactOkButton).performClick();
        returnResult(main, picker);

        assertEquals(List.of("09012340000"), listed(2));
        page(main, WHITE, 1);
        assertEquals("Hanako 09012340000", text(white, 0, R.id.layout_ltext_rimage_ltext));
    }

    @Test
    public void rowOpensTheEditorWhichSavesNameAndMode() throws InterruptedException {
        addToList("09011112222", "Spam", 1);
        PhoneBlockMainActivity main = openBlockScreen();
        BlockListView black = page(main, BLACK, 1);
        black.adapter.getView(0, null, black.listView).performClick();
        Intent editIntent = shadowOf(app()).getNextStartedActivity();
        assertEquals(PhoneBlockEditConstactActivity.class.getName(), editIntent.getComponent().getClassName());

        PhoneBlockEditConstactActivity edit = Robolectric.buildActivity(PhoneBlockEditConstactActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.phone_block_edit_name)).setText("Casino");
        edit.findViewById(R.id.phone_block_edit_block_mode).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        edit.findViewById(R.id.phone_block_edit_save_button).performClick();

        try (Cursor c = app().getContentResolver().query(PhoneBlockProvider.CONTENT_URI,
                new String[]{"contact_name", "block_mode"}, "phone_num=?", new String[]{"09011112222"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Casino", c.getString(0));
            assertEquals(2, c.getInt(1));
        }
    }
}
