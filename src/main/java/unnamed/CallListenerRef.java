package unnamed;

import jp.velberia.kmsplus.call.CallListenerActivity;

/**
 * Receives the time picked in the call-listener screen's timer dialog: kind 0 sets the vibration
 * (notification) time, any other kind the end-call time.
 */
public final class CallListenerRef implements TimerCallback {
    public final CallListenerActivity activity;
    public final int kind;

    public CallListenerRef(CallListenerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTimeSet(int totalSeconds) {
        switch (this.kind) {
            case 0:
                CallListenerActivity.onNotificationTimePicked(this.activity, totalSeconds);
                return;
            default:
                CallListenerActivity.onEndCallTimePicked(this.activity, totalSeconds);
                return;
        }
    }
}
