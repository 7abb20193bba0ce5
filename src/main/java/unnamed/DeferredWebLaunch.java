/*
 * Deferred task that sends a signed GET request through one of two web activity types. All request
 * values are captured in the constructor so the work can be posted and run later.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import jp.velberia.kmsplus.safeBrowser.WebActivity;
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity;

public final class DeferredWebLaunch implements Runnable {
   public final int type;
   public final ComponentActivity activity;
   public final String url;
   public final String title;
   public final String host;
   public final String packageName;
   public final String targetUrl;
   public final String extra;

   public DeferredWebLaunch(ComponentActivity activity, String url, String title, String host, String packageName, String targetUrl, String extra, int type) {
      this.type = type;
      this.activity = activity;
      this.url = url;
      this.title = title;
      this.host = host;
      this.packageName = packageName;
      this.targetUrl = targetUrl;
      this.extra = extra;
   }

   @Override
   public final void run() {
      // Type 0 routes to MonsterWebActivity and every other value routes to WebActivity; the
      // stored activity must be an instance of the chosen class or the cast throws
      // ClassCastException.
      switch (type) {
         case 0:
            MonsterWebActivity.sendSignedGetRequest((MonsterWebActivity) activity, url, title, host, packageName, targetUrl, extra);
            return;
         default:
            WebActivity.sendSignedGetRequest((WebActivity) activity, url, title, host, packageName, targetUrl, extra);
      }
   }
}
