/*
 * Displays the SMS command codes a user can send to control the phone as HTML rendered into one
 * TextView, and wires the send button to a click dispatcher. getSmsCode assembles five entries in
 * a fixed order, using getBurglarCode for four of them, and init renders the result with the HTML
 * parser suited to the API level.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ClickDispatcher3;
import unnamed.TextFormatter;
import unnamed.StringUtils;

public class SmsControlActivity extends BaseActivity {

    private final String TAG = "SmsControlActivity";
    private final int SMSPermission_RC = 10000;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "callback");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.burglar_sms_control_code);
        setCustomContentView(R.layout.activity_sms_control);
        // init runs after super.onCreate and then looks up the views in the layout set just above.
        super.onCreate(savedInstanceState);

        init();

    }


    /**
     * Builds one entry: the title from id, a line break, then in green the code followed by its
     * action text. For example, "Alarm" gives the title, a break, then green "Alarm" plus the
     * burglar_alarm text. An unrecognised code falls back to the lock action text.
     */
    private String getBurglarCode(int id ,String code) {
        String title = getString(id);
        String action2;
        if (code.equals("Locking")) {
            // ロック
            action2 = getString(R.string.burglar_lock);
        } else if (code.equals("Alarm")) {
            // アラーム
            action2 = getString(R.string.burglar_alarm);
        } else if (code.equals("Locate")) {
            // 位置
            action2 = getString(R.string.burglar_locate);
        } else if (code.equals("Destroy")) {
            // データ削除
            action2 = getString(R.string.burglar_destroy);
        } else {
            // ロック
            action2 = getString(R.string.burglar_lock);
        }

        String result = StringUtils.concat(new StringBuilder().append(title).append(":<br><font color=\"#32CD32\">").append(code),
                action2, "</font>");
        return result;
    }

    private String getSmsCode() {
        StringBuilder itemStr = new StringBuilder();
        // ロック
        String lockCode = "Locking";
        String lockStr = getBurglarCode(R.string.burglar_phone_lock, lockCode);

        StringBuilder sb = new StringBuilder();
        // itemStr is still empty when it is passed, so the lock entry starts the text, followed by
        // a blank line.
        sb.append(StringUtils.concat(itemStr, lockStr, "<br><br>"));

        // ロック解除
        String cancel = "画面解除";
        // The cancellation entry is built inline with a fixed label and the same green markup that
        // getBurglarCode produces.
        String cancelCode = "Cancellation";
        StringBuilder cancelStr = new StringBuilder();
        cancelStr = cancelStr.append(cancel);
        cancelStr.append(":<br>");
        cancelStr.append("<font color=\"#32CD32\">");
        cancelStr.append(cancelCode).append(getString(R.string.burglar_cancel)).append("</font>");

        sb.append(cancelStr).append("<br><br>");

        // アラーム
        String alarmCode = "Alarm";
        String alarmStr = getBurglarCode(R.string.burglar_phone_alarm_sound, alarmCode);

        sb.append(alarmStr).append("<br><br>");

        // 位置検索
        String locationCode = "Locate";
        String locationStr = getBurglarCode(R.string.burglar_phone_location_find, locationCode);

        sb.append(locationStr).append("<br><br>");

        // データ削除
        String destoryCode = "Destroy";
        String destroyStr = getBurglarCode(R.string.burglar_phone_data_delete, destoryCode);
        // The last entry gets no trailing breaks.
        sb.append(destroyStr);

        return sb.toString();
    }

    private void init() {
        String smsCode = getSmsCode();

        TextView tv_sms = (TextView) findViewById(R.id.sms_control_code);

        // API 24 and above goes through TextFormatter.fromHtml; older versions use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_sms.setText(TextFormatter.fromHtml(smsCode));
        } else {
            tv_sms.setText(Html.fromHtml(smsCode));
        }


        Button btn_sendSms = (Button) findViewById(R.id.send_sms);
        btn_sendSms.setOnClickListener(new ClickDispatcher3(this, 2));
    }

}
