/*
 * Turns a JSON push payload into a local notification, filtering by build version, OEM id and a
 * stored date, then optionally plays the default notification sound and opens a dialog. Callers
 * reach handlePush through a shared instance created on first use; it parses the payload, filters
 * it, records the date in SettingsStore and calls NotifyHelper.show.
 * ShowNotifyDialogWhenNotifyClicked rebuilds a ClickAction from its launching intent's extras and
 * shows it. ClickAction.handleAction maps the chosen data to an activity and then finishes the
 * hosting activity.
 */
package jp.velberia.kmsplus.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import notification.NotifyAction;
import notification.NotifyHelper;

import java.io.IOException;

import jp.velberia.kmsplus.AppUtils;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeSetActivity;

import settings.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PushParser {
    
    public static class ClickAction extends NotifyAction {

        public ClickAction(int type, String action, String title, String content, String pButton, String nButton) {
            super(type, action, title, content, pButton, nButton);
        }

        /**
         * Type 1 matches fixed "dest:" strings to in-app screens, and data must be non-null there;
         * an unmatched string leaves intent null, so nothing starts and nothing finishes. Type 2
         * treats data as a URI. Any other type does nothing.
         */
        @Override
        public void handleAction(String data) {
            Intent intent = null;
            switch (type) {
                case 1:
                    if (data.equals("dest:set")) {
                        intent = new Intent(context, PhoneSafeSetActivity.class);
                    } else if (data.equals("dest:update")) {
                        intent = new Intent(context, PhoneSafeSetActivity.class);
                        intent.putExtra("update", true);
                    } else if (data.equals("dest:main")) {
                        intent = new Intent(context, NewMainActivity.class);
                    }
                    break;
                case 2:
                    Uri uri = Uri.parse(data);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves the system to resolve the target by
                    // action, category and URI alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    break;
            }
            if (intent != null) {
                // NEW_TASK lets the start work from a non-Activity context; CLEAR_TOP removes
                // activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e("ClickAction", "Failed to start activity for notification.", e);
                } finally {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }

    public static class ShowNotifyDialogWhenNotifyClicked extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Tablets keep the default orientation; phones are locked to portrait.
            setRequestedOrientation(AppUtils.isTablet() ?
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Requested before any content is shown, as the window feature must be set before
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Intent intent = getIntent();
            final int type = intent.getIntExtra("type", 0);
            final String action = intent.getStringExtra("action");
            final String title = intent.getStringExtra("title");
            final String content = intent.getStringExtra("content");
            final String pButton = intent.getStringExtra("positive_button");
            final String nButton = intent.getStringExtra("native_button");
            // action is not checked and may pass through as null; a missing type defaults to 0,
            // which matches no case in handleAction.
            if (title != null && content != null && pButton != null && nButton != null) {
                new ClickAction(type, action, title, content, pButton, nButton).show(this);
            } else {
                Log.e("ShowNotifyDialogWhenNotifyClicked", "Absence of extras.");
            }
        }
    }

    public static PushParser instance;

    /**
     * Later calls return the object built by the first call.
     */
    public static PushParser getInstance() {
        if (instance == null) {
            instance = new PushParser();
        }
        return instance;
    }

    /**
     * Each filter returns silently, so a dropped push leaves no trace beyond a printed stack trace
     * on a parse error.
     */
    public void handlePush(Context context, String jsonAttr) {
        if (jsonAttr == null) {
            return;
        }

        String title;
        String content;
        String destination;
        String version;
        String oemId;
        String date;
        int type;

        try {
            // A missing key or a value of the wrong type throws JSONException, and the whole push
            // is dropped.
            JSONObject jsonObject = new JSONObject(jsonAttr);
            type = jsonObject.getInt("type");
            title = jsonObject.getString("title");
            content = jsonObject.getString("content");
            destination = jsonObject.getString("destination");
            version = jsonObject.getString("version");
            oemId = jsonObject.getString("oemid");
            date = jsonObject.getString("date");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        if (null == content || null == date || null == destination ||
            null == oemId || null == title || null == version) {
            return;
        }

        // "*" acts as a wildcard; any other value must equal this build's version exactly.
        if (version.equals("*") || version.equals(AppUtils.BuildInfo.version())) {
            // accept
        } else {
            return;
        }

        if (oemId.equals("*") || oemId.equals(AppUtils.BuildInfo.oemId())) {
            // accept
        } else {
            return;
        }

        // Duplicate guard: if two pushes both carry date "d1", only the first is shown. The date
        // is saved before showing, so a failure in show does not allow a retry.
        if (SettingsStore.get(context).lastDate().equals(date)) {
            return;
        }
        SettingsStore.get(context).setLastDate(date);

        NotifyHelper.show(context, type, title, content, destination);

        // The setting gates both the sound and the dialog.
        if (SettingsStore.get(context).isSoundEnabled()) {
            Uri defaultNotifUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(context, defaultNotifUri);
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                // Prepared synchronously before start; the completion listener frees the player
                // after playback, and the catch frees it at once on failure.
                player.prepare();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException
                    | IOException e) {
                e.printStackTrace();
                player.release();
            }
            // Outside the try, so the dialog opens even when playback failed.
            PushNotifyDialogActivity.startPushNotifyDialog(context, type, title, destination, content);
        }
    }
}
