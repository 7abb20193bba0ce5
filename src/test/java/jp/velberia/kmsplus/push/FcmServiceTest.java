package jp.velberia.kmsplus.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.test.core.app.ApplicationProvider;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvatra.security.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import example.service.AccountServer;
import example.vendor.notice.NoticeServer;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.burglar.BurglarTestSupport;
import unnamed.AppUtils;
import unnamed.FeatureFlags;
import unnamed.ScreenPollReceiver;

@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    private static void receive(FcmService service, String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        service.onMessageReceived(message.build());
    }

    /** A notice with title, text and address, while the app is in front, is posted and opens the address. */
    @Test
    public void noticeIsPostedAndOpensItsAddress() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppContext.getInstance().isForeground = true;
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        receive(service, "title", "お知らせ", "content", "新しいバージョンがあります", "url", "https://www.vendor.example/news");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("お知らせ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.vendor.example/news", opened.getStringExtra("str_url"));
    }

    /** The remote #Lock command asks the protection service for the lock screen with the server's message. */
    @Test
    public void lockCommandStartsTheLockScreenAction() {
        Application app = ApplicationProvider.getApplicationContext();
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        receive(service, "kms_sms", "#Lock", "server_message", "返却してください");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneSafeService.class.getName(), started.getComponent().getClassName());
        assertEquals("action_lock_screen", started.getStringExtra("action"));
        assertEquals("返却してください", started.getStringExtra("server_message"));
    }

    /** Without push delivery the daily poll fetches the server's push message and shows it like a pushed one. */
    @Test
    public void pollShowsTheServersPushMessage() throws Exception {
        ScanFixtures.reset();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.getSharedPreferences("pre_gcm_push", 0).edit().putBoolean("gcm_push_available", false).commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try (NoticeServer server = new NoticeServer()) {
            server.post(2, "お知らせ", "新機能のご案内", "https://www.vendor.example/news");
            new ScreenPollReceiver(1).onReceive(app, new Intent("poll_action"));
            ScanFixtures.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("お知らせ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("新機能のご案内", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** #Alarm shows the lock screen and starts the siren; #StopAlarm stops it. */
    @Test
    public void alarmStartsAndStopAlarmStopsTheSiren() {
        Application app = ApplicationProvider.getApplicationContext();
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        receive(service, "kms_sms", "#Alarm");
        assertEquals(BurglarLockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("burglar_alarm", start.getStringExtra("action"));
        assertTrue(start.getBooleanExtra("start", false));

        receive(service, "kms_sms", "#StopAlarm");
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("burglar_alarm", stop.getStringExtra("action"));
        assertTrue(stop.getBooleanExtra("stop", false));
    }

    /** #Erase deletes the contacts, the messages and the call log. */
    @Test
    public void eraseDeletesContactsMessagesAndCalls() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        receive(service, "kms_sms", "#Erase");

        ScanFixtures.idleUntil(() -> shadowOf(app.getContentResolver()).getDeletedUris().size() == 3);
        assertEquals(Arrays.asList(ContactsContract.RawContacts.CONTENT_URI, Uri.parse("content://sms/"), CallLog.Calls.CONTENT_URI),
                shadowOf(app.getContentResolver()).getDeletedUris());
    }

    /** #Position uploads the phone's position to the account server (variant 310). */
    @Test
    public void positionIsUploadedToTheAccountServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FeatureFlags.versionCode = 310;
        app.getSharedPreferences("burglar_deviceInfo", 0).edit().putString("burglar_deviceId", "device1").commit();
        BurglarTestSupport.placeDeviceAt(35.6812, 139.7671);
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        try (AccountServer server = new AccountServer()) {
            receive(service, "kms_sms", "#Position");

            ScanFixtures.idleUntil(() -> !server.positions.isEmpty());
            ScanFixtures.drainPool();
            Map<String, String> position = server.positions.get(0);
            assertEquals("device1", position.get("device_id"));
            assertEquals("35.6812", position.get("latitude"));
            assertEquals("139.7671", position.get("longitude"));
        } finally {
            FeatureFlags.versionCode = 300;
        }
    }

    /** A new push token from Firebase replaces the stored one, which is what the account server is sent. */
    @Test
    public void newTokenReplacesTheStoredOne() {
        Application app = ApplicationProvider.getApplicationContext();
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        service.onNewToken("token-1");
        service.onNewToken("token-2");

        assertEquals("token-2", app.getSharedPreferences("burglar_deviceInfo", 0).getString("firebase_token", ""));
    }

    /** #Unlock takes the remote lock overlay off the screen. */
    @Test
    public void unlockClosesTheLockOverlay() {
        Application app = ApplicationProvider.getApplicationContext();
        Dialog overlay = BurglarTestSupport.showLockOverlay(Robolectric.buildService(PhoneSafeService.class).create());
        FcmService service = Robolectric.buildService(FcmService.class).create().get();

        receive(service, "kms_sms", "#Unlock");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(overlay.isShowing());
        assertFalse(AppUtils.getPrefBoolean(app, "burglar_lock_screen", true));
    }
}
