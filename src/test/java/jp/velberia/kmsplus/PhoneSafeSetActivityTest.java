package jp.velberia.kmsplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import example.support.SerialResetServer;
import example.update.UpdateServer;

import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity;
import unnamed.FeatureFlags;
import unnamed.OnlineAuthHelper;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class PhoneSafeSetActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        FeatureFlags.versionCode = 300;
    }

    /** A newer version on the update server: OK downloads it and the installer opens with the file. */
    @Test
    public void updateCheckDownloadsTheNewVersionForTheInstaller() throws Exception {
        ScanFixtures.reset();
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        try (UpdateServer server = new UpdateServer(4000471, apk)) {
            clickRow(Robolectric.buildActivity(PhoneSafeSetActivity.class).setup().get(), 1);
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

    /** The Play edition with an accepted serial: row 10 shows it; the reset of row 11, which the licence server refuses, keeps it. */
    @Test
    public void refusedSerialResetKeepsTheSerial() throws Exception {
        ScanFixtures.reset();
        FeatureFlags.versionCode = 310;
        OnlineAuthHelper.saveAuthState(app, "ABCD-EFGH-1234", true, 1);
        PhoneSafeSetActivity settings = Robolectric.buildActivity(PhoneSafeSetActivity.class).setup().get();
        clickRow(settings, 10);
        assertEquals("ABCD-EFGH-1234", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());

        clickRow(settings, 11);
        ShadowActivity.IntentForResult reset = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1000, reset.requestCode);
        SerialCodeConfirmActivity confirm = Robolectric.buildActivity(SerialCodeConfirmActivity.class, reset.intent).setup().get();
        assertEquals("ABCD-EFGH-1234", ((TextView) confirm.findViewById(R.id.serial_code)).getText().toString());
        try (SerialResetServer server = new SerialResetServer()) {
            confirm.findViewById(R.id.reset).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            String refused = app.getString(R.string.serial_reset_error);
            ScanFixtures.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content) != null
                    && refused.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString()));
        }
        assertFalse(confirm.isFinishing());
        assertEquals("ABCD-EFGH-1234", PhoneSafePrefs.getInstance(app).getAuthCode());
        assertTrue(PhoneSafePrefs.getInstance(app).isAuthorized());
        assertFalse(PhoneSafePrefs.getInstance(app).isNosnPremium());
    }

    /** The page and mail rows of the Play edition: about's licence link, the feedback mail, FAQ, EULA and policy. */
    @Test
    public void pageAndMailRowsStartTheirIntents() {
        ScanFixtures.reset();
        FeatureFlags.versionCode = 310;
        PhoneSafeSetActivity settings = Robolectric.buildActivity(PhoneSafeSetActivity.class).setup().get();
        clickRow(settings, 2);
        TextView licence = ShadowDialog.getLatestDialog().findViewById(R.id.content2);
        ((Spanned) licence.getText()).getSpans(0, licence.length(), ClickableSpan.class)[0].onClick(licence);
        assertEquals("http://www.apache.org/licenses/LICENSE-2.0", shadowOf(app).getNextStartedActivity().getDataString());

        clickRow(settings, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{app.getString(R.string.app_feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        String[] pages = {"https://www.vendor.example/is/mobile/faq", "https://www.vendor.example/is/mobile/eula-android",
                "https://www.vendor.example/is/mobile/android/app-policy"};
        for (int type = 7; type <= 9; type++) {
            clickRow(settings, type);
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[type - 7], page.getDataString());
        }
    }

    /** Clicks the settings row of the given type, in whichever list holds it. */
    static void clickRow(PhoneSafeSetActivity settings, int type) {
        for (int id : new int[]{R.id.phone_safe_set_listview1, R.id.phone_safe_set_listview_terminal, R.id.phone_safe_set_listview3}) {
            ListView rows = settings.findViewById(id);
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                if (row instanceof PhoneSafeSetItem && ((PhoneSafeSetItem) row).itemType == type) {
                    rows.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no settings row " + type);
    }
}
