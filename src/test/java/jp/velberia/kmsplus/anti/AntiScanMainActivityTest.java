package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.HashMap;

import unnamed.AntiScanDbHelper;
import unnamed.ExamStateStore;
import unnamed.ScanLogCache;
import unnamed.ScanRecordStore;
import unnamed.TrafficDatabaseHelper;
import unnamed.TrafficDefenseManager;

@RunWith(RobolectricTestRunner.class)
public class AntiScanMainActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        ScanFixtures.reset();
        context = ApplicationProvider.getApplicationContext();
        ScanFixtures.install(context, "clean");
        ScanFixtures.cloudVerdict(context, ScanFixtures.BAD_MD5, "1");
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Opening the screen starts the scan once it has the window focus. */
    private AntiScanMainActivity scan() {
        return Robolectric.buildActivity(AntiScanMainActivity.class).setup().windowFocusChanged(true).get();
    }

    private String scanLog() {
        SQLiteDatabase log = new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1).getReadableDatabase();
        Cursor c = log.rawQuery("SELECT filepath, installed FROM scanlog", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) rows.append(c.getString(0)).append(' ').append(c.getInt(1)).append(';');
        c.close();
        log.close();
        return rows.toString();
    }

    private String resultText(AntiScanMainActivity activity, int files, int danger) {
        return context.getString(R.string.scan_file_count) + files + "," + context.getString(R.string.find_danger_count) + danger;
    }

    @Test
    public void scanStoresVerdictsAndListsTheFlaggedApp() throws Exception {
        String badPath = ScanFixtures.install(context, "bad");
        AntiScanMainActivity activity = scan();
        ScanFixtures.drainPool();

        SQLiteDatabase cache = new TrafficDatabaseHelper(context).getReadableDatabase();
        Cursor c = cache.rawQuery("SELECT package, res FROM anti_app_cache ORDER BY package", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) rows.append(c.getString(0)).append('=').append(c.getInt(1)).append(' ');
        c.close();
        assertEquals("test.bad=2 test.clean=1 ", rows.toString());
        assertEquals(badPath + " 1;", scanLog());
        assertEquals(2, ExamStateStore.getScore(context));
        TextView info = activity.findViewById(R.id.anti_scan_result_scan_info);
        assertEquals(resultText(activity, 2, 1), info.getText().toString());

        ListView list = activity.findViewById(R.id.anti_scan_result_listview);
        list.performItemClick(null, 0, 0);
        assertEquals(DangerAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanScanScoresSafe() throws Exception {
        AntiScanMainActivity activity = scan();
        ScanFixtures.drainPool();
        assertEquals(1, ExamStateStore.getScore(context));
        assertEquals(context.getString(R.string.app_safe),
                ((TextView) activity.findViewById(R.id.anti_scan_result_scanbutton_text)).getText().toString());
    }

    @Test
    public void defenceLogRowOpensTheLog() throws Exception {
        AntiScanMainActivity activity = scan();
        ScanFixtures.drainPool();
        ((ListView) activity.findViewById(R.id.anti_scan_result_listview)).performItemClick(null, 1, 1);
        assertEquals(DefenseLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepScanFlagsApkFileOnStorage() throws Exception {
        File apk = ScanFixtures.copyApk("bad", new File(Environment.getExternalStorageDirectory(), "Download"));
        // The "scan all files" row of the scan settings.
        AntiScanSettingActivity settings = Robolectric.buildActivity(AntiScanSettingActivity.class).setup().get();
        ((ListView) settings.findViewById(R.id.listview1)).performItemClick(null, 1, 1);

        AntiScanMainActivity activity = scan();
        ScanFixtures.drainPool();
        assertEquals(apk.getPath() + " 0;", scanLog());
        assertEquals(resultText(activity, 2, 1),
                ((TextView) activity.findViewById(R.id.anti_scan_result_scan_info)).getText().toString());
    }

    @Test
    public void offlineScanJudgesFromCachedVerdictsAndOpensDangerList() throws Exception {
        String badPath = ScanFixtures.install(context, "bad");
        HashMap<String, Integer> cached = new HashMap<>();
        cached.put("test.bad", 2);
        TrafficDefenseManager.getInstance(context).saveMap(cached);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        AntiScanMainActivity activity = scan();
        ScanFixtures.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DangerAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(badPath + " 1;", scanLog());
        assertEquals(2, ExamStateStore.getScore(context));
    }

    @Test
    public void offlineScanFindingNothingScoresSafe() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        AntiScanMainActivity activity = scan();
        TextView verdict = activity.findViewById(R.id.anti_scan_result_scanbutton_text);
        String safe = context.getString(R.string.app_safe);
        ScanFixtures.idleUntil(() -> safe.contentEquals(verdict.getText()));
        assertEquals(safe, verdict.getText().toString());
        assertEquals(1, ExamStateStore.getScore(context));
    }

    @Test
    public void testFileStaysFlaggedWhenTheCloudFindsNothing() throws Exception {
        ScanFixtures.installAs(context, "clean", "com.amtso.mobiletestfile");
        scan();
        ScanFixtures.drainPool();
        assertEquals(2, ScanRecordStore.getInstance(context).readCachedVerdict("com.amtso.mobiletestfile"));
    }

    @Test
    public void scanStoppedPartWayScoresUnknown() throws Exception {
        // Enough apps that the scan (30 ms each) is still running when the stop lands.
        for (int i = 0; i < 200; i++) {
            ScanFixtures.installAs(context, "clean", "test.clean" + i);
        }
        AntiScanMainActivity activity = scan();
        ScanFixtures.idleUntil(() -> ScanLogCache.instance != null && ScanLogCache.instance.fileCount > 0);
        activity.findViewById(R.id.anti_scan_result_scanbutton).performClick();
        ScanFixtures.drainPool();

        assertTrue(ScanLogCache.instance.fileCount < 201);
        assertEquals(3, ExamStateStore.getScore(context));
        assertEquals(context.getString(R.string.app_unknown),
                ((TextView) activity.findViewById(R.id.anti_scan_result_scanbutton_text)).getText().toString());
    }
}
