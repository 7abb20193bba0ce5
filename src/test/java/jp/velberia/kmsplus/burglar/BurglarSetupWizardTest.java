package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import jp.velberia.kmsplus.PhoneSafeService;
import unnamed.AppUtils;

/** The anti-theft setup wizard (variant 300), from the anti-theft home screen. */
@RunWith(RobolectricTestRunner.class)
public class BurglarSetupWizardTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static void swipeForward(Activity page) {
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private <T extends Activity> T next(Activity from, Class<T> page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Unlock password, anti-theft password and safe number are stored page by page; the code sent
     * to the safe phone turns protection on.
     */
    @Test
    public void wizardStoresPasswordsAndSafeNumberAndTurnsProtectionOn() {
        BurglarTestSupport.enableSms();
        BurglarMainActivity home = Robolectric.buildActivity(BurglarMainActivity.class).setup().get();
        home.findViewById(R.id.open_burglar).performClick();

        BurglarOpenSet1Activity unlock = next(home, BurglarOpenSet1Activity.class);
        type(unlock, R.id.unlock_password, "246810");
        type(unlock, R.id.confirm_unlock_password, "246810");
        swipeForward(unlock);
        assertEquals("246810", AppUtils.getUnlockPassword(app));

        BurglarOpenSet2Activity password = next(unlock, BurglarOpenSet2Activity.class);
        type(password, R.id.burglar_password, "theft123");
        type(password, R.id.confirm_burglar_password, "theft123");
        swipeForward(password);
        assertEquals("theft123", AppUtils.getBurglarPassword(app));

        BurglarOpenSet3Activity safePhone = next(password, BurglarOpenSet3Activity.class);
        type(safePhone, R.id.safe_phone, " 09012345678 ");
        swipeForward(safePhone);
        assertEquals("09012345678", AppUtils.getSafePhoneNumber(app));

        BurglarOpenSet4Activity verify = next(safePhone, BurglarOpenSet4Activity.class);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("09012345678", sms.getDestinationAddress());
        type(verify, R.id.et_verify_code, sms.getText().replaceAll("[^0-9]", ""));
        verify.findViewById(R.id.open_burglar_button).performClick();

        assertTrue(AppUtils.isFeatureOpened(app));
        assertEquals(PhoneSafeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BurglarMainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    /** The code already sent still turns protection on after the page is recreated, e.g. on rotation. */
    @Test
    public void sentCodeStillWorksAfterThePageIsRecreated() {
        BurglarTestSupport.enableSms();
        AppUtils.setPrefString(app, "safe_phonenum", "09012345678");
        ActivityController<BurglarOpenSet4Activity> page = Robolectric.buildActivity(BurglarOpenSet4Activity.class).setup();
        String code = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().replaceAll("[^0-9]", "");

        BurglarOpenSet4Activity verify = page.recreate().get();
        type(verify, R.id.et_verify_code, code);
        verify.findViewById(R.id.open_burglar_button).performClick();

        assertTrue(AppUtils.isFeatureOpened(app));
    }
}
