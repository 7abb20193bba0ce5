/*
 * Lets the user turn the incoming-call notification and automatic end-call on or off and pick a
 * time for each, saving every change to the phone_safe shared preferences as soon as it is made.
 * Times come from a timer dialog and arrive through the static onNotificationTimePicked and
 * onEndCallTimePicked, which keep the notification time strictly below the end-call time. Each
 * checked radio button writes its flag and then either stops the telephony listener, when both
 * features are off, or starts it, first requesting the call permission that the API level needs.
 */
package jp.velberia.kmsplus.call;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ActivityHelper;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.CallListenerRef;
import unnamed.CallManager;
import unnamed.PermissionUtils;
import unnamed.PhoneSafePrefs;

/**
 * 来電防止設定画面
 */
public class CallListenerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mNotificationTime;
    private TextView mEndCallTime;
    /**
     * Used for both the runtime request and the settings dialog, and checked in
     * onRequestPermissionsResult.
     */
    private static final int REQ_CALL_PERMISSION = 1000;

    /**
     * Static entry for the end-call timer result; validation happens in setEndCallTime.
     */
    public static void onEndCallTimePicked(CallListenerActivity activity, int endCallTime) {
        activity.setEndCallTime(endCallTime);
    }

    /**
     * Static entry for the notification timer result; validation happens in setNotificationTime.
     */
    public static void onNotificationTimePicked(CallListenerActivity activity, int notificationTime) {
        activity.setNotificationTime(notificationTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.title_call_listener);
        setCustomContentView(R.layout.activity_call_listener);
        super.onCreate(savedInstanceState);
        initView();

        ActivityHelper.trackScreen(this, 6);
    }
    private void initView(){
        findViewById(R.id.modify_notification).setOnClickListener(this);
        findViewById(R.id.modify_end_call).setOnClickListener(this);
        mNotificationTime = (TextView) findViewById(R.id.notification_time);
        mEndCallTime = (TextView) findViewById(R.id.end_call_time);
        // Both labels start from the stored times, formatted by CallManager.
        mNotificationTime.setText(CallManager.formatCallTime(this, PhoneSafePrefs.getInstance(this).getNotificationTime()));
        mEndCallTime.setText(CallManager.formatCallTime(this, PhoneSafePrefs.getInstance(this).getEndCallTime()));
        RadioButton notificationOn = (RadioButton) findViewById(R.id.notification_on);
        RadioButton notificationOff = (RadioButton) findViewById(R.id.notification_off);
        RadioButton endCallOn = (RadioButton) findViewById(R.id.end_call_on);
        RadioButton endCallOff = (RadioButton) findViewById(R.id.end_call_off);
        // Listeners are attached before the buttons are checked below, so the initial setChecked
        // calls already run onCheckedChanged: the stored flags are written back, and the listener
        // is started or stopped, or a permission is requested, as soon as the screen opens.
        notificationOn.setOnCheckedChangeListener(this);
        notificationOff.setOnCheckedChangeListener(this);
        endCallOn.setOnCheckedChangeListener(this);
        endCallOff.setOnCheckedChangeListener(this);
        if (PhoneSafePrefs.getInstance(this).isCallNotificationEnabled()) {
            notificationOn.setChecked(true);
        } else {
            notificationOff.setChecked(true);
        }

        if (PhoneSafePrefs.getInstance(this).isEndCallEnabled()) {
            endCallOn.setChecked(true);
        } else {
            endCallOff.setChecked(true);
        }
    }

    private void setNotificationTime(int notificationTime){
        // Rejects 0 and any value at or above the stored end-call time, with a toast. With an
        // end-call time of 30, 29 is saved and 30 is refused.
        if(notificationTime == 0 || notificationTime >= PhoneSafePrefs.getInstance(this).getEndCallTime()){
            Toast.makeText(this, R.string.call_set_error, Toast.LENGTH_LONG).show();
        }else {
            mNotificationTime.setText(CallManager.formatCallTime(this, notificationTime));
            // The label is updated first, then the value is written under notification_time with
            // apply, which saves asynchronously.
            PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putInt("notification_time", notificationTime).apply();
        }
    }

    /**
     * Rejects 0 and any value at or below the stored notification time, so the notification time
     * stays strictly earlier. With a notification time of 20, 21 is saved and 20 is refused.
     */
    private void setEndCallTime(int endCallTime){
        if(endCallTime == 0 || endCallTime <= PhoneSafePrefs.getInstance(this).getNotificationTime()){
            Toast.makeText(this, R.string.call_set_error, Toast.LENGTH_LONG).show();
        }else {
            mEndCallTime.setText(CallManager.formatCallTime(this, endCallTime));
            PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putInt("end_call_time", endCallTime).apply();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.modify_notification){
            // Each dialog opens at the current stored time; the two CallListenerRef objects differ
            // only in their second argument, 0 and 1.
            AppUtils.showTimerDialog(this, PhoneSafePrefs.getInstance(this).getNotificationTime(), new CallListenerRef(this, 0));
        }else if (v.getId() == R.id.modify_end_call){
            AppUtils.showTimerDialog(this, PhoneSafePrefs.getInstance(this).getEndCallTime(), new CallListenerRef(this, 1));
        }
    }

    //----------------------------------------------------------//
    // OnCheckedChangeListener
    //----------------------------------------------------------//
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button turning on acts; the event for a button turning off is ignored, so each
        // choice writes its flag once.
        if(isChecked){
            if(buttonView.getId() == R.id.notification_on){
                PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("call_notification_enabled", true).apply();
            }else if(buttonView.getId() == R.id.notification_off){
                PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("call_notification_enabled", false).apply();
            }else if(buttonView.getId() == R.id.end_call_on){
                PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("end_call_enabled", true).apply();
            }else if(buttonView.getId() == R.id.end_call_off){
                PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("end_call_enabled", false).apply();
            }

            // Reads both flags back after the write; if both are off, listening with 0 clears all
            // events on the shared CallManager callback.
            if(!PhoneSafePrefs.getInstance(this).isCallNotificationEnabled() && !PhoneSafePrefs.getInstance(this).isEndCallEnabled()){
                // stop listening for phone state
                CallManager callManager = CallManager.getInstance();
                callManager.telephonyManager.listen(callManager.callback, 0);
            }else{
                // 判断权限
                boolean shouldGetPermission = false;
                // ANSWER_PHONE_CALLS is checked from API 28, CALL_PHONE below that.
                if(Build.VERSION.SDK_INT >= 28){
                    shouldGetPermission = PermissionUtils.checkSelfPermission(CallListenerActivity.this, "android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED;
                }else{
                    shouldGetPermission = PermissionUtils.checkSelfPermission(CallListenerActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED;
                }
                if(shouldGetPermission){
                    // If the system says a rationale should be shown, the user is sent through a
                    // settings dialog; otherwise the runtime permission is requested directly. In
                    // both cases listening does not start here, and after a runtime request it
                    // waits for onRequestPermissionsResult.
                    if(PermissionUtils.shouldShowRequestPermissionRationale(this, Build.VERSION.SDK_INT >= 28 ? "android.permission.ANSWER_PHONE_CALLS": "android.permission.CALL_PHONE")){
                        AppUtils2.showSettingsDialog(this, getResources().getString(R.string.splash_tel_auth), REQ_CALL_PERMISSION);
                    }else{
                        PermissionUtils.requestPermissions(this, new String[]{Build.VERSION.SDK_INT >= 28 ? "android.permission.ANSWER_PHONE_CALLS": "android.permission.CALL_PHONE"}, REQ_CALL_PERMISSION);
                    }
                }else{
                    // 32: listen for call state changes
                    CallManager callManager = CallManager.getInstance();
                    callManager.telephonyManager.listen(callManager.callback, 32);
                }
            }
        }
    }


    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts listening only when the first result is granted; an empty result array, which a
        // cancelled request gives, or a denial leaves the listener off.
        if(requestCode == REQ_CALL_PERMISSION && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            CallManager callManager = CallManager.getInstance();
            callManager.telephonyManager.listen(callManager.callback, 32);
        }
    }
}
