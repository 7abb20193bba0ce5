/*
 * Broadcast receiver with two roles chosen by kind. Kind 0 clears AppLockMonitor.lastPackage when
 * the screen turns off. Any other kind handles "poll_action": if the stored gcm_push_available
 * preference is true (the default when unset), it cancels the poll alarm and stops; otherwise it
 * runs a PollTask on the application thread pool.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarivik.duba.ibattery.dependence.AppContext;

public final class ScreenPollReceiver extends BroadcastReceiver {
    public final int kind;

    @Override
    public final void onReceive(Context context, Intent intent) {
        int n = this.kind;
        if (n != 0) {
            if ("poll_action".equals(intent.getAction())) {
                if (context.getSharedPreferences("pre_gcm_push", Context.MODE_PRIVATE).getBoolean("gcm_push_available", true)) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                    // For cancel to find the alarm, this PendingIntent must match the one it was
                    // set with, meaning request code 11 and an equal intent; otherwise nothing is
                    // cancelled.
                    Intent intent2 = new Intent();
                    intent2.setAction("poll_action");
                    // 0x4000000 is PendingIntent.FLAG_IMMUTABLE
                    alarmManager.cancel(PendingIntent.getBroadcast(context, 11, intent2, 0x4000000));
                    return;
                }
                ContextHolder manager = new ContextHolder(5);
                manager.context = context;
                TaskHandler taskHandler = new TaskHandler(manager, 12);
                AppContext.getInstance().threadPool.execute(new PollTask(0, manager, taskHandler));
                return;
            }
            return;
        }
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            AppLockMonitor.lastPackage = "";
        }
    }

    public ScreenPollReceiver(int n) {
        this.kind = n;
    }
}
