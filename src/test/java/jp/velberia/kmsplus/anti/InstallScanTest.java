package jp.velberia.kmsplus.anti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ActionRunnable;
import unnamed.AntiScanDbHelper;
import unnamed.MultiStateHolder;

/** Install-time scan: PACKAGE_ADDED -> ActionRunnable(2) -> install.danger -> DangerAppDialog. */
@RunWith(RobolectricTestRunner.class)
public class InstallScanTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ScanFixtures.reset();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.addExternalDir("sdcard");
        ScanFixtures.install(app, "bad");
    }

    private int lastDefenseState() {
        SQLiteDatabase db = new AntiScanDbHelper(app, "anti_scan_db", null, 2, 1).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT sate FROM defenselog ORDER BY id DESC LIMIT 1", null);
        c.moveToFirst();
        int state = c.getInt(0);
        c.close();
        db.close();
        return state;
    }

    @Test
    public void flaggedNewAppOpensDangerDialog() throws Exception {
        ScanFixtures.cloudVerdict(app, ScanFixtures.BAD_MD5, "1");
        // PhoneSafeService registers the receiver this way.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new AntiBroadcastAddPackageReceiver(), filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:test.bad")));
        shadowOf(Looper.getMainLooper()).idle();
        ScanFixtures.drainPool();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DangerAppDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("test.bad", started.getStringExtra("packageName"));
        assertEquals(3, lastDefenseState());

        DangerAppDialog dialogActivity = Robolectric.buildActivity(DangerAppDialog.class, started).setup().get();
        AlertDialog dialog = DangerAppDialog.getDialog(dialogActivity);
        ListView list = dialog.getWindow().findViewById(R.id.danger_dialog_listview);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.layout_limage_mtext_rtext_mtext);
        assertEquals("bad app", name.getText().toString());
        dialog.getWindow().findViewById(R.id.positive_button).performClick();
        Intent uninstall = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:test.bad", uninstall.getDataString());
    }

    /** Verdict bits 0-63 are malware; privacy (64-127) and ad-scan (128+) bits alone are not. */
    @Test
    public void onlyMalwareBitsFlag() throws Exception {
        String[] verdicts = {"1", "8000000000000000", "10000000000000000", "1" + "0".repeat(32)};
        int[] states = {3, 3, 2, 2};
        for (int i = 0; i < verdicts.length; i++) {
            ScanFixtures.cloudVerdict(app, ScanFixtures.BAD_MD5, verdicts[i]);
            new ActionRunnable(2, new MultiStateHolder(app), "package:test.bad").run();
            assertEquals(verdicts[i], states[i], lastDefenseState());
        }
    }
}
