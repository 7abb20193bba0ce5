package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Completion of a remote config fetch. Kind 5 shows the configured notice text ("notice") in the
 * text view, when the fetch succeeded and the value is not empty.
 */
public final class CompleteListenerDispatch implements OnCompleteListener<Boolean> {
    public static final String KEY_NOTICE = "notice";

    public final ComponentActivity activity;
    public final int kind;
    public final FirebaseRemoteConfig remoteConfig;
    public final TextView view;

    public CompleteListenerDispatch(ComponentActivity activity, int kind, FirebaseRemoteConfig remoteConfig, TextView view) {
        this.activity = activity;
        this.kind = kind;
        this.remoteConfig = remoteConfig;
        this.view = view;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        switch (kind) {
            case 5: {
                if (!task.isSuccessful()) {
                    return;
                }
                String notice = remoteConfig.getString(KEY_NOTICE);
                if (!TextUtils.isEmpty(notice)) {
                    view.setText(notice);
                }
                break;
            }
            default:
                break;
        }
    }
}
