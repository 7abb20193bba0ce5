package jp.velberia.kmsplus.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.anti.ScanFixtures;

import unnamed.BaseExamItem;
import unnamed.ExamStateStore;
import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class PhoneExamMainActivityTest {
    private Context context;
    private PhoneExamMainActivity activity;
    private Button button;

    @Before
    public void setUp() {
        ScanFixtures.reset();
        context = ApplicationProvider.getApplicationContext();
    }

    /** Opens the check-up; the check runs once the window has the focus. */
    private void check() throws Exception {
        activity = Robolectric.buildActivity(PhoneExamMainActivity.class).setup().windowFocusChanged(true).get();
        button = activity.findViewById(R.id.phone_exam_handle_button);
        ScanFixtures.idleUntil(() -> !"stop".equals(button.getTag()));
    }

    private BaseExamItem row(int position) {
        return (BaseExamItem) ((ListView) activity.findViewById(R.id.phone_exam_list)).getAdapter().getItem(position);
    }

    @Test
    public void flaggedAppScoresDangerAndLinksToDangerList() throws Exception {
        ScanFixtures.install(context, "clean");
        ScanFixtures.install(context, "bad");
        ScanFixtures.cloudVerdict(context, ScanFixtures.BAD_MD5, "1");
        check();

        assertEquals(2, ExamStateStore.getScore(context));
        assertEquals("optimize", button.getTag());
        assertEquals(context.getString(R.string.danger), row(1).statusText.getText().toString());
        row(1).view.performClick();
        ShadowActivity.IntentForResult fix = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DangerAppActivity.class.getName(), fix.intent.getComponent().getClassName());
        assertEquals("DangerAppScan", fix.intent.getStringExtra("item_tag"));
    }

    @Test
    public void optimizeSwitchesInstallScanBackOn() throws Exception {
        PhoneSafePrefs.getInstance(context).putBooleanPref("app_install_defense", false);
        check();
        assertEquals(3, ExamStateStore.getScore(context));

        button.performClick();
        ScanFixtures.idleUntil(() -> "health".equals(button.getTag()));
        assertEquals("health", button.getTag());
        assertEquals(1, ExamStateStore.getScore(context));
    }

    /** The optimize pass opens the danger list and goes on when it comes back. */
    @Test
    public void optimizeWaitsForTheDangerList() throws Exception {
        ScanFixtures.install(context, "bad");
        ScanFixtures.cloudVerdict(context, ScanFixtures.BAD_MD5, "1");
        check();
        button.performClick();
        ScanFixtures.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult fix = shadowOf(activity).getNextStartedActivityForResult();

        DangerAppActivity list = Robolectric.buildActivity(DangerAppActivity.class, fix.intent).setup().get();
        list.finish();
        shadowOf(activity).receiveResult(fix.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        ScanFixtures.idleUntil(() -> !"stop".equals(button.getTag()));
        assertEquals("optimize", button.getTag());
        assertEquals(2, ExamStateStore.getScore(context));
    }
}
