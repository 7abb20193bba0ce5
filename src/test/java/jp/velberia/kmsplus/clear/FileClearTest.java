package jp.velberia.kmsplus.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class FileClearTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        ScanFixtures.reset();
        // All-files access granted (Environment.isExternalStorageManager).
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private static File file(File dir, String name, long size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    private long cleaned() {
        return PhoneSafePrefs.getInstance(app).getLongPref(0L, "cleaned_space");
    }

    private static <T extends AbsFileClearActivity> T scanned(T screen, int expected) throws Exception {
        ScanFixtures.idleUntil(() -> Integer.valueOf(2).equals(screen.findViewById(R.id.big_file_clear_btn).getTag()));
        assertEquals(String.valueOf(expected), ((TextView) screen.findViewById(R.id.file_tv_conversation_count)).getText().toString());
        return screen;
    }

    @Test
    public void bigFileCleanerDeletesTheSelectedFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File movie = file(new File(root, "Movies"), "trip.mp4", 12L << 20);
        File archive = file(new File(root, "Documents"), "backup.zip", 20L << 20);
        File small = file(new File(root, "Documents"), "note.txt", 4096);
        file(new File(root, ".hidden"), "cache.bin", 30L << 20);

        PhoneClearMainActivity main = Robolectric.buildActivity(PhoneClearMainActivity.class).setup().get();
        ListView tools = main.findViewById(R.id.activity_phone_clear_main_listview);
        tools.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BigFileClearActivity.class.getName(), open.getComponent().getClassName());

        // Files of 10 MB and more outside hidden folders are found.
        BigFileClearActivity screen = scanned(Robolectric.buildActivity(BigFileClearActivity.class, open).setup().get(), 2);

        // Nothing selected: nothing is cleared.
        View clear = screen.findViewById(R.id.big_file_clear_btn);
        clear.performClick();
        assertEquals(app.getString(R.string.sms_tip_no_select), ShadowToast.getTextOfLatestToast());

        // The movie's box is ticked: only the movie goes.
        ExpandableListView list = screen.findViewById(R.id.file_lv_result);
        for (int g = 0; g < screen.adapter.getGroupCount(); g++) {
            for (int c = 0; c < screen.adapter.getChildrenCount(g); c++) {
                if (((unnamed.ClearItem) screen.adapter.getChild(g, c)).path.equals(movie.getPath())) {
                    View row = screen.adapter.getChildView(g, c, false, null, list);
                    row.findViewById(R.id.file_item_checkbox).performClick();
                }
            }
        }
        clear.performClick();
        ScanFixtures.idleUntil(() -> Integer.valueOf(6).equals(clear.getTag()));
        assertFalse(movie.exists());
        assertTrue(archive.exists());
        assertTrue(small.exists());
        assertEquals(12L << 20, cleaned());
        assertEquals("1", ((TextView) screen.findViewById(R.id.file_tv_conversation_count)).getText().toString());
    }

    @Test
    public void downloadCleanerDeletesAllDownloads() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File a = file(downloads, "setup.apk", 3000);
        File b = file(new File(downloads, "pics"), "photo.jpg", 5000);

        DownloadFileClearActivity screen = scanned(Robolectric.buildActivity(DownloadFileClearActivity.class).setup().get(), 2);
        ((CheckBox) screen.findViewById(R.id.big_file_clear_checkbox)).setChecked(true);
        View clear = screen.findViewById(R.id.big_file_clear_btn);
        clear.performClick();
        ScanFixtures.idleUntil(() -> Integer.valueOf(6).equals(clear.getTag()));
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(8000, cleaned());
    }

    @Test
    public void appCacheClearEmptiesTheCacheFolders() throws Exception {
        File junk = file(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/cache/img"), "thumb.jpg", 2048);
        ShitFileClearActivity screen = Robolectric.buildActivity(ShitFileClearActivity.class).setup().get();
        Button clear = screen.findViewById(R.id.activity_cache_file_clear_onekey);
        clear.performClick();
        ScanFixtures.idleUntil(() -> app.getString(R.string.phone_clear_finish).equals(clear.getText().toString()));
        assertFalse(junk.exists());
        String tip = ((TextView) screen.findViewById(R.id.activity_cache_file_clear_tip)).getText().toString();
        assertTrue(tip, tip.startsWith(app.getString(R.string.app_clear_finish)));
        // Done: the button closes the screen.
        clear.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyClearEmptiesTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "password123"));
        HistoryShitClearActivity screen = Robolectric.buildActivity(HistoryShitClearActivity.class).setup().get();
        Button clear = screen.findViewById(R.id.activity_history_shit_clear_onekey);
        clear.performClick();
        ScanFixtures.idleUntil(() -> app.getString(R.string.phone_clear_finish).equals(clear.getText().toString()));
        assertEquals(app.getString(R.string.phone_clear_finish),
                ((TextView) screen.findViewById(R.id.activity_history_shit_clear_tip)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
