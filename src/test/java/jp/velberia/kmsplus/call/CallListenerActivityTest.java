package jp.velberia.kmsplus.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.CallManager;
import unnamed.PhoneSafePrefs;

/** The call timer: an outgoing call is ended at the end-call time set on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallListenerActivityTest.ShadowCallEndingTelecomManager.class)
public class CallListenerActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The phone's telecom service; endCall ends the call in progress. */
    @Implements(TelecomManager.class)
    public static final class ShadowCallEndingTelecomManager extends ShadowTelecomManager {
        static volatile int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Before
    public void setUp() {
        CallManager.instance = null;
        PhoneSafePrefs.instance = null;
        ShadowCallEndingTelecomManager.ended = 0;
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
    }

    @After
    public void tearDown() {
        setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    private void setCallState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        ShadowLooper.idleMainLooper();
    }

    private static void pickTime(CallListenerActivity screen, int button, int minutes, int seconds) {
        screen.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.minute_picker)).setValue(minutes);
        ((NumberPicker) dialog.findViewById(R.id.second_picker)).setValue(seconds);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void outgoingCallIsEndedAtTheEndCallTime() throws InterruptedException {
        CallListenerActivity screen = Robolectric.setupActivity(CallListenerActivity.class);
        screen.findViewById(R.id.end_call_on).performClick();
        pickTime(screen, R.id.modify_notification, 0, 2);
        // An end-call time before the notification time is refused.
        pickTime(screen, R.id.modify_end_call, 0, 1);
        assertEquals(app.getString(R.string.call_set_error), ShadowToast.getTextOfLatestToast());
        assertEquals(CallManager.formatCallTime(app, 285), ((TextView) screen.findViewById(R.id.end_call_time)).getText().toString());
        pickTime(screen, R.id.modify_end_call, 0, 3);
        assertEquals(CallManager.formatCallTime(app, 3), ((TextView) screen.findViewById(R.id.end_call_time)).getText().toString());

        setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ScanFixtures.idleUntil(() -> ShadowCallEndingTelecomManager.ended > 0);
        assertEquals(1, ShadowCallEndingTelecomManager.ended);
    }
}
