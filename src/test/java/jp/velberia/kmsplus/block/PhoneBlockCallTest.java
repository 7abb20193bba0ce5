package jp.velberia.kmsplus.block;

import static jp.velberia.kmsplus.block.BlockTestSupport.addToList;
import static jp.velberia.kmsplus.block.BlockTestSupport.app;
import static jp.velberia.kmsplus.block.BlockTestSupport.chooseMode;
import static jp.velberia.kmsplus.block.BlockTestSupport.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.CallLogManager;
import unnamed.TimestampRecord;

/** Incoming calls through the manifest PHONE_STATE receiver, decided by the block lists and modes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlockTestSupport.ShadowCallEndingTelephonyManager.class)
public class PhoneBlockCallTest {
    @Before
    public void setUp() {
        BlockTestSupport.reset();
        BlockTestSupport.DeviceTelephony.ended = 0;
    }

    private static int ended() {
        return BlockTestSupport.DeviceTelephony.ended;
    }

    @Test
    public void blacklistedCallIsEndedAndLogged() {
        addToList("09011112222", "Spam", 1);
        ring("09011112222");
        assertEquals(1, ended());
        ArrayList calls = CallLogManager.getInstance(app()).queryCalls();
        assertEquals(1, calls.size());
        assertEquals("09011112222", ((TimestampRecord) calls.get(0)).title);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        ring("09033334444");
        assertEquals(1, ended());
    }

    @Test
    public void entryBlockingOnlySmsLetsItsCallsThrough() {
        ContentValues row = new ContentValues();
        row.put("phone_num", "09011112222");
        row.put("state", 1);
        row.put("block_mode", 2);
        app().getContentResolver().insert(PhoneBlockProvider.CONTENT_URI, row);
        ring("09011112222");
        assertEquals(0, ended());
    }

    @Test
    public void whiteListModeLetsOnlyListedCallersThrough() {
        addToList("09055556666", "Mother", 2);
        chooseMode(1, 1);
        ring("09055556666");
        assertEquals(0, ended());
        ring("09033334444");
        assertEquals(1, ended());
    }

    @Test
    public void customModeBoxesShowWhatTheCallCheckUses() {
        addToList("09011112222", "Spam", 1);
        chooseMode(1, 4);
        PhoneBlockCustomModeEditActivity edit = Robolectric.buildActivity(PhoneBlockCustomModeEditActivity.class,
                new Intent(app(), PhoneBlockCustomModeEditActivity.class).putExtra("type", 1)).setup().get();
        ListView list = edit.findViewById(R.id.phone_block_custom_mode_listview);
        // Nothing stored yet: the black and white list boxes are on, as the check takes them.
        assertTrue(box(list, 0).isChecked());
        assertTrue(box(list, 1).isChecked());
        assertFalse(box(list, 3).isChecked());
        ring("09011112222");
        assertEquals(1, ended());

        // Unticking the black list lets its callers through.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(box(list, 0).isChecked());
        ring("09011112222");
        assertEquals(1, ended());
    }

    private static CheckBox box(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.layout_ltext_rtext_rcheckbox_checkbox);
    }
}
