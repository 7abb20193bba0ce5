package jp.velberia.kmsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import example.auth.ActivationServer;
import example.vendor.notice.NoticeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.push.NotificationDetailActivity;
import jp.velberia.kmsplus.push.NotificationListActivity;
import unnamed.FeatureFlags;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivationServer licenceServer;

    @Before
    public void setUp() throws Exception {
        ScanFixtures.reset();
        ShadowEnvironment.addExternalDir("sdcard");
        licenceServer = ActivationServer.start();
    }

    @After
    public void tearDown() {
        licenceServer.stop();
        FeatureFlags.versionCode = 300;
    }

    /** The Tone build rechecks its stored serial on the home; a refusal tells the user and leaves for the serial screen. */
    @Test
    public void toneSerialRefusedOnRecheckLeavesTheHome() throws Exception {
        FeatureFlags.versionCode = 108;
        PhoneSafePrefs.getInstance(app).putStringPref("auth_code", "ABCD-EFGH-1234");

        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ScanFixtures.idleUntil(home::isFinishing);

        assertEquals("TONE シリアルの認証に失敗しました。", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !OnlineAuthActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(OnlineAuthActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PhoneSafePrefs.getInstance(app).isAuthCodeState());
    }

    /** The Play home stores the server's notices and shows the badge; settings row 12 lists them, a notice opens with its link. */
    @Test
    public void playHomeListsTheServersNotices() throws Exception {
        FeatureFlags.versionCode = 310;
        PhoneSafePrefs.getInstance(app).enableNosnPremium();
        NewMainActivity home;
        try (NoticeServer server = new NoticeServer()) {
            server.post(2, "お知らせ", "新機能のご案内", "https://www.vendor.example/news");
            home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            ScanFixtures.idleUntil(() -> home.findViewById(R.id.dot_view).getVisibility() == View.VISIBLE);
        }
        home.findViewById(R.id.layout_header_setting_layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        PhoneSafeSetActivity settings = Robolectric.buildActivity(PhoneSafeSetActivity.class, opened.intent).setup().get();
        PhoneSafeSetActivityTest.clickRow(settings, 12);
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.data_list);
        ScanFixtures.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("新機能のご案内", ((TextView) detail.findViewById(R.id.detail)).getText().toString());
        detail.findViewById(R.id.link).performClick();
        assertEquals("https://www.vendor.example/news", shadowOf(detail).getNextStartedActivity().getDataString());

        shadowOf(home).receiveResult(opened.intent, shadowOf(settings).getResultCode(), null);
        assertEquals(View.GONE, home.findViewById(R.id.dot_view).getVisibility());
    }
}
