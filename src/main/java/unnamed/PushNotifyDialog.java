package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeSetActivity;

/**
 * Dialog for a push message, shown by PushNotifyDialogActivity. The open button follows the
 * message's action: type 1 names a screen of the app ("dest:set" settings, "dest:update" settings
 * with an update check, "dest:main" home), type 2 is a web address; other types only close. Both
 * buttons close the dialog and its activity.
 */
public final class PushNotifyDialog {
    public final int type;
    public final String action;
    public final String title;
    public final String content;
    public final String openText;
    public final String closeText;

    public PushNotifyDialog(int type, String action, String title, String content, String openText, String closeText) {
        this.type = type;
        this.action = action;
        this.title = title;
        this.content = content;
        this.openText = openText;
        this.closeText = closeText;
    }

    public final void show(final Activity activity) {
        View view = View.inflate(activity, R.layout.push_notify_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        ((TextView) view.findViewById(R.id.push_notify_dialog_title)).setText(this.title);
        ((TextView) view.findViewById(R.id.push_notify_dialog_content)).setText(this.content);
        Button closeButton = (Button) view.findViewById(R.id.push_notify_dialog_negative_button);
        closeButton.setText(this.closeText);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        Button openButton = (Button) view.findViewById(R.id.push_notify_dialog_positive_button);
        openButton.setText(this.openText);
        openButton.setOnClickListener(v -> {
            Intent intent = buildIntent(activity);
            if (intent != null) {
                activity.startActivity(intent);
            }
            dialog.dismiss();
        });
        // Closing the dialog in any way ends the transparent host activity.
        dialog.setOnDismissListener(d -> activity.finish());
        dialog.show();
    }

    private Intent buildIntent(Activity activity) {
        if (this.action == null) {
            return null;
        }
        Intent intent;
        if (this.type == 1) {
            if (this.action.equals("dest:set")) {
                intent = new Intent(activity, PhoneSafeSetActivity.class);
            } else if (this.action.equals("dest:update")) {
                intent = new Intent(activity, PhoneSafeSetActivity.class);
                intent.putExtra("update", true);
            } else if (this.action.equals("dest:main")) {
                intent = new Intent(activity, NewMainActivity.class);
            } else {
                return null;
            }
        } else if (this.type == 2) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.action));
        } else {
            return null;
        }
        // The same flags as for the service's push dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
