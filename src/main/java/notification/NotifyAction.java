package notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog of a push notice: title, message and two buttons. The positive button hands the
 * notice's action to handleAction; the negative one and a cancel close the hosting screen.
 */
public abstract class NotifyAction {
    public final int type;
    public final String action;
    public final String title;
    public final String content;
    public final String positiveButton;
    public final String negativeButton;
    public Context context;

    public NotifyAction(int type, String action, String title, String content, String positiveButton, String negativeButton) {
        this.type = type;
        this.action = action;
        this.title = title;
        this.content = content;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public abstract void handleAction(String data);

    public void show(final Activity activity) {
        this.context = activity;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveButton, (dialog, which) -> handleAction(action == null ? "" : action))
                .setNegativeButton(negativeButton, (dialog, which) -> activity.finish())
                .setOnCancelListener(dialog -> activity.finish())
                .show();
    }
}
