/*
 * Verifies a serial code typed by the user through an online check. A click on the auth button
 * goes through a VpnDialogCancelListener built with this activity and the edit field.
 * handleOnlineAuthClick rejects empty input, may log an AppsFlyer start event, and queues a
 * PollTask on AppContext's thread pool. runAuthCheck calls OnlineAuthHelper.verifyAuth and posts
 * the int result to the UI thread. handleAuthResult then saves the auth state and maps each result
 * code to navigation, a dialog or a toast. The static dispatch methods let other classes reach
 * these private steps.
 */
package jp.velberia.kmsplus.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NewMainActivity;

import unnamed.AlertDialogBuilder;
import unnamed.DialogButtonListener;
import unnamed.DispatchRunnable;
import unnamed.FeatureFlags;
import unnamed.LinkSpan;
import unnamed.LogUtils;
import unnamed.OnlineAuthHelper;
import unnamed.PhoneSafePrefs;
import unnamed.PollTask;
import unnamed.VpnDialogCancelListener;
import unnamed.Utils;

/**
 * A screen for user to purchase using code, which is not the same as Google Play.
 */
public class SerialInputActivity extends BaseActivity {

    private final static String TAG = "SerialInputActivity";

    public static void dispatchOnlineAuthClick(SerialInputActivity activity, EditText onlineAuthCodeEdit, View v) {
        activity.handleOnlineAuthClick(onlineAuthCodeEdit, v);
    }

    public static void dispatchDismissDialog(AlertDialogBuilder builder, View v) {
        dismissDialog(builder, v);
    }

    public static void dispatchAuthCheck(SerialInputActivity activity, String authCode) {
        activity.runAuthCheck(authCode);
    }

    public static void dispatchAuthResult(SerialInputActivity activity, int result, String authCode) {
        activity.handleAuthResult(result, authCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogon(R.drawable.main_icon);
        setCustomHeaderTitle(R.string.app_name);
        setCustomContentView(R.layout.activity_serial_input);
        super.onCreate(savedInstanceState);
        EditText onlineAuthCodeEdit = (EditText) findViewById(R.id.online_auth_code_edit);
        findViewById(R.id.online_auth).setOnClickListener(new VpnDialogCancelListener(
                6, this, onlineAuthCodeEdit
        ));
        TextView detailView = findViewById(R.id.detail);
        // Makes the detail text scroll within its own bounds instead of growing the layout.
        detailView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PhoneSafePrefs.getInstance(this).isAuthCodeState()) {
            finish();
        }
    }

    private void handleOnlineAuthClick(EditText onlineAuthCodeEdit, View v) {
        // The text is trimmed, so input made only of spaces counts as empty and gets the prompt
        // toast.
        String authCode = Utils.getTrimmedText(onlineAuthCodeEdit);
        if (TextUtils.isEmpty(authCode)) {
            showToast(R.string.please_input_correct_auth_code);
            return;
        }
        Context context = getBaseContext();
        // Feature flag 310 gates both AppsFlyer events, and each sends the raw code under
        // "serial_code".
        if (FeatureFlags.isEnabled(310)) {
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("serial_code", authCode);
            AppsFlyerLib.getInstance().logEvent(context,
                    "verification_serial_code_start", eventValue);
        }
        startOnlineAuth(authCode);
    }

    private void startOnlineAuth(final String authCode) {
        // The work goes to the shared thread pool instead of running on the UI thread; the
        // PollTask carries 7, this activity and the code.
        AppContext.getInstance().threadPool.execute(new PollTask(7, this, authCode));
    }

    private static void dismissDialog(AlertDialogBuilder builder, View v) {
        builder.dismiss();
    }

    private void handleAuthResult(int result, final String authCode){
        LogUtils.v(result, "online auth, result:", TAG);
        // Only result 1 counts as valid, and only then is the finish event logged.
        boolean valid = false;
        if (result == 1) {
            valid = true;
            Context context = getBaseContext();
            if (FeatureFlags.isEnabled(310)) {
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("serial_code", authCode);
                AppsFlyerLib.getInstance().logEvent(context, "verification_serial_code_finish",
                        eventValue);
            }
        }
        // The auth state is saved for every result, failures included, before the screen reacts.
        OnlineAuthHelper.saveAuthState(getBaseContext(), authCode, valid, result);
        switch (result) {
        case 1:// .验证码正确
            Intent intent = new Intent(SerialInputActivity.this, NewMainActivity.class);
            startActivity(intent);
            // RESULT_OK lets PurchaseSelectActivity close as well once this screen finishes.
            setResult(Activity.RESULT_OK);
            finish();
            break;
        case 2:// .验证码在线状态超过限制个数
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            String message = getString(R.string.verify_active_code_upper_limit_new);
            SpannableStringBuilder style = new SpannableStringBuilder(message);
            // The link spans the three characters just before the last one; for a 20-character
            // message that is indexes 16 to 18 (end 19 is exclusive). A message shorter than 4
            // characters would give a negative start.
            style.setSpan(new LinkSpan(this, 2), message.length() - 4, message.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.messageView.setText(style);
            builder.setOnConfirmListener(new DialogButtonListener(builder, 3));
            builder.setSingleButton();
            builder.show();
            break;
        case 3:
            showToast(getString(R.string.verify_active_code_no_exist));
            break;
        case 4:
            showToast(getString(R.string.verify_active_code_wrong_version));
            break;
        case 5:// 日期过期
            showToast(getString(R.string.verify_active_code_wrong_expired));
            break;
        case 6:
            showToast(getString(R.string.verify_active_code_not_valid));
            break;
        // Results 6 and 7 show the same message.
        case 7:
            showToast(getString(R.string.verify_active_code_not_valid));
            break;
        case 8:
            showToast(getString(R.string.verify_active_code_tip));
            break;
        // Any value outside 1 to 8 shows the network error toast.
        default:
            showToast(getString(R.string.verify_active_code_network_error));
            break;
        }
    }

    private void runAuthCheck(String authCode){
        // verifyAuth runs on the calling thread, and the result is posted to the UI thread because
        // handleAuthResult shows dialogs and toasts and may start an activity.
        int resultTmp = OnlineAuthHelper.verifyAuth(SerialInputActivity.this, authCode);
        runOnUiThread(new DispatchRunnable(this, resultTmp, 4, authCode));
    }
}
