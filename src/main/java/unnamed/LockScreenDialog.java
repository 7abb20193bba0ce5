package unnamed;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.PhoneSafeService;

/**
 * The remote lock screen PhoneSafeService draws over other apps for the "action_lock_screen"
 * command: a full-screen dialog with the unlock password field, the message from the server and
 * the "find password" link. The service fills and shows it. While it shows, a remote unlock (the
 * "finishView" broadcast of the SMS command Cancellation or the push #Unlock) closes it through
 * DispatchingReceiver kind 5.
 */
public final class LockScreenDialog {
    public final PhoneSafeService service;
    public final Dialog dialog;
    public final View contentView;
    public String message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LockScreenDialog(PhoneSafeService service) {
        this.service = service;
        this.dialog = new Dialog(service, R.style.Theme_dialog_lock);
        this.contentView = LayoutInflater.from(service).inflate(R.layout.layout_burglar_lock_screen, null);
        this.message = "";
        DispatchingReceiver finishReceiver = new DispatchingReceiver(this, 5);
        this.dialog.setOnShowListener(shown -> {
            IntentFilter filter = new IntentFilter("finishView");
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(service, finishReceiver, filter);
            } else {
                service.registerReceiver(finishReceiver, filter);
            }
        });
        this.dialog.setOnDismissListener(dismissed -> service.unregisterReceiver(finishReceiver));
    }

    /**
     * Shows msg under the password field for three seconds.
     */
    public final void showError(String msg) {
        final TextView tip = (TextView) this.contentView.findViewById(R.id.burglar_lock_screen_tip);
        if (TextUtils.isEmpty(msg)) {
            tip.setText("");
            tip.setVisibility(View.INVISIBLE);
            return;
        }
        this.handler.removeCallbacksAndMessages(null);
        tip.setText(msg);
        tip.setVisibility(View.VISIBLE);
        this.handler.postDelayed(() -> tip.setVisibility(View.INVISIBLE), 3000L);
    }
}
