package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import jp.velberia.kmsplus.auth.SerialInputActivity;
import jp.velberia.kmsplus.push.NotificationDetailActivity;

/**
 * Click listener shared by several screens; kind selects the screen and the types of first and
 * second. Kind 4: the link of a server notice (NotificationDetailActivity, ServerNotification).
 * Kind 6: the serial input button (SerialInputActivity, the code field). Kind 8: the main
 * message of the home screen (the remote config values, the activity) opens the address that the
 * config gives under "main_message_url", when there is one.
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
            case 8: {
                FirebaseRemoteConfigValue link = ((Map<String, FirebaseRemoteConfigValue>) this.first).get("main_message_url");
                if (link != null && !TextUtils.isEmpty(link.asString())) {
                    ((Activity) this.second).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.asString())));
                }
                return;
            }
            default:
                return;
        }
    }
}
