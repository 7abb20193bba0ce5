package jp.velberia.kmsplus.burglar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import example.service.AccountServer;

import jp.velberia.kmsplus.anti.ScanFixtures;
import unnamed.ActivityStats;
import unnamed.FeatureFlags;

/** The anti-theft account (variant 310) against the stand-in of service.example. */
@RunWith(RobolectricTestRunner.class)
public class BurglarAccountTest {
    private static final String MAIL = "owner@mail.example";
    private final Application app = ApplicationProvider.getApplicationContext();
    private AccountServer server;
    private BurglarNewLoginActivity activity;
    private ViewPager2 pager;

    @Before
    public void setUp() throws Exception {
        FeatureFlags.versionCode = 310;
        server = new AccountServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The device id that the app got from the server at its first start.
        app.getSharedPreferences("burglar_deviceInfo", 0).edit().putString("burglar_deviceId", "device1").commit();
        activity = Robolectric.buildActivity(BurglarNewLoginActivity.class).setup().get();
        pager = activity.findViewById(R.id.register_layout);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        FeatureFlags.versionCode = 300;
    }

    private void type(int id, String text) {
        ((EditText) pager.findViewById(id)).setText(text);
    }

    /** Clicks and runs the main looper until the server's reply has been handled. */
    private void click(int id, BooleanSupplier handled) throws InterruptedException {
        pager.findViewById(id).performClick();
        ScanFixtures.idleUntil(handled);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendMail() throws InterruptedException {
        ShadowToast.reset();
        type(R.id.register_mail_input, MAIL);
        click(R.id.register_send_mail, () -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, pager.getCurrentItem());
    }

    private void assertSignedIn() {
        assertEquals("user1", ActivityStats.getUserId(app));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(BurglarMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Mail, the mailed code and a password register the account, store it and open the main screen. */
    @Test
    public void signUpStoresTheAccountAndOpensTheMainScreen() throws Exception {
        sendMail();
        type(R.id.register_code_input, server.mailedCodes.get(MAIL));
        click(R.id.register_send_code, () -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());

        type(R.id.password_input, "secret12");
        type(R.id.password_confirm_input, "secret12");
        ShadowToast.reset();
        click(R.id.register, () -> shadowOf(app).peekNextStartedActivity() != null);

        assertSignedIn();
        assertEquals(app.getString(R.string.burglar_finish_register), ShadowToast.getTextOfLatestToast());
    }

    /** An empty address sends no mail; a wrong code is refused by the server and keeps the code page. */
    @Test
    public void emptyMailAndWrongCodeAreRefused() throws Exception {
        type(R.id.register_mail_input, "");
        pager.findViewById(R.id.register_send_mail).performClick();
        assertEquals(app.getString(R.string.burglar_userId_check_format), ShadowToast.getTextOfLatestToast());
        assertTrue(server.mailedCodes.isEmpty());
        assertEquals(0, pager.getCurrentItem());

        sendMail();
        ShadowToast.reset();
        String code = server.mailedCodes.get(MAIL);
        type(R.id.register_code_input, code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        click(R.id.register_send_code, () -> ShadowToast.shownToastCount() > 0);

        assertEquals("確認コードが正しくありません", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("", ActivityStats.getUserId(app));
    }

    /** A registered address and its password log in, store the account and open the main screen. */
    @Test
    public void loginStoresTheAccountAndOpensTheMainScreen() throws Exception {
        server.addAccount(MAIL, "secret12");
        pager.findViewById(R.id.register_to_login).performClick();
        View login = activity.findViewById(R.id.login_layout);
        assertEquals(View.VISIBLE, login.getVisibility());
        ((EditText) login.findViewById(R.id.mail_input)).setText(MAIL);
        ((EditText) login.findViewById(R.id.password_input)).setText("secret12");
        login.findViewById(R.id.login).performClick();
        ScanFixtures.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertSignedIn();
    }
}
