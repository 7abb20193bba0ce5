/*
 * Shows one server notification passed in the launching intent under str_data: its date, its
 * detail text and, when it has a link, a clickable link view. Without that extra, the layout stays
 * exactly as inflated.
 */
package jp.velberia.kmsplus.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.VpnDialogCancelListener;
import unnamed.ServerNotification;

public class NotificationDetailActivity extends BaseActivity {
   public static final String STR_DATA = "str_data";

   /**
    * cdata.link must parse as a URI that some app can view.
    */
   public static void openLink(NotificationDetailActivity notificationDetailActivity, ServerNotification cdata, View view) {
      Intent openBrowser = new Intent("android.intent.action.VIEW", Uri.parse(cdata.link));
      notificationDetailActivity.startActivity(openBrowser);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setCustomHeaderTitle(R.string.menu_item_notification_detail);
      this.setCustomContentView(R.layout.activity_notification_detail);
      super.onCreate(savedInstanceState);
      ServerNotification cdata = this.getIntent().getParcelableExtra(STR_DATA);
      if (cdata != null) {
         // timestamp is stored in seconds
         ((TextView)this.findViewById(R.id.timestamp)).setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(cdata.timestamp * 1000L)));
         ((TextView)this.findViewById(R.id.detail)).setText(cdata.detail);
         // An empty or null link hides the link view entirely rather than leaving it visible but
         // unclickable.
         if (TextUtils.isEmpty(cdata.link)) {
            this.findViewById(R.id.link).setVisibility(View.GONE);
         } else {
            this.findViewById(R.id.link).setOnClickListener(new VpnDialogCancelListener(4, this, cdata));
         }
      }

   }
}
