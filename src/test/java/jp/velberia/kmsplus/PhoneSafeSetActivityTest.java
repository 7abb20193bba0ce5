package jp.velberia.kmsplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import example.update.UpdateServer;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class PhoneSafeSetActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** A newer version on the update server: OK downloads it and the installer opens with the file. */
    @Test
    public void updateCheckDownloadsTheNewVersionForTheInstaller() throws Exception {
        ScanFixtures.reset();
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        try (UpdateServer server = new UpdateServer(4000471, apk)) {
            PhoneSafeSetActivity settings = Robolectric.buildActivity(PhoneSafeSetActivity.class).setup().get();
            ListView rows = settings.findViewById(R.id.phone_safe_set_listview3);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                if (row instanceof PhoneSafeSetItem && ((PhoneSafeSetItem) row).itemType == 1) {
                    rows.performItemClick(null, i, i);
                }
            }
            ScanFixtures.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.notify_update), ((TextView) offer.findViewById(R.id.content)).getText().toString());

            offer.findViewById(R.id.positive_button).performClick();
            ScanFixtures.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        }
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        File downloaded = PhoneSafePrefs.getInstance(app).getUpdateApkFile();
        assertEquals(downloaded.getName(), installer.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }
}
