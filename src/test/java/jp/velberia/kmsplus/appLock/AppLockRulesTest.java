package jp.velberia.kmsplus.appLock;

import static jp.velberia.kmsplus.appLock.AppLockTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import unnamed.PhoneSafePrefs;

/** The rules the app lock rests on: password checks, the locked-app provider, the security questions. */
@RunWith(RobolectricTestRunner.class)
public class AppLockRulesTest {
    private static final Uri APP_LOCK = AppLockFlowTest.APP_LOCK;

    @Before
    public void setUp() {
        PhoneSafePrefs.instance = null;
        PhoneSafePrefs.getInstance(app());
        AppLockTestSupport.installHome("com.example.home");
        AppLockTestSupport.grantUsageAccess();
    }

    private static String storedPassword() {
        return app().getSharedPreferences("privacy_settings", 0).getString("password", null);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emptyShortAndMismatchedPasswordsAreRefused() {
        Intent intent = new Intent(app(), CheckAppLockPwdActivity.class).putExtra("show_type", 2);
        CheckAppLockPwdActivity set = Robolectric.buildActivity(CheckAppLockPwdActivity.class, intent).setup().get();
        TextView hint = set.findViewById(R.id.idAppLockHint);
        String[][] cases = {
                {"", "", set.getString(R.string.app_lock_input_pwd)},
                {"abc12", "abc12", set.getString(R.string.applock_password_check_format)},
                {"abc123", "abc124", set.getString(R.string.strPrivacyPwdConfirmIncorrect)},
        };
        for (String[] c : cases) {
            type(set, R.id.idAppLockPwd, c[0]);
            type(set, R.id.idAppLockConfirmPwd, c[1]);
            set.findViewById(R.id.idAppLockSetPwdOkButton).performClick();
            assertEquals(c[2], hint.getText().toString());
            assertNull(storedPassword());
            assertNull(shadowOf(set).getNextStartedActivity());
        }
    }

    @Test
    public void wrongPasswordKeepsTheListClosed() {
        app().getSharedPreferences("privacy_settings", 0).edit().putString("password", AppLockLayerTest.MD5_ABC123).commit();
        AppLockPwdActivity pwd = Robolectric.buildActivity(AppLockPwdActivity.class).setup().get();
        type(pwd, R.id.app_lock_pwd_pwd, "abc124");
        pwd.findViewById(R.id.app_lock_pwd_ok).performClick();
        assertEquals(pwd.getString(R.string.app_lock_pwd_error), ((TextView) pwd.findViewById(R.id.app_lock_pwd_hint)).getText().toString());
        assertNull(shadowOf(pwd).getNextStartedActivity());
    }

    @Test
    public void settingsChangePasswordOnlyWithThePreviousOne() throws Exception {
        app().getSharedPreferences("privacy_settings", 0).edit().putString("password", AppLockLayerTest.MD5_ABC123).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.cl_applock_pwd_setting);
        // Without a front camera only the intruder photo settings are turned off.
        assertTrue(rows.isEnabled());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CheckAppLockPwdActivity.class.getName(), intent.getComponent().getClassName());

        CheckAppLockPwdActivity reset = Robolectric.buildActivity(CheckAppLockPwdActivity.class, intent).setup().get();
        type(reset, R.id.idAppLockPrevPwd, "abc999");
        type(reset, R.id.idAppLockPwd, "newpass9");
        type(reset, R.id.idAppLockConfirmPwd, "newpass9");
        reset.findViewById(R.id.idAppLockSetPwdOkButton).performClick();
        assertEquals(AppLockLayerTest.MD5_ABC123, storedPassword());
        assertFalse(reset.isFinishing());

        type(reset, R.id.idAppLockPrevPwd, "abc123");
        reset.findViewById(R.id.idAppLockSetPwdOkButton).performClick();
        assertEquals(md5("newpass9"), storedPassword());
        assertTrue(reset.isFinishing());
        assertEquals(SettingActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void providerInsertsQueriesAndDeletesLockedApps() {
        ContentResolver resolver = app().getContentResolver();
        boolean[] changed = {false};
        resolver.registerContentObserver(APP_LOCK, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ContentValues mail = new ContentValues();
        mail.put("pkg", "com.example.mail");
        Uri row = resolver.insert(APP_LOCK, mail);
        assertNotNull(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
        // Locking the same app again keeps one row.
        assertNull(resolver.insert(APP_LOCK, mail));
        ContentValues bank = new ContentValues();
        bank.put("pkg", "com.example.bank");
        resolver.insert(APP_LOCK, bank);
        assertEquals(List.of("com.example.bank", "com.example.mail"), AppLockFlowTest.lockedRows());

        try (Cursor c = resolver.query(row, new String[]{"pkg"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("com.example.mail", c.getString(0));
        }
        assertEquals(1, resolver.delete(APP_LOCK, "pkg=?", new String[]{"com.example.bank"}));
        assertEquals(List.of("com.example.mail"), AppLockFlowTest.lockedRows());
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(APP_LOCK, ContentUris.parseId(row)), null, null));
        assertEquals(List.of(), AppLockFlowTest.lockedRows());
    }

    private static void choose(android.app.Activity activity, int id, int position) {
        Spinner spinner = activity.findViewById(id);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void securityQuestionsRefuseRepeatsBlanksAndWrongAnswers() {
        SecurityQuestionSetActivity set = Robolectric.buildActivity(SecurityQuestionSetActivity.class).setup().get();
        type(set, R.id.securityAnswer_1, "Tama");
        type(set, R.id.securityAnswer_2, "");
        type(set, R.id.securityAnswer_3, "Blue");
        set.findViewById(R.id.securityQuestion_ok).performClick();
        assertEquals(set.getString(R.string.applcok_securityquestion_input_answer), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // The same question twice: the choice is refused and taken back.
        choose(set, R.id.securityQuestion_2, 0);
        assertEquals(set.getString(R.string.applock_securityquestion_same_selection), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Spinner) set.findViewById(R.id.securityQuestion_2)).getSelectedItemPosition());
        assertFalse(app().getSharedPreferences("privacy_settings", 0).getBoolean("securityquestion_flag", false));

        type(set, R.id.securityAnswer_2, "Sapporo");
        set.findViewById(R.id.securityQuestion_ok).performClick();
        assertTrue(set.isFinishing());
        assertEquals(AppLockActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        SecurityQuestionFoundPwdActivity found = Robolectric.buildActivity(SecurityQuestionFoundPwdActivity.class).setup().get();
        type(found, R.id.securityAnswer_1, "Pochi");
        found.findViewById(R.id.securityQuestion_ok).performClick();
        assertEquals(found.getString(R.string.applock_securityquestion_wrong_answer), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(found).getNextStartedActivity());
    }
}
