/*
 * Starts a scheduled scan when the jp.velberia.kmsplus.schedule_scan broadcast arrives, and
 * reports scan status. onReceive shows a scanning notification, then submits to the app thread
 * pool either a BackgroundTask wrapping an AntiVirusScanner or a BootstrapTask, depending on
 * network availability. In showScheduleScanNotification a status of 0 means safe, and any other
 * value is appended to the danger text. Feature flags decide whether the report goes to
 * PhoneSafeService or a notification, and which activity the notification opens.
 */
package jp.velberia.kmsplus.anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.Objects;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;

import unnamed.AntiVirusScanner;
import unnamed.BackgroundTask;
import unnamed.BootstrapTask;
import unnamed.DeviceUtils;
import unnamed.FeatureFlags;
import unnamed.NotificationHelper;
import unnamed.ResultCode;

public class ScheduleScanReceiver extends BroadcastReceiver {

    public static final int STATUS_SAFE = 0;

    public static void showScheduleScanNotification(Context context, int status) {
        String msg;
        // With flag 110 on, a safe result produces no report at all.
        if(status == STATUS_SAFE && FeatureFlags.isEnabled(110))
        {
         return;
        }
        if(status == STATUS_SAFE) {
            msg = context.getString(R.string.schedule_scan_safe);
        } else {
            // Example: status 3 gives the danger text followed by " 3".
            msg = context.getString(R.string.schedule_scan_danger) + " " + status;
        }
        if(FeatureFlags.isEnabled(110))
        {
            // With flag 110 on, the message and status go to PhoneSafeService as extras instead of
            // a notification.
            Intent intent = new Intent(context, PhoneSafeService.class);
            intent.putExtra("action", "action_schduling_scan");
            intent.putExtra("message", msg);
            intent.putExtra("status", status);
            context.startService(intent);
            return ;
        }
        // Flag 120 makes MonsterAntiVirusActivity the notification target; otherwise
        // AntiScanMainActivity opens.
        Intent it = new Intent(context,FeatureFlags.isEnabled(120)? MonsterAntiVirusActivity.class: AntiScanMainActivity.class);
        NotificationHelper.showNotification(
                context,
                context.getString(R.string.schedule_scan),
                msg,
                it,
                16, 10);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Objects.equals tolerates a null action, and any other action is ignored.
        if (Objects.equals(intent.getAction(), "jp.velberia.kmsplus.schedule_scan")) {
            Log.d("ScheduleScanReceiver", "start schedule scan");
            String msg = context.getString(R.string.phone_clear_scanning);
            Intent it = new Intent(context,FeatureFlags.isEnabled(120)? MonsterAntiVirusActivity.class: AntiScanMainActivity.class);
            NotificationHelper.showNotification(
                    context,
                    context.getString(R.string.schedule_scan),
                    msg,
                    it,
                    16, 10);
            // The scanner runs only when a network is available; otherwise a BootstrapTask is
            // queued with the application context.
            if (DeviceUtils.isNetworkAvailable(context)) {
                AntiVirusScanner worker = new AntiVirusScanner(context, null);
                worker.scheduler = new ResultCode(10);
                AppContext.getInstance().threadPool.execute(
                        new BackgroundTask(worker, 14));
            } else {
                Context app = context.getApplicationContext();
                AppContext.getInstance().threadPool.execute(
                        new BootstrapTask(app, 4));
            }
        }
    }
}
