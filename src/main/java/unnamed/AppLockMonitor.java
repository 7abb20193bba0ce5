/*
 * Watches for apps the user has locked. The constructor loads the locked list, finds the launcher
 * package, listens for screen-off broadcasts and observes a lock content provider. start runs a
 * background worker once, and getSystemInfo reports the package currently in front.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import jp.velberia.kmsplus.PhoneSafeService;

public final class AppLockMonitor {

    public Thread worker;
    /**
     * Shared across instances; start clears it before the worker begins.
     */
    public static boolean screenOffFlag = false;

    public boolean started;
    public final String packageName;
    public ArrayList lockedApps;
    public final ScreenPollReceiver screenReceiver;
    public final PhoneSafeService service;
    public static String lastPackage = "";

    public AppLockMonitor(final PhoneSafeService service) {
        started = false;
        worker = new Thread(new BackgroundTask(this, 9));
        this.service = service;
        this.lockedApps = new SecurityQuestionDbHelper(service).getLockedApps();
        ActivityManager activitymanager = (ActivityManager) service.getSystemService("activity");
        packageName = AppUtils2.getLauncherPackage(service);
        screenReceiver = new ScreenPollReceiver(0);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        // From API 33 the receiver is registered through CompatHelper; older releases register it
        // directly on the service.
        if (Build.VERSION.SDK_INT >= 33) {
            CompatHelper.registerServiceReceiver(service, screenReceiver, intentfilter);
        } else {
            service.registerReceiver(screenReceiver, intentfilter);
        }
        // Observes the whole URI subtree, since notifyForDescendants is true.
        service.getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://com.ikingsoftjp.mguard.provider.applock/app_lock"), true, new AppLockObserver(this, new Handler(), 0));
    }

    public final void start() {
        // A Thread can be started only once, so started stops a second call from throwing
        // IllegalThreadStateException.
        if (!started) {
            Log.d("AppLockService", "start");
            screenOffFlag = false;
            worker.start();
            started = true;
        }
    }

    public final String getSystemInfo() {
        String packageName = TopActivityHelper.getTopPackage(service);
        Log.d("AppLockService", "sdk >= 21 " + packageName);
        return packageName;
    }
}
