/*
 * Reacts to phone call state changes, but only while a password is saved in shared preferences.
 * While ringing with a known number it starts a background task for that number and then applies
 * the calls_handle_method setting: request interruption filter 3 and set ringer mode 0, set ringer
 * mode 1, or end the call and optionally post a notification. Going idle sends interruption filter
 * 1 and calls RingerModeController.restore, and going off hook also calls restore, so changes made
 * while ringing are paired with these later states.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import jp.velberia.kmsplus.NotificationListener;
import jp.velberia.kmsplus.privacy.CheckPwdActivity;

public final class CallInterruptHandler
        implements CallStateListener {

    public Context context;
    public ITelephony telephony;
    public CallServiceConnection connection;

    // action: 0 idle, 1 ringing, 2 off hook
    @Override
    public final boolean onCallStateChanged(int action, String incomingNumber) {
        Context context = this.context;
        ServerApi prefs = new ServerApi(context);
        // Without a stored password nothing is done and false is returned; with one, true is
        // returned for every action value, including unknown ones that match no case.
        if (TextUtils.isEmpty(((SharedPreferences) prefs.target).getString("password", null))) {
            return false;
        } else {
            switch (action) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(context, NotificationListener.class);
                    intent.setAction("ACTION_REQUEST_INTERRUPTION_FILTER");
                    intent.putExtra("filter", 1);
                    context.startService(intent);
                    RingerModeController idleController = RingerModeController.getInstance();
                    idleController.restore(context);
                    break;
                case 1:
                    // An empty number skips all handling, so no task runs and the ringer mode is
                    // left as it is.
                    if (!TextUtils.isEmpty(incomingNumber)) {
                        BackgroundWorkTask task = new BackgroundWorkTask();
                        task.argument = context;
                        task.target = incomingNumber;
                        task.execute(new Void[0]);
                        // A missing setting reads as 3, which matches no case below, so by default
                        // only the background task runs.
                        int handleMethod = ((SharedPreferences) prefs.target).getInt("calls_handle_method", 3);
                        ServerApi settings = new ServerApi(context);
                        switch (handleMethod) {
                            case 0:
                                Intent intent2 = new Intent();
                                intent2.setClass(context, NotificationListener.class);
                                intent2.setAction("ACTION_REQUEST_INTERRUPTION_FILTER");
                                intent2.putExtra("filter", 3);
                                // The filter request goes to NotificationListener as a service
                                // intent before the ringer mode is changed.
                                context.startService(intent2);
                                Log.d("tqtest", "#setInterruptMode,mode:3");
                                RingerModeController silentController = RingerModeController.getInstance();
                                silentController.setMode(context, 0);
                                break;
                            case 1:
                                RingerModeController vibrateController = RingerModeController.getInstance();
                                vibrateController.setMode(context, 1);
                                break;
                            case 2:
                                ITelephony telephony = this.telephony;
                                // Without a telephony handle the call is not ended, but the
                                // notification below may still be posted.
                                if (telephony != null) {
                                    try {
                                        // endCall is hidden and missing from the current SDK
                                        // stubs, so it is looked up at run time.
                                        telephony.getClass().getMethod("endCall").invoke(telephony);
                                    } catch (ReflectiveOperationException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The notification has an empty title and the privacy_call_notify
                                // text, and tapping it opens CheckPwdActivity.
                                if (settings.getBooleanPref("notification_bar_switch")) {
                                    String notifyText = ((SharedPreferences) settings.target).getString("privacy_call_notify", "");
                                    new ContactNameResolver().resolve(context, incomingNumber);
                                    NotificationHelper.showNotification(context, "", notifyText, android.R.drawable.sym_call_missed, new Intent(context, CheckPwdActivity.class), 0, 0);
                                }
                        }
                    }
                    break;
                case 2:
                    // Going off hook restores the ringer mode but, unlike idle, sends no
                    // interruption-filter request.
                    RingerModeController offHookController = RingerModeController.getInstance();
                    offHookController.restore(context);
            }
            return true;
        }
    }
}
