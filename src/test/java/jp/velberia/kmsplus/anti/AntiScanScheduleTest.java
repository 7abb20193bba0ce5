package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The scheduled scan: the setting screen's mode rows arm the alarm, the alarm's receiver notifies. */
@RunWith(RobolectricTestRunner.class)
public class AntiScanScheduleTest {
    private Context context;
    private AntiScanSettingActivity activity;

    @Before
    public void setUp() {
        ScanFixtures.reset();
        context = ApplicationProvider.getApplicationContext();
        activity = Robolectric.buildActivity(AntiScanSettingActivity.class).setup().get();
    }

    /** Picks a mode (0 weekly, 1 daily, 2 off) in the mode row's choice dialog and confirms it. */
    private ShadowAlarmManager.ScheduledAlarm chooseMode(int mode) {
        ListView rows = activity.findViewById(R.id.listview2);
        rows.performItemClick(null, 0, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.weekday_listview)).performItemClick(null, mode, mode);
        dialog.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void dailyAlarmFiresReceiverThatNotifies() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = chooseMode(1);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ScanFixtures.drainPool();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(10);
        assertEquals(context.getString(R.string.schedule_scan_safe), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AntiScanMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void weeklyAlarmLandsOnTheChosenDay() {
        ShadowAlarmManager.ScheduledAlarm alarm = chooseMode(0);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void offModeCancelsTheAlarm() {
        chooseMode(1);
        assertNull(chooseMode(2));
    }
}
