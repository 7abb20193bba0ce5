package jp.velberia.kmsplus.appLock;

import static jp.velberia.kmsplus.appLock.AppLockTestSupport.app;
import static jp.velberia.kmsplus.appLock.AppLockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LockPage;

@RunWith(RobolectricTestRunner.class)
public class AppLockFlowTest {
    static final Uri APP_LOCK = Uri.parse("content://com.ikingsoftjp.mguard.provider.applock/app_lock");

    @Before
    public void setUp() {
        AppLockTestSupport.installHome("com.example.home");
        AppLockTestSupport.installLauncherApp("com.example.mail", "Mail");
        AppLockTestSupport.installLauncherApp("com.example.photos", "Photos");
        AppLockTestSupport.installLauncherApp("com.example.bank", "Bank");
        AppLockTestSupport.grantUsageAccess();
    }

    @Test
    public void setPasswordThenLockTwoApps() {
        // No password yet: the lock screen offers to set one.
        AppLockPwdActivity pwd = Robolectric.buildActivity(AppLockPwdActivity.class).setup().get();
        pwd.findViewById(R.id.app_lock_pwd_go_set).performClick();
        Intent set = shadowOf(pwd).getNextStartedActivity();
        assertEquals(CheckAppLockPwdActivity.class.getName(), set.getComponent().getClassName());

        CheckAppLockPwdActivity check = Robolectric.buildActivity(CheckAppLockPwdActivity.class, set).setup().get();
        ((EditText) check.findViewById(R.id.idAppLockPwd)).setText("abc123");
        ((EditText) check.findViewById(R.id.idAppLockConfirmPwd)).setText("abc123");
        check.findViewById(R.id.idAppLockSetPwdOkButton).performClick();
        Intent back = shadowOf(check).getNextStartedActivity();
        assertEquals(AppLockPwdActivity.class.getName(), back.getComponent().getClassName());

        // The password now opens the app list.
        pwd = Robolectric.buildActivity(AppLockPwdActivity.class, back).setup().get();
        ((EditText) pwd.findViewById(R.id.app_lock_pwd_pwd)).setText("abc123");
        pwd.findViewById(R.id.app_lock_pwd_ok).performClick();
        Intent list = shadowOf(pwd).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), list.getComponent().getClassName());

        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, list).setup().get();
        LockPage unlocked = AppLockActivity.getPageList(lock).get(0);
        waitFor(() -> unlocked.items.size() == 3);
        ListView listView = unlocked.listView;
        lockRow(unlocked, listView, "com.example.mail");
        lockRow(unlocked, listView, "com.example.bank");

        assertEquals(List.of("com.example.bank", "com.example.mail"), lockedRows());
        assertEquals(1, unlocked.items.size());
    }

    private static void lockRow(LockPage page, ListView listView, String pkg) {
        for (int i = 0; i < page.items.size(); i++) {
            HashMap<String, Object> item = page.items.get(i);
            if (pkg.equals(item.get(LockPage.KEY_PACKAGE))) {
                View row = page.adapter.getView(i, null, listView);
                row.findViewById(R.id.layout_li_mtt_mbt_rbutton_button).performClick();
                return;
            }
        }
        throw new AssertionError(pkg + " not listed");
    }

    static List<String> lockedRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app().getContentResolver().query(APP_LOCK, new String[]{"pkg"}, null, null, "pkg")) {
            assertNotNull(c);
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }
}
