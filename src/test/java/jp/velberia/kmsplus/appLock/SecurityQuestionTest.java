package jp.velberia.kmsplus.appLock;

import static jp.velberia.kmsplus.appLock.AppLockTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password recovery: questions set from the app list, then used to reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    @Before
    public void setUp() {
        AppLockTestSupport.installHome("com.example.home");
        AppLockTestSupport.grantUsageAccess();
        app().getSharedPreferences("privacy_settings", 0).edit().putString("password", AppLockLayerTest.MD5_ABC123).commit();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void questionsSetThenResetForgottenPassword() {
        // Without questions the app list suggests setting them.
        AppLockActivity list = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_builder_positive).performClick();
        Intent setIntent = next(list, SecurityQuestionSetActivity.class);

        SecurityQuestionSetActivity set = Robolectric.buildActivity(SecurityQuestionSetActivity.class, setIntent).setup().get();
        type(set, R.id.securityAnswer_1, "Tama");
        type(set, R.id.securityAnswer_2, "Sapporo");
        type(set, R.id.securityAnswer_3, "Blue");
        set.findViewById(R.id.securityQuestion_ok).performClick();
        assertTrue(set.isFinishing());

        // The password is forgotten: the lock screen now offers recovery.
        AppLockPwdActivity pwd = Robolectric.buildActivity(AppLockPwdActivity.class).setup().get();
        View forget = pwd.findViewById(R.id.applockForgetPasswordButton);
        assertEquals(View.VISIBLE, forget.getVisibility());
        forget.performClick();
        Intent foundIntent = next(pwd, SecurityQuestionFoundPwdActivity.class);

        SecurityQuestionFoundPwdActivity found = Robolectric.buildActivity(SecurityQuestionFoundPwdActivity.class, foundIntent).setup().get();
        type(found, R.id.securityAnswer_1, "Tama");
        found.findViewById(R.id.securityQuestion_ok).performClick();
        Intent resetIntent = next(found, SecurityQuestionResetPwdActivity.class);

        SecurityQuestionResetPwdActivity reset = Robolectric.buildActivity(SecurityQuestionResetPwdActivity.class, resetIntent).setup().get();
        type(reset, R.id.securityquestion_reset_newpassword, "newpass9");
        type(reset, R.id.securityquestion_reset_confirmpassword, "newpass9");
        reset.findViewById(R.id.securityQuestion_ok).performClick();
        assertTrue(reset.isFinishing());

        // The new password opens the app list.
        pwd = Robolectric.buildActivity(AppLockPwdActivity.class).setup().get();
        type(pwd, R.id.app_lock_pwd_pwd, "newpass9");
        pwd.findViewById(R.id.app_lock_pwd_ok).performClick();
        next(pwd, AppLockActivity.class);
    }
}
