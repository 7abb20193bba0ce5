/*
 * Timer task that counts ticks on its CallManager. Each run increments the shared retryCount and
 * posts a label update to the handler. On the tick equal to vibrateAt it vibrates for 2000 ms, or
 * on the tick equal to callbackAt it ends the call, each only when its flag is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Vibrator;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.util.TimerTask;

public final class VibrationCountdownTask extends TimerTask {

    public final CallManager host;
    public final Handler handler;
    public final TextView label;
    public final int callbackAt;
    public final int vibrateAt;
    public final boolean vibrateEnabled;
    public final boolean callbackEnabled;

    public VibrationCountdownTask(CallManager host, Handler handler, TextView label,
                                   int callbackAt, int vibrateAt, boolean vibrateEnabled, boolean callbackEnabled) {
        this.host = host;
        this.handler = handler;
        this.label = label;
        this.callbackAt = callbackAt;
        this.vibrateAt = vibrateAt;
        this.vibrateEnabled = vibrateEnabled;
        this.callbackEnabled = callbackEnabled;
    }

    @Override
    public final void run() {
        CallManager owner = host;
        owner.retryCount++;

        DispatchRunnable loadTask = new DispatchRunnable(this, label, callbackAt);
        handler.post(loadTask);

        // The count is read after the increment, so the checks see this tick's value. Because of
        // the else-if, endCall is skipped when both thresholds match the same tick and vibration
        // is enabled.
        int retries = owner.retryCount;
        if (retries == vibrateAt && vibrateEnabled) {
            Object service = AppContext.getInstance().getSystemService("vibrator");
            ((Vibrator) service).vibrate(2000L);
        } else if (retries == callbackAt && callbackEnabled) {
            owner.endCall();
        }
    }
}
