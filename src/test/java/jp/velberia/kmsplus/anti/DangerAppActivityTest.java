package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.FeatureFlags;
import unnamed.OffsetLimits;
import unnamed.ScanLogCache;

@RunWith(RobolectricTestRunner.class)
public class DangerAppActivityTest {
    private Context context;

    @Before
    public void setUp() {
        ScanFixtures.reset();
        context = ApplicationProvider.getApplicationContext();
    }

    /** Stores a scan result the way the scanners do: limitOffset 1 uninstall, 3 delete the file. */
    private static void flag(Context context, String packageName, String path, boolean installed) {
        AppInfo app = new AppInfo();
        app.packageName = packageName;
        app.filePath = path;
        app.installed = installed;
        app.result = new OffsetLimits();
        app.result.anchorOffset = 3;
        app.result.limitOffset = installed ? 1 : 3;
        ScanLogCache.getInstance(context).addEntry(path, app);
    }

    private ListView open(DangerAppActivity[] out) throws Exception {
        DangerAppActivity activity = Robolectric.buildActivity(DangerAppActivity.class).setup().get();
        ScanFixtures.drainPool();
        out[0] = activity;
        return activity.findViewById(R.id.danger_app_listview);
    }

    @Test
    public void flaggedAppRowStartsUninstall() throws Exception {
        String path = ScanFixtures.install(context, "bad");
        flag(context, "test.bad", path, true);
        DangerAppActivity[] activity = new DangerAppActivity[1];
        ListView list = open(activity);

        assertEquals(1, list.getAdapter().getCount());
        HashMap<?, ?> row = (HashMap<?, ?>) list.getAdapter().getItem(0);
        assertEquals("bad app", row.get("AppName"));
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity[0]).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, started.intent.getAction());
        assertEquals("package:test.bad", started.intent.getDataString());
        assertEquals(0, started.requestCode);
    }

    @Test
    public void flaggedFileRowDeletesTheFile() throws Exception {
        File apk = ScanFixtures.copyApk("bad", new File(Environment.getExternalStorageDirectory(), "Download"));
        flag(context, "test.bad", apk.getPath(), false);
        DangerAppActivity[] activity = new DangerAppActivity[1];
        ListView list = open(activity);

        assertEquals(context.getString(R.string.apk_file), ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("state"));
        list.performItemClick(null, 0, 0);
        assertFalse(apk.exists());
    }

    /** Build 107 deletes the file through the folder picked for it; a refused delete leaves the row. */
    @Test
    public void fileRowStaysWhenThePickedFolderRefusesTheDelete() throws Exception {
        FeatureFlags.versionCode = 107;
        try {
            File apk = ScanFixtures.copyApk("bad", new File(Environment.getExternalStorageDirectory(), "Download"));
            flag(context, "test.bad", apk.getPath(), false);
            DangerAppActivity[] activity = new DangerAppActivity[1];
            ListView list = open(activity);
            Robolectric.setupContentProvider(PickedFolderDocuments.class, PickedFolderDocuments.AUTHORITY);

            shadowOf(activity[0]).callOnActivityResult(1, Activity.RESULT_OK,
                    new Intent().setData(PickedFolderDocuments.tree("CARD-1")));
            HashMap<?, ?> row = (HashMap<?, ?>) list.getAdapter().getItem(0);
            assertEquals(context.getString(R.string.delete_danger_app), row.get("AppOperator").toString());
            assertEquals(1, ScanLogCache.getInstance(context).entries.size());
        } finally {
            FeatureFlags.versionCode = 300;
        }
    }
}
