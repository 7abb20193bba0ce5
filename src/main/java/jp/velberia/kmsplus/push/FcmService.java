/*
 * Receives Firebase Cloud Messaging data messages and routes each one in one of three ways. A
 * message with title, content and url, arriving while AppContext reports isForeground, becomes a
 * notification that opens SplashActivity with the url. When this package's versionCode is at most
 * 4000327 and feature flag 104 is on, the whole payload is forwarded to PhoneSafeService.
 * Otherwise the kms_sms field is read as a command and mapped to a device action such as lock,
 * alarm, erase or position. onNewToken passes each new token to AppsFlyer's uninstall tracking and
 * stores it in the burglar_deviceInfo preferences.
 */
package jp.velberia.kmsplus.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;
import com.ixvatra.security.main.SplashActivity;

import java.util.Map;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ActivityStats;
import unnamed.FeatureFlags;
import unnamed.BooleanHolder;
import unnamed.LongTextStyle;
import unnamed.PushNotificationBuilder;
import unnamed.PhoneClearTask;

public class FcmService extends FirebaseMessagingService {
   /**
    * Holds the JSON form of the current payload once the forwarding or command branch runs; it is
    * cleared at the start of every message.
    */
   public String rawMessage = "";

   @Override
   public final void onMessageReceived(RemoteMessage remoteMessage) {
      Log.d("FcmService", "From: " + remoteMessage.getFrom());
      Log.d("FcmService", "Message Data: " + remoteMessage.getData());
      this.rawMessage = "";
      PackageInfo packageInfo = null;

      try {
         // packageInfo stays null if this lookup fails.
         packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      Map<String, String> receiverData = remoteMessage.getData();
      // A message with no data entries does nothing beyond clearing rawMessage.
      if (!receiverData.isEmpty()) {
         // All three fields must be non-empty and the foreground flag set; if any check fails, the
         // message falls through to the forwarding or command branches.
         if (!TextUtils.isEmpty(receiverData.get("title"))
            && !TextUtils.isEmpty(receiverData.get("content"))
            && !TextUtils.isEmpty(receiverData.get("url"))
            && AppContext.getInstance().isForeground) {
            final String tittle = receiverData.get("title");
            final String content = receiverData.get("content");
            final String url = receiverData.get("url");
            // From API 33, posting needs POST_NOTIFICATIONS. Without the permission, the message
            // is dropped.
            if (Build.VERSION.SDK_INT < 33
               || this.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                  == PackageManager.PERMISSION_GRANTED) {
               // The channel id stays empty below API 26, where notification channels do not
               // exist.
               String NOTIFICATION_CHANNEL_ID = "";
               if (Build.VERSION.SDK_INT >= 26) {
                  String channelName = "プッシュ通知";
                  int importance = 3;
                  // This runs on every qualifying message; creating a channel with an existing id
                  // updates that channel rather than adding a second one.
                  NotificationChannel channel = new NotificationChannel(
                     "KMS_PUSH_CHANNEL", channelName, importance
                  );
                  channel.setLightColor(this.getColor(R.color.background));
                  channel.setImportance(3);
                  ((NotificationManager)this.getSystemService("notification"))
                     .createNotificationChannel(channel);
                  NOTIFICATION_CHANNEL_ID = "KMS_PUSH_CHANNEL";
               }

               Intent iDeleteDevice = new Intent(this, SplashActivity.class);
               iDeleteDevice.putExtra("str_url", url);
               // FLAG_IMMUTABLE is required for a PendingIntent from API 31.
               // The url goes to SplashActivity as "str_url".
               PendingIntent contentIntent = PendingIntent.getActivity(this, 0, iDeleteDevice, PendingIntent.FLAG_IMMUTABLE);
               PushNotificationBuilder notificationBuilder = new PushNotificationBuilder(this, NOTIFICATION_CHANNEL_ID);
               // Feature flag 120 chooses between the two small icons.
               notificationBuilder.notification.icon = FeatureFlags.isEnabled(120)
                  ? R.drawable.small_icon
                  : R.drawable.main_icon_5plus;
               notificationBuilder.title = PushNotificationBuilder.limitLength(tittle);
               notificationBuilder.text = PushNotificationBuilder.limitLength(content);
               notificationBuilder.setFlag(16, true);
               LongTextStyle bigTextStyle = new LongTextStyle();
               // The expanded text uses the same length-limited content as the collapsed text.
               CharSequence charSequence = PushNotificationBuilder.limitLength(content);
               bigTextStyle.text = charSequence;
               notificationBuilder.setStyle(bigTextStyle);
               notificationBuilder.contentIntent = contentIntent;
               notificationBuilder.priority = 0;
               Notification notification = notificationBuilder.build();
               NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
               // The fixed id 100 means each new push replaces the previous notification rather
               // than stacking beside it.
               notificationManager.notify(100, notification);
            }
         } else if (packageInfo.versionCode <= 4000327 && FeatureFlags.isEnabled(104)) {
            // The payload is passed on untouched under action_push_handle; no command is read in
            // this branch.
            this.rawMessage = new JSONObject(receiverData).toString();
            Intent intent = new Intent(this, PhoneSafeService.class);
            intent.putExtra("action", "action_push_handle");
            intent.putExtra("message", this.rawMessage);
            this.startService(intent);
         } else {
            this.rawMessage = new JSONObject(receiverData).toString();
            String sms = "";

            try {
               JSONObject jsonObject = new JSONObject(this.rawMessage);
               // A payload without kms_sms leaves sms empty, which matches no case and ends in the
               // default log.
               sms = jsonObject.getString("kms_sms");
            } catch (Exception e) {
               e.printStackTrace();
            }

            Intent porgress = new Intent();
            Log.d("FcmService", "command: " + sms);
            boolean isMain = Looper.myLooper() == Looper.getMainLooper();
            Log.d("FcmService", "FCM " + isMain);
            int commandIndex;
            // Commands are matched exactly, including the leading #: "#Lock" gives index 3, while
            // "#lock" gives -1.
            switch(sms) {
            case "#Delete_Device":
               commandIndex = 0;
               break;
            case "#Unlock":
               commandIndex = 1;
               break;
            case "#SIM":
               commandIndex = 2;
               break;
            case "#Lock":
               commandIndex = 3;
               break;
            case "#ServerNotification":
               commandIndex = 4;
               break;
            case "#StopAlarm":
               commandIndex = 5;
               break;
            case "#Alarm":
               commandIndex = 6;
               break;
            case "#Erase":
               commandIndex = 7;
               break;
            case "#UpdateNotification":
               commandIndex = 8;
               break;
            case "#Position":
               commandIndex = 9;
               break;
            default:
               commandIndex = -1;
            }

            switch(commandIndex) {
            case 0:
               // #Delete_Device clears the stored coordinates and turns off the opened flag and
               // both SIM-change preferences.
               ActivityStats.setLatitude(this, "");
               ActivityStats.setLongitude(this, "");
               AppUtils.setPrefBoolean(this, "opened", false);
               AppUtils.setPrefBoolean(this, "sim_change_lock_screen", false);
               AppUtils.setPrefBoolean(this, "sim_change_sms_notification", false);
               break;
            case 1:
               // #Unlock only broadcasts a finishView action; whichever receiver is registered for
               // it does the rest.
               porgress = new Intent("finishView");
               this.getBaseContext().sendBroadcast(porgress);
               break;
            case 2:
               // #SIM is recognised but triggers nothing.
               break;
            case 3:
               Log.d("FcmService", "received #Lock");
               Intent intentLock = new Intent(this, PhoneSafeService.class);
               intentLock.putExtra("action", "action_lock_screen");
               String message = "";

               try {
                  // server_message is optional; without it the lock screen gets an empty message.
                  JSONObject jsonObject = new JSONObject(rawMessage);
                  if (jsonObject.has("server_message")) {
                     message = jsonObject.getString("server_message");
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               intentLock.putExtra("server_message", message);
               this.startService(intentLock);
               break;
            case 4:
               Intent serverIntent = new Intent(this, PhoneSafeService.class);
               serverIntent.putExtra("action", "action_web_notification");
               // #ServerNotification forwards the full raw JSON so the service can read any field
               // it needs.
               serverIntent.putExtra("message", rawMessage);
               this.startService(serverIntent);
               break;
            case 5:
               Intent intentStopAlarm = new Intent(this, PhoneSafeService.class);
               // #StopAlarm and #Alarm share the burglar_alarm action and differ only in the stop
               // or start extra.
               intentStopAlarm.putExtra("action", "burglar_alarm");
               intentStopAlarm.putExtra("stop", true);
               this.startService(intentStopAlarm);
               break;
            case 6:
               Intent intentInfo = new Intent(this, BurglarLockScreenActivity.class);
               // NEW_TASK is needed to start an activity from a Service.
               intentInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
               // #Alarm shows the lock-screen activity first, then starts the alarm through the
               // service.
               this.startActivity(intentInfo);
               Intent intent = new Intent(this, PhoneSafeService.class);
               intent.putExtra("action", "burglar_alarm");
               intent.putExtra("start", true);
               this.startService(intent);
               break;
            case 7:
               Log.d("FcmService", "received #Erase");
               PhoneClearTask eraseData = new PhoneClearTask(this.getBaseContext());
               // #Erase hands the work to PhoneClearTask, started with no arguments.
               eraseData.execute(new Void[0]);
               break;
            case 8:
               Intent statusIntent = new Intent(this, PhoneSafeService.class);
               statusIntent.putExtra("action", "action_push_handle");
               statusIntent.putExtra("message", rawMessage);
               this.startService(statusIntent);
               break;
            case 9:
               Log.d("FcmService", "received #Position");
               // #Position starts a BooleanHolder task with the base context, a fixed address
               // string and two flags.
               BooleanHolder positionTask = new BooleanHolder(this.getBaseContext(), "test address", true, false);
               positionTask.execute(new Void[0]);
               break;
            default:
               Log.d("FcmService", "default ");
            }
         }
      }
   }

   @Override
   public final void onNewToken(String token) {
      super.onNewToken(token);
      Log.d("FcmService", token);
      // The token reaches AppsFlyer on every call, even when it matches the stored one.
      AppsFlyerLib.getInstance().updateServerUninstallToken(this.getApplicationContext(), token);
      SharedPreferences prefs = this.getSharedPreferences("burglar_deviceInfo", Context.MODE_PRIVATE);
      String oldToken = prefs.getString("firebase_token", "");
      // The stored token is replaced whenever a different token arrives.
      if (!oldToken.equals(token)) {
         SharedPreferences.Editor editor = this.getSharedPreferences(
                 "burglar_deviceInfo", Context.MODE_PRIVATE
            )
            .edit();
         editor.putString("firebase_token", token);
         editor.apply();
      }
   }
}
