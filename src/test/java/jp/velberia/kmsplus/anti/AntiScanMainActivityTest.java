package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import unnamed.AntiScanDbHelper;
import unnamed.ExamStateStore;
import unnamed.TrafficDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AntiScanMainActivityTest {
    private Context context;
    private String badPath;

    @Before
    public void setUp() throws Exception {
        ScanFixtures.reset();
        context = ApplicationProvider.getApplicationContext();
        ScanFixtures.install(context, "clean");
        badPath = ScanFixtures.install(context, "bad");
        ScanFixtures.cloudVerdict(context, ScanFixtures.BAD_MD5, "1");
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void scanStoresVerdictsAndScore() throws Exception {
        AntiScanMainActivity activity = Robolectric.buildActivity(AntiScanMainActivity.class).setup().windowFocusChanged(true).get();
        ScanFixtures.drainPool();

        SQLiteDatabase cache = new TrafficDatabaseHelper(context).getReadableDatabase();
        Cursor c = cache.rawQuery("SELECT package, res FROM anti_app_cache ORDER BY package", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) rows.append(c.getString(0)).append('=').append(c.getInt(1)).append(' ');
        c.close();
        assertEquals("test.bad=2 test.clean=1 ", rows.toString());

        SQLiteDatabase log = new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1).getReadableDatabase();
        Cursor s = log.rawQuery("SELECT filepath FROM scanlog", null);
        s.moveToFirst();
        assertEquals(badPath, s.getString(0));
        assertEquals(1, s.getCount());
        s.close();

        assertEquals(2, ExamStateStore.getScore(context));
        TextView info = activity.findViewById(R.id.anti_scan_result_scan_info);
        assertEquals(context.getString(R.string.scan_file_count) + "2," + context.getString(R.string.find_danger_count) + "1",
                info.getText().toString());

        ListView list = activity.findViewById(R.id.anti_scan_result_listview);
        list.performItemClick(null, 0, 0);
        assertEquals(DangerAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
