package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.List;
import java.util.Timer;

/**
 * Call-state callback in two roles. Built without a manager (PhoneSafeService), it hands every
 * change to its CallStateListeners in list order until one of them handles the call. Built for
 * CallManager, it runs the call timer of the call-listener screen: while a call is off hook a small
 * overlay counts down to the end-call time, the phone vibrates at the notification time and the
 * call is ended at the end-call time (VibrationCountdownTask does the ticking).
 */
public final class CallCallback extends PhoneStateListener {
    public final CallManager manager;
    public List handlers;

    public CallCallback() {
        this.manager = null;
    }

    public CallCallback(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (this.manager == null) {
            List list = this.handlers;
            if (list == null) {
                return;
            }
            for (Object handler : list) {
                // The first listener that handles the call stops the chain.
                if (((CallStateListener) handler).onCallStateChanged(state, phoneNumber)) {
                    return;
                }
            }
            return;
        }
        switch (state) {
            case 0:
                stopTimer();
                return;
            case 2:
                startTimer();
                return;
            default:
                return;
        }
    }

    /**
     * Starts once per call. Nothing runs when neither the vibration nor the end-call option is on.
     */
    private void startTimer() {
        CallManager manager = this.manager;
        if (manager.timer != null) {
            return;
        }
        Context context = AppContext.getInstance();
        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(context);
        boolean vibrate = prefs.isCallNotificationEnabled();
        boolean endCall = prefs.isEndCallEnabled();
        if (!vibrate && !endCall) {
            return;
        }
        int endCallTime = prefs.getEndCallTime();
        manager.retryCount = 0;
        manager.overlayView = LayoutInflater.from(context).inflate(R.layout.layout_call_timer, null);
        TextView label = (TextView) manager.overlayView.findViewById(R.id.call_timer_text);
        label.setText(CallManager.formatCallTime(context, endCallTime));
        // The countdown is shown only with the overlay permission; the timer runs either way.
        if (AppUtils2.hasOverlayPermission(context)) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 2038 is TYPE_APPLICATION_OVERLAY (API 26+), 2003 TYPE_SYSTEM_ALERT before that.
            params.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
            // Not focusable and not touchable, so the call screen stays usable under it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.format = -3;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            try {
                manager.windowManager.addView(manager.overlayView, params);
            } catch (RuntimeException e) {
                Log.d("CallManager", "overlay not shown: " + e.getMessage());
            }
        }
        manager.timer = new Timer();
        manager.timer.schedule(new VibrationCountdownTask(manager, new Handler(Looper.getMainLooper()), label,
                endCallTime, prefs.getNotificationTime(), vibrate, endCall), 1000L, 1000L);
    }

    private void stopTimer() {
        CallManager manager = this.manager;
        if (manager.timer != null) {
            manager.timer.cancel();
            manager.timer = null;
        }
        // The view itself is kept: a countdown tick already posted may still read its context.
        if (manager.overlayView != null && manager.overlayView.getParent() != null) {
            manager.windowManager.removeView(manager.overlayView);
        }
        manager.retryCount = 0;
    }
}
