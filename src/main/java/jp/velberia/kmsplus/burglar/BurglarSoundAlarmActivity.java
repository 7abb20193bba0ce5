/*
 * Sets up the alarm screen and requires the overlay permission: if it is missing, a permission
 * dialog is shown, and the screen closes if the permission is still missing when that request
 * returns. Its test action opens the lock screen and sends the alarm.
 */
package jp.velberia.kmsplus.burglar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;

import unnamed.AppUtils2;
import unnamed.FeatureFlags;

public class BurglarSoundAlarmActivity extends BurglarControlBaseActivity {

    private final String TAG = "BurglarSoundAlarm";
    private final int AlertWinAuth_RC = 10000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.burglar_phone_alarm_sound);

        if (!FeatureFlags.isBrowserMode()) {
            String code = getString(R.string.burglar_alarm);
            // Outside browser mode the SIM code is "Alarm" followed by the burglar_alarm text, the
            // same form the SMS control screen lists for the alarm command.
            setSimCode("Alarm" + code);
            setBurglarExplain(getString(R.string.sound_alarm_explain));
        } else {
            setBurglarExplain(getString(R.string.burglar_browser_alarm_explain));
        }
        super.onCreate(savedInstanceState);

        checkAlertWinAuth();
    }


    private void checkAlertWinAuth(){
        //浮动窗口使用权限，半透明界面显示权限
        if (!AppUtils2.hasOverlayPermission(this)){
            Log.d(TAG,"permission denied");
            AppUtils2.showPermissionDialog(this,getResources().getString(R.string.splash_overlay_auth), getPackageName(), AlertWinAuth_RC);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay request is handled, and the permission is checked again instead of
        // relying on resultCode.
        if (AlertWinAuth_RC==requestCode){
            boolean granted = AppUtils2. hasOverlayPermission(this);

            if (!granted){
                finish();
            }
        }
    }

    @Override
    public void test(View view) {
        Intent intent = new Intent(getBaseContext(), BurglarLockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        AntiBroadcastReceiver.sendBurglarAlarm(this, true);
    }

}
