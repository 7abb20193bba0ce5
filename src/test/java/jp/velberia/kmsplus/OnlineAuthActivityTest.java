package jp.velberia.kmsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PhoneSafePrefs;

@RunWith(RobolectricTestRunner.class)
public class OnlineAuthActivityTest {

    /** A serial that the auth server cannot confirm (no server here) is refused: no main screen, no licence. */
    @Test
    public void unconfirmedSerialIsRefused() throws Exception {
        OnlineAuthActivity activity = Robolectric.buildActivity(OnlineAuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.online_auth_code_edit)).setText("ABCD-EFGH-1234");

        activity.findViewById(R.id.online_auth_button).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.verify_active_code_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(activity);
        assertEquals("", prefs.getAuthCode());
        assertFalse(prefs.isAuthorized());
        assertFalse(activity.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getBoolean("auth_code_state", false));
    }

    /** An empty serial never reaches the server. */
    @Test
    public void emptySerialIsAskedFor() {
        OnlineAuthActivity activity = Robolectric.buildActivity(OnlineAuthActivity.class).setup().get();
        activity.findViewById(R.id.online_auth_button).performClick();
        assertEquals(activity.getString(R.string.please_input_correct_auth_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
