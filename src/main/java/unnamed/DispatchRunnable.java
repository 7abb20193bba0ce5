/*
 * A Runnable whose work depends on kind: 0 updates a countdown TextView, 4 passes an auth result
 * to SerialInputActivity, and any other kind passes a verify result to StartDescriptionActivity.
 * owner and payload are cast to the types each kind expects, so a mismatched pair throws
 * ClassCastException only when run is called.
 */
package unnamed;

import android.widget.TextView;

import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object payload;

    /**
     * This constructor always sets kind 0, the countdown case.
     */
    public DispatchRunnable(final VibrationCountdownTask owner, final TextView view, final int index) {
        this.kind = 0;
        this.owner = owner;
        this.payload = view;
        this.position = index;
    }

    public DispatchRunnable(Object owner, int position, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                final VibrationCountdownTask owner = (VibrationCountdownTask)this.owner;
                final TextView view = (TextView)this.payload;
                final CallManager outer = owner.host;
                // Shows position minus retryCount; for example, position 30 with retryCount 12
                // formats 18.
                view.setText(CallManager.formatCallTime(outer.overlayView.getContext(), this.position - outer.retryCount));
                return;
            case 4:
                SerialInputActivity.dispatchAuthResult((SerialInputActivity)this.owner, this.position, (String)this.payload);
                return;
            // Covers every kind other than 0 and 4.
            default:
                StartDescriptionActivity.onVerifyResult((StartDescriptionActivity)this.owner, this.position, (String)this.payload);
        }
    }
}
