/*
 * Runs the app's long-lived background protection. After an optional licence gate, it registers
 * SMS, screen, package, poll and phone-state listeners, content observers and repeating alarms. It
 * then dispatches command intents to alarm playback, overlay dialogs, toasts and the app-lock
 * monitor. onCreate registers the command receiver first, then either starts protection at once
 * or, while online authentication is pending, hands off to a TaskThread; onStartCommand applies
 * the same gate before handleCommand. startProtection records what it registered in
 * contentObservers, privacySmsReceiver, callCallback and receiversRegistered so onDestroy can undo
 * it. onDestroy then either restarts the service or, when authVerified is set, clears an expired
 * serial's auth code.
 */
package jp.velberia.kmsplus;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import jp.velberia.kmsplus.anti.AntiBroadcastAddPackageReceiver;
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.core.MySmsReceiver;
import jp.velberia.kmsplus.privacy.PrivacySmsReceiver;
import jp.velberia.kmsplus.traffic.TrafficReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmPlayer;
import unnamed.AppInfo;
import unnamed.AppLockMonitor;
import unnamed.AppScanner;
import unnamed.AppUtils2;
import unnamed.BlockListTask;
import unnamed.CallCallback;
import unnamed.CallInterruptHandler;
import unnamed.CallManager;
import unnamed.CallServiceConnection;
import unnamed.AppUtils;
import unnamed.ClickDispatcher2;
import unnamed.ClickDispatcher3;
import unnamed.ClickHandler4;
import unnamed.CompatHelper;
import unnamed.ContentChangeObserver;
import unnamed.DialogDismissListener;
import unnamed.DeferredAction;
import unnamed.DeviceUtils;
import unnamed.DialogUtil;
import unnamed.DispatchingReceiver;
import unnamed.FeatureFlags;
import unnamed.FindPasswordClickListener;
import unnamed.IncomingCallBlocker;
import unnamed.IntBox;
import unnamed.LocalBinder;
import unnamed.LockScreenDialog;
import unnamed.MemoryToastHelper;
import unnamed.NotificationBuilder;
import unnamed.ObserverEvent;
import unnamed.OnlineAuthHelper;
import unnamed.PermissionUtils;
import unnamed.PhoneSafeBinder;
import unnamed.PhoneSafePrefs;
import unnamed.PushNotificationUtil;
import unnamed.ReceiverCompat;
import unnamed.ReceiverRegistrar;
import unnamed.ScanClickListener;
import unnamed.ScreenPollReceiver;
import unnamed.ServerApi;
import unnamed.ServiceDialogHolder;
import unnamed.ServiceMessageHandler;
import unnamed.SmsInboxObserver;
import unnamed.TaskHandler;
import unnamed.TaskThread;
import unnamed.TrafficDefenseManager;
import unnamed.UnlockClickListener;

/**
 * A started service whose fields hold every receiver, observer and callback it registers, so that
 * onDestroy can release exactly those.
 */
public class PhoneSafeService extends Service {
    /**
     * Fixed once per class load from a time-seeded Random. The product with 1000 uses int
     * arithmetic and wraps on overflow, so the id can be negative.
     */
    public static final int NOTIFICATION_ID = new Random(System.currentTimeMillis()).nextInt() * 1000;
    /**
     * Created in startProtection when a password is stored, or lazily by the action_app_lock
     * command. onDestroy unregisters its screen receiver and resets its worker and started fields.
     */
    public AppLockMonitor appLockMonitor;
    /**
     * Created lazily by the first action_lock_screen command and then reused. onDestroy drops its
     * thread and clears started.
     */
    public PhoneSafeBinder phoneSafeBinder;
    /**
     * Set to false in onCreate. onDestroy takes the restart path while it is false and reaches the
     * serial-expiry check only when it is true.
     */
    public boolean authVerified = false;
    /**
     * Set only as the last step of startProtection. onDestroy unregisters the protection receivers
     * only when it is true, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public boolean receiversRegistered = false;
    public final MySmsReceiver smsReceiver = new MySmsReceiver();
    public final AntiBroadcastReceiver screenReceiver = new AntiBroadcastReceiver();
    public final AntiBroadcastAddPackageReceiver packageAddedReceiver = new AntiBroadcastAddPackageReceiver();
    public final ScreenPollReceiver pollReceiver = new ScreenPollReceiver(1);
    /**
     * Registered in onCreate before any auth check, for the set_alarm and serial_reset actions, so
     * onDestroy unregisters it unconditionally.
     */
    public final DispatchingReceiver commandReceiver = new DispatchingReceiver(this, 8);
    /**
     * Holds the observers that onDestroy must unregister. blockListObserver is added once, even
     * when it is also registered for the contacts URI.
     */
    private final ArrayList<ContentObserver> contentObservers = new ArrayList<>();
    /**
     * Non-null only when flag 300 made startProtection register it; onDestroy uses that as its
     * registration check.
     */
    private PrivacySmsReceiver privacySmsReceiver;
    private CallCallback callCallback;
    /**
     * Assigned only after bindService returns without throwing, so onDestroy unbinds only a
     * connection that bind was attempted with successfully.
     */
    private CallInterruptHandler callInterruptHandler;

    /**
     * A null bundle or a missing "action" key gives false. action must not be null.
     */
    public static boolean isAction(Bundle bundle, String action) {
        return bundle != null && action.equals(bundle.getString("action"));
    }

    /**
     * Registers all protection listeners, schedules the alarms and starts helper work. onCreate
     * calls it once the auth gate passes. If any step throws, receiversRegistered stays false and
     * onDestroy skips the receiver unregistration.
     */
    public final void startProtection() {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // Clears every notification the app has posted before the foreground one is posted.
        notificationManager.cancelAll();
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is IMPORTANCE_LOW, so the persistent status notification makes no
            // sound. startForeground is called only on API 26+, so on older releases the service
            // runs without a foreground notification.
            notificationManager.createNotificationChannel(new NotificationChannel("id2", "保護ステータス", 2));
            NotificationBuilder builder = new NotificationBuilder(this, "id2");
            // The small icon depends on flag 120.
            builder.notification.icon = FeatureFlags.isEnabled(120) ? R.drawable.small_icon : R.drawable.main_icon_5plus;
            builder.contentText = NotificationBuilder.limitLength(getString(R.string.phoneSafeService_foreground_text));
            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
        }
        SmsInboxObserver smsInboxObserver = new SmsInboxObserver(new Handler());
        smsInboxObserver.context = getBaseContext();
        ArrayList<ObserverEvent> arrayList = new ArrayList<>();
        smsInboxObserver.pendingEvents = arrayList;
        arrayList.add(new ObserverEvent(0));
        arrayList.add(new ObserverEvent(1));
        // A failed registration is logged and the observer is not added to contentObservers, so
        // onDestroy never tries to unregister it.
        try {
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsInboxObserver);
            this.contentObservers.add(smsInboxObserver);
        } catch (Exception e) {
            Log.d("PhoneSafeService", "cannot register" + e.getMessage());
        }
        ContentChangeObserver blockListObserver = new ContentChangeObserver(1, new Handler());
        blockListObserver.context = getBaseContext();
        // This registration has no try block, so a failure here propagates out of startProtection
        // before receiversRegistered is set.
        getContentResolver().registerContentObserver(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), true, blockListObserver);
        this.contentObservers.add(blockListObserver);
        // The same observer instance also watches contacts unless flag 108 is on. It is not added
        // to contentObservers a second time.
        if (!FeatureFlags.isEnabled(108)) {
            try {
                getContentResolver().registerContentObserver(Uri.parse("content://com.android.contacts/contacts"), true, blockListObserver);
            } catch (Exception e) {
                Log.d("PhoneSafeService", e.getMessage(), e);
            }
        }
        // The call-log observer is registered only when flags 108, 110 and 120 are all off and
        // this is not the lite edition.
        if (!FeatureFlags.isEnabled(108) && !FeatureFlags.isLiteEdition() && !FeatureFlags.isEnabled(110) && !FeatureFlags.isEnabled(120)) {
            ContentChangeObserver callLogObserver = new ContentChangeObserver(0, new Handler());
            callLogObserver.context = getBaseContext();
            getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
            this.contentObservers.add(callLogObserver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 33 and later a runtime receiver must declare whether it is exported; 2 is
        // RECEIVER_EXPORTED.
        if (sdkInt >= 33) {
            registerReceiver(this.screenReceiver, intentFilter, 2);
        } else {
            registerReceiver(this.screenReceiver, intentFilter);
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        intentFilter2.addDataScheme("package");
        if (sdkInt >= 33) {
            registerReceiver(this.packageAddedReceiver, intentFilter2, 2);
        } else {
            registerReceiver(this.packageAddedReceiver, intentFilter2);
        }
        // The SMS receivers and traffic alarms exist only while flag 120 is off. onDestroy repeats
        // the same test before unregistering smsReceiver.
        if (!FeatureFlags.isEnabled(120)) {
            IntentFilter intentFilter3 = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Integer.MAX_VALUE is the highest priority, so in ordered delivery this receiver sees
            // SMS_RECEIVED before receivers with lower priority.
            intentFilter3.setPriority(Integer.MAX_VALUE);
            intentFilter3.addCategory("android.intent.category.DEFAULT");
            // The handler ids are added before registration, so the first broadcast already sees
            // them. Id 1 is added only with flag 300, the same flag that adds the privacy receiver
            // below.
            this.smsReceiver.handlers.add(new IntBox(0));
            if (FeatureFlags.isEnabled(300)) {
                this.smsReceiver.handlers.add(new IntBox(1));
            }
            if (sdkInt >= 33) {
                registerReceiver(this.smsReceiver, intentFilter3, 2);
            } else {
                registerReceiver(this.smsReceiver, intentFilter3);
            }
            if (FeatureFlags.isEnabled(300)) {
                // The privacy receiver reuses intentFilter3. The field keeps it so onDestroy can
                // unregister it.
                PrivacySmsReceiver privacySmsReceiver = this.privacySmsReceiver = new PrivacySmsReceiver();
                if (sdkInt >= 33) {
                    registerReceiver(privacySmsReceiver, intentFilter3, 2);
                } else {
                    registerReceiver(privacySmsReceiver, intentFilter3);
                }
            }
            // Hourly and daily (23:55) traffic update alarms
            TrafficDefenseManager trafficDefenseManager = TrafficDefenseManager.getInstance(getBaseContext());
            Log.d("TrafficDefenseManager", "RegisterUpdateTrafficAlarm for UPDATE_TRAFFIC_HOUR and UPDATE_TRAFFIC_DAY");
            Intent trafficIntent = new Intent(trafficDefenseManager.context, TrafficReceiver.class);
            // Interval 60000 ms, so the first alarm repeats every minute starting now. The second
            // repeats every 86400000 ms (24 h) from today's 23:55:00.000. Both alarms share
            // trafficIntent and differ only in the action name given to DeviceUtils.registerAlarm.
            DeviceUtils.registerAlarm(trafficDefenseManager.context, "jp.velberia.kmsplus.traffic.update_traffic_hour", System.currentTimeMillis(), 60000L, trafficIntent);
            // Calendar.getInstance starts from the current time in the default zone, and the
            // fields below move it to 23:55:00.000 of today. If the service starts after 23:55,
            // that start time already lies in the past.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            DeviceUtils.registerAlarm(trafficDefenseManager.context, "jp.velberia.kmsplus.traffic.update_traffic_day", calendar.getTimeInMillis(), 86400000L, trafficIntent);
        }
        // Daily scan scheduling is delegated, and the memory toast is shown only when the app-log
        // preference is open.
        AppScanner.scheduleDailyScan(getBaseContext());
        if (PhoneSafePrefs.getInstance(getBaseContext()).isAppLogOpen()) {
            MemoryToastHelper.showMemoryToast(getBaseContext());
        }
        // The block-list task runs on the shared thread pool, off the thread that calls
        // startProtection.
        AppContext.getInstance().threadPool.execute(new BlockListTask(this, 4));
        // The poll receiver is registered only while polling is enabled, and onDestroy repeats
        // that check. On API 33 and later, 4 is RECEIVER_NOT_EXPORTED.
        if (FeatureFlags.isPollingEnabled()) {
            if (sdkInt >= 33) {
                registerReceiver(this.pollReceiver, new IntentFilter("poll_action"), 4);
            } else {
                registerReceiver(this.pollReceiver, new IntentFilter("poll_action"));
            }
        }
        // The daily poll alarm is set whether or not the poll receiver was registered.
        AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
        Intent pollIntent = new Intent();
        pollIntent.setAction("poll_action");
        // Request code 11 with FLAG_IMMUTABLE, as API 31+ requires an explicit
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 11, pollIntent, PendingIntent.FLAG_IMMUTABLE);
        // First run now, then every 24 h.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 86400000L, pendingIntent);
        // The app-lock monitor starts only when the preferences behind ServerApi hold a non-null
        // "password". With fewer than two cameras, the "invader_switch" preference is forced off.
        if (((SharedPreferences) new ServerApi(this).target).getString("password", null) != null) {
            (this.appLockMonitor = new AppLockMonitor(this)).start();
            if (!AppUtils2.hasMultipleCameras(this)) {
                PhoneSafePrefs.getInstance(this).putBooleanPref("invader_switch", false);
            }
        }
        // The CallCallback's handler list gets the incoming-call blocker unless flag 103 or 107 is
        // on. The interrupt handler is added as well unless this is the lite edition.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        CallCallback callCallback = this.callCallback = new CallCallback();
        ArrayList handlers = new ArrayList<>();
        callCallback.handlers = handlers;
        if (!FeatureFlags.isEnabled(103) && !FeatureFlags.isEnabled(107)) {
            IncomingCallBlocker incomingCallBlocker = new IncomingCallBlocker();
            incomingCallBlocker.context = getBaseContext();
            handlers.add(incomingCallBlocker);
            if (!FeatureFlags.isLiteEdition()) {
                Context baseContext = getBaseContext();
                CallInterruptHandler callInterruptHandler = new CallInterruptHandler();
                // The telephony field stays null if the reflective lookup below fails.
                callInterruptHandler.telephony = null;
                callInterruptHandler.connection = new CallServiceConnection();
                callInterruptHandler.context = baseContext;
                TelephonyManager telephonyManager2 = (TelephonyManager) baseContext.getSystemService("phone");
                // Hidden API used to end calls
                try {
                    // The hidden getITelephony method is reached by reflection. Any failure, such
                    // as a missing method or a denied access, is printed and leaves telephony
                    // null.
                    Method declaredMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", new Class[0]);
                    declaredMethod.setAccessible(true);
                    callInterruptHandler.telephony = (ITelephony) declaredMethod.invoke(telephonyManager2, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Flag 1 is BIND_AUTO_CREATE. The handler is appended to the callback list
                    // even when binding threw, but it is stored in the field only on success.
                    baseContext.bindService(new Intent(baseContext, NotificationListener.class), callInterruptHandler.connection, 1);
                    this.callInterruptHandler = callInterruptHandler;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ArrayList) callCallback.handlers).add(callInterruptHandler);
            }
        }
        // 32 is LISTEN_CALL_STATE, so the callback receives each call-state change.
        telephonyManager.listen(callCallback, 32);
        AppUtils2.registerLocationAlarm(getBaseContext());
        Log.d("PhoneSafeService", "onCreate end");
        int sdkInt2 = Build.VERSION.SDK_INT;
        // ANSWER_PHONE_CALLS is checked on API 28 and later, CALL_PHONE below it. Without the
        // permission, CallManager's listener is left as it is.
        if ((sdkInt2 >= 28 && PermissionUtils.checkSelfPermission(this, "android.permission.ANSWER_PHONE_CALLS") == PackageManager.PERMISSION_GRANTED)
                || (sdkInt2 < 28 && PermissionUtils.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED)) {
            // With both the end-call and call-notification preferences off, CallManager's listener
            // is removed (0 is LISTEN_NONE). Otherwise it listens for call state (32).
            if (!PhoneSafePrefs.getInstance(this).isEndCallEnabled() && !PhoneSafePrefs.getInstance(this).isCallNotificationEnabled()) {
                CallManager callManager = CallManager.getInstance();
                callManager.telephonyManager.listen(callManager.callback, 0);
            } else {
                CallManager callManager = CallManager.getInstance();
                callManager.telephonyManager.listen(callManager.callback, 32);
            }
        }
        // Set last, so it is true only when every registration above ran without throwing.
        this.receiversRegistered = true;
    }

    /**
     * Dispatches on the extras' "action" value and tests the actions in a fixed order; an unknown
     * action does nothing. A null intent, such as a sticky restart delivers, is ignored. For
     * example, extras {action=burglar_alarm, start=true} reach alarmPlayer.play.
     */
    public final void handleCommand(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // When both start and stop are true, start wins, because it is tested first.
            if (isAction(extras, "burglar_alarm")) {
                if (extras.getBoolean("start", false)) {
                    // AlarmPlayer.instance is a lazily created process-wide player whose
                    // mediaPlayer starts out null.
                    AlarmPlayer alarmPlayer = AlarmPlayer.instance;
                    if (alarmPlayer == null) {
                        alarmPlayer = new AlarmPlayer(12, false);
                        alarmPlayer.mediaPlayer = null;
                        AlarmPlayer.instance = alarmPlayer;
                    }
                    Context baseContext = getBaseContext();
                    try {
                        // Playback errors are printed and otherwise ignored, so the command still
                        // completes.
                        alarmPlayer.play(baseContext);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (extras.getBoolean("stop", false)) {
                    AlarmPlayer alarmPlayer = AlarmPlayer.instance;
                    if (alarmPlayer == null) {
                        alarmPlayer = new AlarmPlayer(12, false);
                        alarmPlayer.mediaPlayer = null;
                        AlarmPlayer.instance = alarmPlayer;
                    }
                    MediaPlayer mediaPlayer = (MediaPlayer) alarmPlayer.mediaPlayer;
                    // Stop acts only on a player that is currently playing. It releases that
                    // player and clears the field, so a later stop finds nothing to stop.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ((MediaPlayer) alarmPlayer.mediaPlayer).stop();
                        ((MediaPlayer) alarmPlayer.mediaPlayer).release();
                        alarmPlayer.mediaPlayer = null;
                        return;
                    }
                }
            } else {
                boolean lockScreen = isAction(extras, "action_lock_screen");
                // The empty default makes a missing server_message hide the message view below.
                String message = "";
                if (lockScreen) {
                    // The binder is created once and cached. The started guard calls start on its
                    // thread only once, since starting a Thread twice throws
                    // IllegalThreadStateException.
                    PhoneSafeBinder binder = this.phoneSafeBinder;
                    if (binder == null) {
                        binder = new PhoneSafeBinder();
                        binder.started = false;
                        binder.thread = new Thread(new DeferredAction(binder, 3));
                        binder.service = this;
                        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
                        this.phoneSafeBinder = binder;
                    }
                    if (!binder.started) {
                        binder.thread.start();
                        binder.started = true;
                    }
                    if (extras.getString("server_message") != null) {
                        message = extras.getString("server_message");
                    }
                    LockScreenDialog lockScreenDialog = new LockScreenDialog(this);
                    PhoneSafeService service = lockScreenDialog.service;
                    // Without overlay permission this returns before the burglar_lock_screen
                    // preference is set, but the binder thread has already been started.
                    if (!AppUtils2.hasOverlayPermission(service)) {
                        Log.d("LockScreenView", "no overlay permission");
                        return;
                    }
                    // The lock-screen preference is saved before the dialog is built and shown.
                    AppUtils.setPrefBoolean(service, "burglar_lock_screen", true);
                    Dialog dialog = lockScreenDialog.dialog;
                    View contentView = lockScreenDialog.contentView;
                    dialog.setContentView(contentView);
                    Log.d("LockScreenView", "show dialog");
                    lockScreenDialog.message = message;
                    TextView passwordEdit = (EditText) contentView.findViewById(R.id.burglar_lock_screen_password_edit);
                    // -1 is opaque white (0xFFFFFFFF). The hint colour -2130706433 is 0x80FFFFFF,
                    // white at half alpha.
                    passwordEdit.setTextColor(-1);
                    passwordEdit.setHintTextColor(-2130706433);
                    TextView messageView = (TextView) contentView.findViewById(R.id.burglar_lock_screen_message);
                    // An empty or missing server message hides the message view.
                    if (TextUtils.isEmpty(lockScreenDialog.message)) {
                        messageView.setVisibility(View.GONE);
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(lockScreenDialog.message);
                    }
                    ((Button) contentView.findViewById(R.id.burglar_lock_screen_unlock_button)).setOnClickListener(new UnlockClickListener(lockScreenDialog, 6));
                    TextView findPasswordView = (TextView) contentView.findViewById(R.id.burglar_lock_find_password);
                    // The find-password link is hidden in the lite edition.
                    if (FeatureFlags.isLiteEdition()) {
                        findPasswordView.setVisibility(View.GONE);
                    } else {
                        findPasswordView.setVisibility(View.VISIBLE);
                    }
                    // Underlined link text
                    findPasswordView.getPaint().setFlags(8);
                    findPasswordView.setOnClickListener(new FindPasswordClickListener(lockScreenDialog, 0));
                    // Overlay window type: application overlay on O+, system alert before
                    if (Build.VERSION.SDK_INT >= 26) {
                        dialog.getWindow().setType(2038);
                    } else {
                        dialog.getWindow().setType(2003);
                        dialog.getWindow().setFlags(2048, 2048);
                    }
                    // -1 is MATCH_PARENT in both directions, so the dialog covers the screen.
                    // Neither the back key nor an outside tap can dismiss it.
                    dialog.getWindow().setLayout(-1, -1);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                if (isAction(extras, "action_push_handle")) {
                    // The message may be null; it is passed to showPushNotification as it is.
                    String pushMessage = extras.getString("message");
                    if (PushNotificationUtil.instance == null) {
                        // PushNotificationUtil is created lazily as a process-wide singleton before
                        // handling.
                        PushNotificationUtil.instance = new PushNotificationUtil(2);
                    }
                    PushNotificationUtil.showPushNotification(this, pushMessage);
                    return;
                }
                // The app-log dialog shows the stored log count and then resets two long
                // preferences to 0, but only when it has overlay permission to show.
                if (isAction(extras, "action_app_log")) {
                    if (!AppUtils2.hasOverlayPermission(this)) {
                        Log.d("PhoneSafeService", "log dialog: no overlay permission");
                        return;
                    }
                    View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.layout_app_log, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    if (Build.VERSION.SDK_INT >= 26) {
                        alertDialog.getWindow().setType(2038);
                    } else {
                        alertDialog.getWindow().setType(2003);
                    }
                    alertDialog.setCanceledOnTouchOutside(true);
                    ((Button) view.findViewById(R.id.positive_button)).setOnClickListener(new DialogDismissListener(alertDialog, 1));
                    TextView contentText = (TextView) view.findViewById(R.id.content);
                    if (FeatureFlags.isEnabled(107)) {
                        contentText.setText(String.format(getString(R.string.app_log_dialog_content_over_7), "" + MemoryToastHelper.getLogCount(this)));
                    } else {
                        contentText.setText(String.format(getString(R.string.app_log_dialog_content_over_7), "" + MemoryToastHelper.getLogCount(this)));
                    }
                    alertDialog.show();
                    // The view is set on the window after show() because AlertDialog installs its
                    // own layout while showing; setting it afterwards replaces that layout.
                    alertDialog.getWindow().setContentView(view);
                    PhoneSafePrefs.getInstance(this).putLongPref(0L, "danger_app_detect_count");
                    PhoneSafePrefs.getInstance(this).putLongPref(0L, "cleaned_space");
                    return;
                }
                // With no monitor, one is created and started. A stopped monitor is restarted. A
                // running monitor is left alone.
                if (isAction(extras, "action_app_lock")) {
                    AppLockMonitor monitor = this.appLockMonitor;
                    if (monitor == null) {
                        (this.appLockMonitor = new AppLockMonitor(this)).start();
                        return;
                    }
                    if (!monitor.started) {
                        monitor.start();
                        return;
                    }
                } else if (isAction(extras, "action_web_notification")) {
                    // The finishView receiver is registered before the JSON is parsed. A parse
                    // error unregisters it and returns.
                    String notificationJson = extras.getString("message");
                    ServiceDialogHolder holder = new ServiceDialogHolder();
                    DispatchingReceiver finishReceiver = new DispatchingReceiver(holder, 17);
                    Log.d("WebNotificationDialog", "WebNotificationDialogView");
                    holder.service = this;
                    Dialog dialog = new Dialog(this, R.style.Theme_dialog_lock);
                    holder.dialog = dialog;
                    View view = View.inflate(this, R.layout.push_notify_dialog, null);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("finishView");
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 33) {
                        ReceiverCompat.registerReceiver(this, finishReceiver, filter);
                    } else {
                        registerReceiver(finishReceiver, filter);
                    }
                    if (notificationJson != null) {
                        int type;
                        String title;
                        String content;
                        String destination;
                        String version;
                        String oemId;
                        String date;
                        try {
                            // All seven keys are required: getInt and getString throw
                            // JSONException when a key is missing, and that ends the branch.
                            JSONObject object = new JSONObject(notificationJson);
                            type = object.getInt("type");
                            title = object.getString("title");
                            content = object.getString("content");
                            destination = object.getString("destination");
                            version = object.getString("version");
                            oemId = object.getString("oemid");
                            date = object.getString("date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            unregisterReceiver(finishReceiver);
                            return;
                        }
                        // Only show notifications targeted at this version and OEM ("*" matches any)
                        if (content != null && date != null && destination != null && oemId != null && title != null
                                && version != null && (version.equals("*") || version.equals(AppInfo.getVersion()))
                                && (oemId.equals("*") || oemId.equals(AppInfo.getOemId()))) {
                            // showPushNotice runs before the overlay check, so the notice goes out
                            // even when the dialog cannot be drawn; in that case the finishView
                            // receiver is unregistered.
                            DialogUtil.showPushNotice(this, type, title, content, destination);
                            if (!AppUtils2.hasOverlayPermission(this)) {
                                Log.d("WebNotificationDialog", "no overlay permission");
                                unregisterReceiver(finishReceiver);
                            } else {
                                dialog.setContentView(view);
                                Log.d("WebNotificationDialog", "show dialog");
                                ((TextView) view.findViewById(R.id.push_notify_dialog_title)).setText(title);
                                ((TextView) view.findViewById(R.id.push_notify_dialog_content)).setText(content);
                                Button negativeButton = (Button) view.findViewById(R.id.push_notify_dialog_negative_button);
                                negativeButton.setText(R.string.cancer);
                                // Cancel gets ClickDispatcher3. The positive button carries the
                                // notice type and destination into ClickHandler4.
                                negativeButton.setOnClickListener(new ClickDispatcher3(holder, 9));
                                Button positiveButton = (Button) view.findViewById(R.id.push_notify_dialog_positive_button);
                                positiveButton.setText(R.string.enter);
                                positiveButton.setOnClickListener(new ClickHandler4(holder, type, 3, destination));
                                if (sdkInt >= 26) {
                                    dialog.getWindow().setType(2038);
                                } else {
                                    dialog.getWindow().setType(2003);
                                    dialog.getWindow().setFlags(2048, 2048);
                                }
                                // -2 is WRAP_CONTENT, and unlike the lock screen this dialog can
                                // be dismissed by back or an outside tap.
                                dialog.getWindow().setLayout(-2, -2);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setCancelable(true);
                                dialog.show();
                            }
                        }
                    }
                } else {
                    if (isAction(extras, "action_install_app")) {
                        String installMessage = extras.getString("message");
                        Toast.makeText(getBaseContext(), installMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (isAction(extras, "action_schduling_scan")) {
                        String scanMessage = extras.getString("message");
                        // getInt gives 0 when "status" is absent, and that status goes to
                        // ScanClickListener.
                        int status = extras.getInt("status");
                        ServiceDialogHolder holder = new ServiceDialogHolder();
                        // Same dialog as the web notification, but it shows only the message, uses
                        // dispatch code 0 for its finishView receiver, and checks overlay
                        // permission before building the view.
                        DispatchingReceiver finishReceiver = new DispatchingReceiver(holder, 0);
                        Log.d("WebNotificationDialog", "WebNotificationDialogView");
                        holder.service = this;
                        Dialog dialog = new Dialog(this, R.style.Theme_dialog_lock);
                        holder.dialog = dialog;
                        View view = View.inflate(this, R.layout.push_notify_dialog, null);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("finishView");
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 33) {
                            ReceiverRegistrar.registerSafeServiceReceiver(this, finishReceiver, filter);
                        } else {
                            registerReceiver(finishReceiver, filter);
                        }
                        if (!AppUtils2.hasOverlayPermission(this)) {
                            Log.d("WebNotificationDialog", "no overlay permission");
                            return;
                        }
                        dialog.setContentView(view);
                        Log.d("WebNotificationDialog", "show dialog");
                        ((TextView) view.findViewById(R.id.push_notify_dialog_content)).setText(scanMessage);
                        Button negativeButton = (Button) view.findViewById(R.id.push_notify_dialog_negative_button);
                        negativeButton.setText(R.string.cancer);
                        negativeButton.setOnClickListener(new ClickDispatcher2(holder, 3));
                        // The negative button gets a listener but is hidden, so the dialog offers
                        // only the positive button, plus back and outside taps.
                        negativeButton.setVisibility(View.GONE);
                        Button positiveButton = (Button) view.findViewById(R.id.push_notify_dialog_positive_button);
                        positiveButton.setText(R.string.enter);
                        positiveButton.setOnClickListener(new ScanClickListener(status, 0, holder));
                        if (sdkInt >= 26) {
                            dialog.getWindow().setType(2038);
                        } else {
                            dialog.getWindow().setType(2003);
                            dialog.getWindow().setFlags(2048, 2048);
                        }
                        dialog.getWindow().setLayout(-2, -2);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder instance.
        return new LocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("PhoneSafeService", "onCreate");
        // Reset on every creation, so a restarted service takes the restart path in onDestroy
        // unless the flag is set again.
        this.authVerified = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.velberia.kmsplus.set_alarm");
        filter.addAction("jp.velberia.kmsplus.serial_reset");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            CompatHelper.registerPhoneSafeReceiver(this, this.commandReceiver, filter);
        } else {
            registerReceiver(this.commandReceiver, filter);
        }
        if (!(FeatureFlags.needsSerialAuth() || FeatureFlags.needsCarrierAuth() || FeatureFlags.needsPartnerAuth() || FeatureFlags.isEnabled(310)) || FeatureFlags.isEnabled(215)) {
            Log.d("PhoneSafeService", "onCreate: 5. auth verify success");
            startProtection();
            return;
        }
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
        String authCode = prefs.getAuthCode();
        Log.d("PhoneSafeService", "onCreate: code is " + authCode + ", checkNeedOnlineAuth is " + prefs.isOnlineAuthExpired() + ", checkOnlineAuthState is " + prefs.isAuthCodeState());
        // Online authentication required before starting protection
        if (!prefs.isNosnPremium() && !TextUtils.isEmpty(authCode) && (prefs.isOnlineAuthExpired() || !prefs.isAuthCodeState())) {
            new TaskThread(this, new TaskHandler(this, 10)).start();
            return;
        }
        // An expired serial stops the service. stopForeground(true) also removes the notification
        // on API 26 and later.
        if (prefs.getBooleanPref("serial_expire", false)) {
            stopSelf();
            if (sdkInt >= 26) {
                stopForeground(true);
            }
            return;
        }
        Log.d("PhoneSafeService", "onCreate: 4. auth verify success");
        startProtection();
    }

    @Override
    public final void onDestroy() {
        Log.d("PhoneSafeService", "onDestroy");
        unregisterReceiver(this.commandReceiver);
        // These receivers are registered only inside startProtection. smsReceiver is registered
        // only when flag 120 is off and pollReceiver only while polling is enabled, and those
        // conditions are mirrored here.
        if (this.receiversRegistered) {
            if (!FeatureFlags.isEnabled(120)) {
                unregisterReceiver(this.smsReceiver);
            }
            unregisterReceiver(this.screenReceiver);
            unregisterReceiver(this.packageAddedReceiver);
            if (FeatureFlags.isPollingEnabled()) {
                unregisterReceiver(this.pollReceiver);
            }
            if (this.privacySmsReceiver != null) {
                unregisterReceiver(this.privacySmsReceiver);
            }
        }
        // Observers are unregistered whether or not receiversRegistered was set, because each one
        // was added to the list only after it registered.
        for (ContentObserver observer : this.contentObservers) {
            getContentResolver().unregisterContentObserver(observer);
        }
        if (this.callCallback != null) {
            ((TelephonyManager) getSystemService("phone")).listen(this.callCallback, 0);
        }
        if (this.callInterruptHandler != null) {
            getBaseContext().unbindService(this.callInterruptHandler.connection);
        }
        AppLockMonitor appLockMonitor = this.appLockMonitor;
        if (appLockMonitor != null) {
            // The monitor's own screen receiver is unregistered through the monitor's service, and
            // the static screenOffFlag is set to true for the whole process.
            ScreenPollReceiver receiver = appLockMonitor.screenReceiver;
            if (receiver != null) {
                appLockMonitor.service.unregisterReceiver(receiver);
            }
            appLockMonitor.worker = null;
            appLockMonitor.started = false;
            AppLockMonitor.screenOffFlag = true;
        }
        PhoneSafeBinder phoneSafeBinder = this.phoneSafeBinder;
        if (phoneSafeBinder != null) {
            // The thread reference is dropped without being interrupted, and started is cleared,
            // so a new binder thread must be supplied before the next start.
            phoneSafeBinder.thread = null;
            phoneSafeBinder.started = false;
        }
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
        // authVerified is false unless the serial-reset broadcast (DispatchingReceiver) sets it. On a
        // normal destroy the service restarts at once if the app is in the foreground; otherwise
        // needRestartService is set and this method returns before the serial check below.
        if (!this.authVerified) {
            // Not stopped by authentication: restart the service
            if (AppContext.getInstance().isForeground) {
                AppContext.getInstance().restartService(AppContext.getInstance());
                return;
            }
            AppContext.getInstance().needRestartService = true;
            return;
        }
        // The stored auth code is cleared first; saveAuthState then receives whatever getAuthCode
        // returns after that, with state false and 0.
        if (prefs.getBooleanPref("serial_expire", false)) {
            Log.d("PhoneSafeService", "onDestroy: 2. auth verify failed");
            prefs.putStringPref("auth_code", "");
            OnlineAuthHelper.saveAuthState(getBaseContext(), prefs.getAuthCode(), false, 0);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PhoneSafeService", "onStartCommand");
        if (!(FeatureFlags.needsSerialAuth() || FeatureFlags.needsCarrierAuth() || FeatureFlags.needsPartnerAuth() || FeatureFlags.isEnabled(310)) || FeatureFlags.isEnabled(215)) {
            Log.d("PhoneSafeService", "onStartCommand: 5. auth verify success");
            handleCommand(intent);
        } else {
            PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(getBaseContext());
            String authCode = prefs.getAuthCode();
            Log.d("PhoneSafeService", "onStartCommand: code is " + authCode + ", checkNeedOnlineAuth is " + prefs.isOnlineAuthExpired() + ", checkOnlineAuthState is " + prefs.isAuthCodeState());
            if (!prefs.isNosnPremium() && !TextUtils.isEmpty(authCode) && (prefs.isOnlineAuthExpired() || !prefs.isAuthCodeState())) {
                new TaskThread(this, new ServiceMessageHandler(this, intent)).start();
            } else {
                Log.d("PhoneSafeService", "onStartCommand: 4. auth verify success");
                handleCommand(intent);
            }
        }
        // 1 is START_STICKY: the system recreates the service after a kill and may call this with
        // a null intent, which handleCommand ignores.
        return 1;
    }
}
