package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

/**
 * Completion of a remote config fetch. Kind 5 stores the filter VPN's redirect address and shows
 * this build's main message in the text view.
 */
public final class CompleteListenerDispatch implements OnCompleteListener<Boolean> {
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
                TextView messageView = view;
                // A failed fetch is dropped without logging and leaves the view unchanged.
                if (task.isSuccessful()) {
                    Log.d(activity.getClass().getSimpleName(), "Config params updated: " + task.getResult());
                    Map<String, FirebaseRemoteConfigValue> all = remoteConfig.getAll();
                    FirebaseRemoteConfigValue value = all.get("android_redirect_url");
                    String text;
                    if (value != null) {
                        PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(activity);
                        String redirectUrl = value.asString();
                        // The redirect URL is stored under "redirect_url" in the "phonesafe" preferences;
                        // apply() writes asynchronously.
                        prefs.context.getSharedPreferences("phonesafe", Context.MODE_PRIVATE).edit().putString("redirect_url", redirectUrl).apply();
                    }

                    // Flags are tested in this order and the first enabled one chooses the message key, so
                    // reordering changes which message wins when several are enabled.
                    if (FeatureFlags.isEnabled(310)) {
                        value = all.get("main_message_nosn");
                    } else if (FeatureFlags.isEnabled(102)) {
                        value = all.get("main_message_oem5kms");
                    } else if (FeatureFlags.isEnabled(103)) {
                        value = all.get("main_message_oem6");
                    } else if (FeatureFlags.isEnabled(107)) {
                        value = all.get("main_message_oem6faith");
                    } else if (FeatureFlags.isEnabled(207)) {
                        value = all.get("main_message_oem9");
                    } else if (FeatureFlags.isEnabled(104)) {
                        value = all.get("main_message_oem12");
                    } else if (FeatureFlags.isEnabled(109)) {
                        value = all.get("main_message_oem51");
                    } else if (FeatureFlags.isEnabled(110)) {
                        value = all.get("main_message_oem52");
                    } else if (FeatureFlags.isEnabled(202)) {
                        value = all.get("main_message_onlytablet");
                    } else if (FeatureFlags.isEnabled(108)) {
                        value = all.get("main_message_tone");
                    } else {
                        // Other builds have no main message; the redirect address is not one.
                        value = null;
                    }

                    // messageView may be null. Empty or missing text leaves both the text and the click
                    // listener untouched.
                    if (value != null && messageView != null) {
                        text = value.asString();
                        if (!TextUtils.isEmpty(text)) {
                            messageView.setText(text);
                            messageView.setOnClickListener(new VpnDialogCancelListener(8, all, activity));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
