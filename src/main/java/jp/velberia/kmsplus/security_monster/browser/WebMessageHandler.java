/*
 * Handles messages for MonsterWebActivity: what 1 passes the buffered acceptData, stripped of its
 * BOM, to parseJsonResponse with msg.obj's text; what 2 loads a fallback 404 page with the device
 * language; other codes are ignored.
 */
package jp.velberia.kmsplus.security_monster.browser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import unnamed.AppUtils2;

public final class WebMessageHandler extends Handler
{
    public final MonsterWebActivity activity;

    public WebMessageHandler(MonsterWebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1) {
            String jsonStr = activity.removeBOM(activity.acceptData);
            Log.d("MonsterWebActivity", (new StringBuilder("received json data: ")).append(jsonStr).toString());
            MonsterWebActivity.parseJsonResponse(activity, activity.removeBOM(activity.acceptData), msg.obj.toString());
            // Emptied after parsing so a later message 1 does not parse this data again.
            activity.acceptData = "";
        } else
        if(msg.what == 2)
        {
            activity.webView.loadUrl((new StringBuilder("http://sp.home.vendor.example/404_override?lang=")).append(AppUtils2.getLanguageCode(activity.getBaseContext())).toString());
            return;
        }
    }
}
