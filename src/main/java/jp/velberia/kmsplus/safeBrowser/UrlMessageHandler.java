/*
 * Dispatches WebActivity messages by their what code. Code 1 passes the received data, with its
 * BOM removed, and the message object's text to the activity's JSON handler, then empties the
 * buffer for the next message. Code 2 loads a fixed page URL with the device's language code
 * appended. Any other code is ignored.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import unnamed.AppUtils2;
import unnamed.WebBlacklistDb;

public final class UrlMessageHandler extends Handler {

    public final WebActivity activity;

    public UrlMessageHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1){
            Log.d(WebActivity.getLogTag(activity), "received json data: " + activity.removeBOM(activity.acceptData));
            WebActivity.handleJsonData(activity, activity.removeBOM(activity.acceptData), msg.obj.toString());
            activity.acceptData = "";
        } else if (msg.what == 2) {
            activity.webView.loadUrl("http://sp.browser.example/404_override?lang=".concat(AppUtils2.getLanguageCode(activity.getBaseContext())));
        }
    }
}
