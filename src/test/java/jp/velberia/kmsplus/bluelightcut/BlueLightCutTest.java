package jp.velberia.kmsplus.bluelightcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;
import java.util.List;

import unnamed.MultiRoleHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlueLightCutTest.CopyingPendingIntent.class)
public class BlueLightCutTest {
    /** A device's PendingIntent keeps a copy of its Intent; Robolectric's keeps the caller's object. */
    @Implements(PendingIntent.class)
    public static class CopyingPendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
            return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        MultiRoleHolder.blueLightView = null;
    }

    private SharedPreferences info() {
        return app.getSharedPreferences("bluelightcut_info", 0);
    }

    private static View tile(BlueLightCutMainActivity main, int i) {
        RecyclerView grid = main.findViewById(R.id.bluelight_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid.getChildAt(i);
    }

    @Test
    public void modeTileTurnsTheTintedOverlayOnAndOff() {
        BlueLightCutMainActivity main = Robolectric.buildActivity(BlueLightCutMainActivity.class).setup().get();
        SeekBar intensity = main.findViewById(R.id.intensity_seekBar);
        intensity.setProgress(60);
        assertEquals("60%", ((TextView) main.findViewById(R.id.bluelight_color_intensity)).getText().toString());

        // The night tile turns the filter on with that intensity.
        tile(main, 0).performClick();
        assertEquals("NightTimeMode", info().getString("bluelightcut_mode", null));
        assertEquals(0.3f, info().getFloat("bluelightcut_alpha", 0), 0.001);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BlueLightCutService.class.getName(), start.getComponent().getClassName());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification note = shadowOf(nm).getNotification(100100);
        assertTrue((note.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The service shows the overlay in the night colour at that intensity.
        ServiceController<BlueLightCutService> service = Robolectric.buildService(BlueLightCutService.class, start).create().startCommand(0, 1);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        View tint = (View) MultiRoleHolder.blueLightView.slotD;
        assertEquals(Color.rgb(255, 187, 120), ((ColorDrawable) tint.getBackground()).getColor());
        assertEquals(0.3f, tint.getAlpha(), 0.001);

        // The same tile again turns it off.
        tile(main, 0).performClick();
        assertEquals("", info().getString("bluelightcut_mode", null));
        assertEquals(BlueLightCutService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(overlay.isShowing());

        // The header button opens the schedule.
        main.findViewById(R.id.layout_header_setting_layout).performClick();
        assertEquals(BlueLightCutScheduleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scheduleSetsAlarmsThatSwitchTheFilter() {
        BlueLightCutScheduleActivity schedule = Robolectric.buildActivity(BlueLightCutScheduleActivity.class).setup().get();
        ListView rows = schedule.findViewById(R.id.activity_bluelight_schedule_listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(info().getBoolean("bluelightcut_schedule", false));
        AlarmManager am = app.getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarms.size());
        assertEquals(86400000L, alarms.get(0).getIntervalMs());
        Intent on = shadowOf(alarms.get(0).operation).getSavedIntent();
        Intent off = shadowOf(alarms.get(1).operation).getSavedIntent();
        if (!"jp.velberia.kmsplus.bluelightcut.schedule".equals(on.getAction())) {
            Intent t = on;
            on = off;
            off = t;
        }
        assertEquals("jp.velberia.kmsplus.bluelightcut.schedule", on.getAction());
        assertEquals("jp.velberia.kmsplus.bluelightcut", off.getAction());

        // The start alarm turns the filter on in the stored mode at 50 %.
        BlueLightCutScheduleReceiver receiver = new BlueLightCutScheduleReceiver();
        receiver.onReceive(app, on);
        assertEquals("NightTimeMode", info().getString("bluelightcut_mode", null));
        assertEquals(0.25f, info().getFloat("bluelightcut_alpha", 0), 0.001);
        assertEquals(BlueLightCutService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The finish alarm turns it off.
        receiver.onReceive(app, off);
        assertEquals("", info().getString("bluelightcut_mode", null));
        assertNotNull(shadowOf(app).getNextStoppedService());

        // With the schedule switched off again, its start alarm is gone and broadcasts are ignored.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertFalse(info().getBoolean("bluelightcut_schedule", true));
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        receiver.onReceive(app, on);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pickedTimesShowOnTheirRowsAndSetTheAlarms() {
        BlueLightCutScheduleActivity schedule = Robolectric.buildActivity(BlueLightCutScheduleActivity.class).setup().get();
        ListView rows = schedule.findViewById(R.id.activity_bluelight_schedule_listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(pick(rows, 2, 21, 30).endsWith(": 21:30"));
        assertTrue(pick(rows, 3, 6, 15).endsWith(": 06:15"));
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            boolean start = "jp.velberia.kmsplus.bluelightcut.schedule".equals(shadowOf(alarm.operation).getSavedIntent().getAction());
            assertEquals(start ? 21 : 6, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(start ? 30 : 15, at.get(Calendar.MINUTE));
        }
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
    }

    /** Picks a time for a row and returns the row's text as the listener redraws it. */
    private static String pick(ListView rows, int row, int hour, int minute) {
        View view = rows.getAdapter().getView(row, null, rows);
        rows.performItemClick(view, row, 0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_ltext)).getText().toString();
    }
}
