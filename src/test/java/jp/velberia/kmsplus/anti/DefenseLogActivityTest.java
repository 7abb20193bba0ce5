package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import unnamed.AntiScanDbHelper;

/** Nothing opens the defence log; it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class DefenseLogActivityTest {
    private static void log(SQLiteDatabase db, String pkg, String name, int state) {
        ContentValues v = new ContentValues();
        v.put("packagename", pkg);
        v.put("actiontype", 1);
        v.put("appName", name);
        v.put("sate", state);
        db.insert("defenselog", null, v);
    }

    @Test
    public void listsRecordedChecks() throws Exception {
        ScanFixtures.reset();
        Context context = ApplicationProvider.getApplicationContext();
        ScanFixtures.install(context, "bad");
        SQLiteDatabase db = new AntiScanDbHelper(context, "anti_scan_db", null, 2, 1).getWritableDatabase();
        log(db, "test.bad", "bad app", 3);
        log(db, "test.gone", "gone app", 2);
        db.close();

        DefenseLogActivity activity = Robolectric.buildActivity(DefenseLogActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.anti_scan_defense_log_listview);
        ScanFixtures.idleUntil(() -> list.getEmptyView() != null);

        assertEquals(2, list.getAdapter().getCount());
        HashMap<?, ?> first = (HashMap<?, ?>) list.getAdapter().getItem(0);
        assertEquals("bad app", first.get("AppName"));
        assertEquals(context.getString(R.string.app_danger), first.get("State").toString());
        HashMap<?, ?> second = (HashMap<?, ?>) list.getAdapter().getItem(1);
        assertEquals(context.getString(R.string.app_uninstalled), second.get("State").toString());
    }
}
