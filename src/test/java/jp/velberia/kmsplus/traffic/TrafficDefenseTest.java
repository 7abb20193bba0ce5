package jp.velberia.kmsplus.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.HashMap;
import java.util.Map;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.AppUtils2;
import unnamed.MultiStateHolder;
import unnamed.TrafficDefenseManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficDefenseTest.UidTraffic.class)
public class TrafficDefenseTest {
    /** Per-app counters, which Robolectric's TrafficStats cannot be given. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        static final Map<Integer, Long> RX = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return RX.getOrDefault(uid, -1L);
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return RX.containsKey(uid) ? 0 : -1;
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        ScanFixtures.reset();
        UidTraffic.RX.clear();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        ScanFixtures.reset();
    }

    private SharedPreferences defense() {
        return app.getSharedPreferences("traffic_defense", 0);
    }

    /** Sets the device counters (KB) of the mobile network and of all networks. */
    private static void counters(int mobileKb, int wifiKb) {
        ShadowTrafficStats.setMobileTxBytes(0);
        ShadowTrafficStats.setMobileRxBytes(mobileKb * 1024);
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setTotalRxBytes((mobileKb + wifiKb) * 1024);
    }

    private void timer() {
        new TrafficReceiver().onReceive(app, new Intent("jp.velberia.kmsplus.traffic.update_traffic_hour"));
    }

    private void installApp(String pkg, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Two timer updates 60 MB of mobile traffic apart, the map app using 3 MB of it. */
    private void useSixtyMegabytes() throws Exception {
        installApp("com.example.maps", "Maps", 10123);
        UidTraffic.RX.put(10123, 1024L * 1024);
        counters(5000, 1000);
        timer();
        ScanFixtures.idleUntil(() -> !app.getSharedPreferences("traffic_wifi", 0).getBoolean("first_update_wifi", true));
        UidTraffic.RX.put(10123, 4L * 1024 * 1024);
        counters(5000 + 60 * 1024, 1000 + 2048);
        timer();
    }

    private static String noteText(NotificationManager nm) {
        return shadowOf(nm).getAllNotifications().isEmpty() ? ""
                : String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void timerRecordsTrafficAndWarnsOverTheMonthLimit() throws Exception {
        defense().edit().putLong("month_traffic", 50).commit();
        useSixtyMegabytes();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        ScanFixtures.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && noteText(nm).contains("60.00MB"));

        // The ongoing notification shows today's use.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(noteText(nm), noteText(nm).contains("60.00MB"));

        // Over the 50 MB limit: the month warning opens and its check box turns it off.
        Intent warn = shadowOf(app).getNextStartedActivity();
        assertEquals(TrafficWarningMonthDialog.class.getName(), warn.getComponent().getClassName());
        assertEquals(50, warn.getDoubleExtra("maxTraffic", 0), 0.01);
        TrafficWarningMonthDialog dialog = Robolectric.buildActivity(TrafficWarningMonthDialog.class, warn).setup().get();
        Dialog shown = ShadowDialog.getLatestDialog();
        String text = ((TextView) shown.findViewById(R.id.trafic_exceed_notifi)).getText().toString();
        assertTrue(text, text.contains(AppUtils2.formatSizeMb(10.0)));
        ((CheckBox) shown.findViewById(R.id.cb_traffic_warn_dlg)).setChecked(true);
        assertTrue(defense().getBoolean("month_warn_cb", false));
        shown.findViewById(R.id.positive_button).performClick();
        assertEquals(TrafficSettingActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

        // The screen shows today's mobile and Wi-Fi use.
        ActivityController<TrafficDefenseMainActivity> screen = Robolectric.buildActivity(TrafficDefenseMainActivity.class).setup();
        TrafficDefenseMainActivity main = screen.get();
        ScanFixtures.idleUntil(() -> AppUtils2.formatSizeKb(60 * 1024).equals(
                ((TextView) main.findViewById(R.id.today_traffic_2g3g_value)).getText().toString()));
        assertEquals(AppUtils2.formatSizeKb(60 * 1024),
                ((TextView) main.findViewById(R.id.today_traffic_2g3g_value)).getText().toString());
        main.findViewById(R.id.layout_header_setting_layout).performClick();
        assertEquals(TrafficSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Leaving the screen stops its 5-second refresh, which holds the app's task queue.
        screen.pause().stop().destroy();

        // The app ranking lists the map app with its 3 MB.
        TrafficRankListActivity rank = Robolectric.buildActivity(TrafficRankListActivity.class).setup().get();
        ListView rows = rank.findViewById(R.id.traffic_ranklist_listview);
        ScanFixtures.idleUntil(() -> rows.getAdapter().getCount() > 0);
        @SuppressWarnings("unchecked")
        Map<String, Object> row = (Map<String, Object>) rows.getAdapter().getItem(0);
        assertEquals("Maps", row.get("appName"));
        assertEquals(3072.0, (Double) row.get("3gtraffic"), 0.01);
    }

    @Test
    public void settingsStoreLimitsAndCheckDay() {
        TrafficSettingActivity settings = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        ListView limits = settings.findViewById(R.id.listview2);
        // Month limit row: 2 GB.
        limits.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.month_traffic_edit)).setText("2");
        ((RadioGroup) dialog.findViewById(R.id.unit_radioGroup)).check(R.id.unit_GB);
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(2048, defense().getLong("month_traffic", 0));
        assertEquals(2, defense().getInt("month_traffic_unit", 0));

        // Check day row: the 15th, announced to the open traffic screen.
        limits.performItemClick(null, 1, 1);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.month_checkday_edit)).setText("15");
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(15, defense().getInt("month_checkday", 0));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "jp.velberia.kmsplus.traffic.month_check_day".equals(i.getAction())));

        // Base traffic row: 300 MB already used this month.
        limits.performItemClick(null, 2, 2);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.month_traffic_edit)).setText("300");
        ((RadioGroup) dialog.findViewById(R.id.unit_radioGroup)).check(R.id.unit_MB);
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(300, defense().getLong("base_traffic", 0));
    }

    @Test
    public void checkDayIsKeptWithinTheMonth() {
        TrafficSettingActivity settings = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        ListView limits = settings.findViewById(R.id.listview2);
        // Over 31 is the 31st; 0, nothing and a non-number are the 1st.
        String[] typed = {"45", "0", "", "x"};
        int[] stored = {31, 1, 1, 1};
        for (int i = 0; i < typed.length; i++) {
            defense().edit().putInt("month_checkday", 15).commit();
            limits.performItemClick(null, 1, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.month_checkday_edit)).setText(typed[i]);
            dialog.findViewById(R.id.positive_button).performClick();
            assertEquals(typed[i], stored[i], defense().getInt("month_checkday", 0));
        }
    }

    @Test
    public void dayWarningBroadcastOpensTheWarning() {
        Intent broadcast = new Intent("jp.velberia.kmsplus.traffic.warn")
                .putExtra("daylimit", true).putExtra("todaytrafic", 150.0).putExtra("daylimittrafic", 100L);
        new TrafficReceiver().onReceive(app, broadcast);
        Intent warn = shadowOf(app).getNextStartedActivity();
        assertEquals(TrafficWarningDialog.class.getName(), warn.getComponent().getClassName());
        Robolectric.buildActivity(TrafficWarningDialog.class, warn).setup();
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.trafic_exceed_notifi)).getText().toString();
        assertTrue(text, text.contains(AppUtils2.formatSizeMb(50.0)));
    }

    @Test
    public void oldScreenShowsTodaysUseAndOpensTheRanking() throws Exception {
        MultiStateHolder holder = MultiStateHolder.getInstance(app);
        holder.acquireDatabase().saveTodayTraffic(2048);
        holder.releaseDatabase();
        ActivityController<TrafficDefenseActivity> screen = Robolectric.buildActivity(TrafficDefenseActivity.class).setup();
        TrafficDefenseActivity old = screen.get();
        TextView today = old.findViewById(R.id.today_traffic_2g3g_value);
        ScanFixtures.idleUntil(() -> AppUtils2.formatSizeKb(2048).equals(today.getText().toString()));
        assertEquals(AppUtils2.formatSizeKb(2048), today.getText().toString());
        old.findViewById(R.id.fragment_traffic_defense_app_ranklist).performClick();
        assertEquals(TrafficRankListActivity.class.getName(),
                shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }
}
