/*
 * Starts a dialog-hosting activity from any context and rebuilds the dialog from the intent
 * extras. startPushNotifyDialog packs type, title, content and action under string keys. onCreate
 * reads them back by the same keys and shows a PushNotifyDialog with localized open and close
 * button labels.
 */
package jp.velberia.kmsplus.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import unnamed.PushNotifyDialog;

public class PushNotifyDialogActivity extends Activity {
   public static final String INTENT_EXTRA_ACTION = "action";
   public static final String INTENT_EXTRA_CONTENT = "content";
   public static final String INTENT_EXTRA_TITLE = "title";
   public static final String INTENT_EXTRA_TYPE = "type";

   public static void startPushNotifyDialog(Context context, int type, String title, String action, String content) {
      Intent intent = new Intent();
      // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setClass(context, PushNotifyDialogActivity.class);
      // These literal keys must stay equal to the INTENT_EXTRA_ constants declared for them, or
      // onCreate reads nothing.
      intent.putExtra("title", title);
      intent.putExtra("content", content);
      intent.putExtra("action", action);
      intent.putExtra("type", type);
      context.startActivity(intent);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      if (intent == null) {
         this.finish();
      }

      // A missing type extra reads as 0; missing string extras read as null.
      int type = intent.getIntExtra("type", 0);
      String action = intent.getStringExtra("action");
      String title = intent.getStringExtra("title");
      String content = intent.getStringExtra("content");
      PushNotifyDialog dialog = new PushNotifyDialog(type, action, title, content, this.getString(R.string.dialog_open_button), this.getString(R.string.dialog_close_button));
      dialog.show(this);
   }
}
