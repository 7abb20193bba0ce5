package jp.velberia.kmsplus.block;

import static jp.velberia.kmsplus.block.BlockTestSupport.addToList;
import static jp.velberia.kmsplus.block.BlockTestSupport.app;
import static jp.velberia.kmsplus.block.BlockTestSupport.chooseMode;
import static jp.velberia.kmsplus.block.BlockTestSupport.ring;
import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.PhoneBlockManager;
import unnamed.SmsData;

/** Incoming SMS through the receiver the protection service registers, and the night period. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlockTestSupport.ShadowCallEndingTelephonyManager.class)
public class PhoneBlockSmsTest {
    private ServiceController<PhoneSafeService> service;
    /** Bodies of the messages that reach the phone's SMS app. */
    private List<String> inbox;
    /** Reloads of the service's block lists, each ended by the block_message broadcast. */
    private int reloads;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        BlockTestSupport.reset();
        BlockTestSupport.DeviceTelephony.ended = 0;
        inbox = BlockTestSupport.smsAppInbox();
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads++;
            }
        }, new IntentFilter("jp.velberia.kmsplus.block_message"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        service.destroy();
    }

    private void startService() {
        service = Robolectric.buildService(PhoneSafeService.class).create();
    }

    private static void receive(String from, String body) {
        app().sendOrderedBroadcast(BlockTestSupport.smsReceived(from, body), null);
        ShadowLooper.idleMainLooper();
    }

    /** Bodies of the blocked messages in block.db, once count of them are stored. */
    private static List<String> blocked(int count) throws InterruptedException {
        PhoneBlockManager store = PhoneBlockManager.getDelegatedInstance(app());
        List<String> bodies = new ArrayList<>();
        ScanFixtures.idleUntil(() -> store.readBlockedSms().size() >= count);
        for (SmsData sms : store.readBlockedSms()) {
            bodies.add(sms.body);
        }
        return bodies;
    }

    @Test
    public void blacklistedSmsIsStoredAndOthersReachTheInbox() throws InterruptedException {
        addToList("09011112222", "Spam", 1);
        startService();
        receive("09011112222", "今すぐ当選金を受け取る");
        receive("09055556666", "夕飯できたよ");
        assertEquals(List.of("今すぐ当選金を受け取る"), blocked(1));
        assertEquals(List.of("夕飯できたよ"), inbox);
    }

    @Test
    public void keywordAddedWhileRunningBlocksTheNextSms() throws InterruptedException {
        app().getSharedPreferences("block", Context.MODE_PRIVATE).edit().putBoolean("keyword_block", true).commit();
        startService();
        receive("09077778888", "casino tonight");
        assertEquals(List.of("casino tonight"), inbox);

        PhoneBlockSmsKeywordActivity keywords = Robolectric.setupActivity(PhoneBlockSmsKeywordActivity.class);
        ((EditText) keywords.findViewById(R.id.phone_block_sms_keyword_edittext)).setText("casino");
        keywords.findViewById(R.id.phone_block_sms_keyword_addbutton).performClick();
        // The service sees the change and reloads its lists and keywords.
        ScanFixtures.idleUntil(() -> reloads == 1);

        receive("09077778888", "casino again");
        assertEquals(List.of("casino again"), blocked(1));
        assertEquals(1, inbox.size());
    }

    @Test
    public void nightPeriodDecidesCallsAndSmsAlike() throws InterruptedException {
        startService();
        chooseMode(2, 3);
        app().getSharedPreferences("block", Context.MODE_PRIVATE).edit().putBoolean("nightdnd", true).commit();
        // By default the period runs from 23:00 to 07:00, as the editor and the settings row show.
        PhoneBlockNightDndEditActivity edit = Robolectric.setupActivity(PhoneBlockNightDndEditActivity.class);
        assertEquals("23:00", ((EditText) edit.findViewById(R.id.phone_block_night_dnd_start_time_edit)).getText().toString());
        assertEquals("07:00", ((EditText) edit.findViewById(R.id.phone_block_night_dnd_end_time_edit)).getText().toString());
        ListView row = Robolectric.setupActivity(PhoneBlockSetActivity.class).findViewById(R.id.listview3);
        View nightRow = row.getAdapter().getView(1, null, row);
        assertEquals("23:00〜07:00", ((TextView) nightRow.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).getText().toString());

        // At 23:30 the night mode (reject all) ends the call and keeps the SMS.
        clockAt(23, 30);
        ring("09033334444");
        receive("09033334444", "起きてる?");
        assertEquals(1, BlockTestSupport.DeviceTelephony.ended);
        assertEquals(List.of("起きてる?"), blocked(1));

        // At noon the normal mode (black list only) lets both through.
        clockAt(12, 0);
        ring("09033334444");
        receive("09033334444", "おはよう");
        assertEquals(1, BlockTestSupport.DeviceTelephony.ended);
        assertEquals(List.of("おはよう"), inbox);

        // A period set inside the day blocks at noon.
        setNightPeriod(11, 14);
        ring("09033334444");
        assertEquals(2, BlockTestSupport.DeviceTelephony.ended);
    }

    /** Sets the default time zone so that the app's clock reads hour:minute now. */
    private static void clockAt(int hour, int minute) {
        long day = 86400000L;
        long offset = Math.floorMod((hour * 60L + minute) * 60000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    /** Sets the start and end hours on the night period editor's time pickers. */
    private static void setNightPeriod(int startHour, int endHour) {
        PhoneBlockNightDndEditActivity edit = Robolectric.setupActivity(PhoneBlockNightDndEditActivity.class);
        pickTime(edit, R.id.phone_block_night_dnd_start_time_edit, startHour);
        pickTime(edit, R.id.phone_block_night_dnd_end_time_edit, endHour);
    }

    private static void pickTime(PhoneBlockNightDndEditActivity edit, int field, int hour) {
        edit.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
