package unnamed;

import android.view.View;
import android.widget.EditText;

import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.push.NotificationDetailActivity;

/**
 * Click listener shared by several screens; kind selects the screen and the types of first and
 * second. Kind 4: the link of a server notice (NotificationDetailActivity, ServerNotification).
 * Kind 6: the serial input button (SerialInputActivity, the code field).
 */
public final class VpnDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public VpnDialogCancelListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                NotificationDetailActivity.openLink((NotificationDetailActivity) this.first, (ServerNotification) this.second, view);
                return;
            case 6:
                SerialInputActivity.dispatchOnlineAuthClick((SerialInputActivity) this.first, (EditText) this.second, view);
                return;
            default:
                return;
        }
    }
}
