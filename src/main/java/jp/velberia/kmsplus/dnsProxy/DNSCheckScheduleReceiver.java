package jp.velberia.kmsplus.dnsProxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import jp.velberia.kmsplus.vpn.BlockService;

import settings.SettingsStore;
import settings.OnlineAuthVerifier;

/**
 * On the scheduled DNS-check broadcast, re-checks the license and stops BlockService when
 * verification fails or the license has expired.
 */
public class DNSCheckScheduleReceiver extends BroadcastReceiver {
    private String TAG = "DNSCheckSchedule";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "onReceive broadcast");
        // Nothing is checked while BlockService is not running.
        if(!BlockService.isRunning()){
            return;
        }
        if(intent.getAction().equals("jp.velberia.kmsplus.dnsproxy.schedule_on")) {
            SettingsStore s = SettingsStore.getInstance(context);
            String activeCode = s.getActivationCode();
            Log.d(TAG, String.format("DNSCheckScheduleReceiver: code is %s, checkNeedOnlineAuth is %s, checkOnlineAuthState is %s", activeCode, s.checkNeedOnlineAuth(), s.checkOnlineAuthState()));

            // Online verification applies only when the device is not exempt and has an activation
            // code. Otherwise only the local expiry check is used.
            if (!s.isAuthExempt() && !TextUtils.isEmpty(activeCode) && ( s.checkNeedOnlineAuth() || !s.checkOnlineAuthState() ) ) {
                // The no-argument Handler binds to the looper of the thread calling onReceive.
                OnlineAuthVerifier.verify(context, new Handler() {
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            // Only result 2 stops the service; 1 and 3 leave it running, and other
                            // values are ignored.
                            case 2:
                                Log.d(TAG, "DNSCheckScheduleReceiver: 2. auth verify failed");
                                BlockService.stopVpn(context);
                                break;
                            case 1:
                            case 3:
                                Log.d(TAG, "DNSCheckScheduleReceiver: 1 and 3. auth verify success");
                                break;
                        }
                    }
                });
            }else{
                if(s.isLicenseExpired()){
                    BlockService.stopVpn(context);
                }else{
                    Log.d(TAG, "DNSCheckScheduleReceiver: 4. auth verify success");
                }
            }
        }
    }
}
