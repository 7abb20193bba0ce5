/*
 * Reacts to phone-state broadcasts and, when a call starts ringing, decides whether to hang it up.
 * A checker runs on its own thread to judge the incoming number, while onReceive waits up to one
 * second on the checker's monitor. The call is ended only if the checker flagged the number and
 * the blocking switch is on. The ringing flag and number are static, so they outlive one onReceive
 * call and are read again by the later off-hook and idle broadcasts.
 */
package jp.velberia.kmsplus.block;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.Calendar;

import unnamed.ActivityHelper;
import unnamed.CallLogManager;
import unnamed.ContextHolder;
import unnamed.FeatureFlags;
import unnamed.IncomingNumberChecker;

public class PhoneBlockCallReceiver extends BroadcastReceiver {
	
	public ITelephony telephony;
	public static boolean ringing;
	public static String incomingNumber;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		ActivityHelper.logDebug("PhoneBlockCallReceiver", "oncreate start PhoneBlockCallReceiver taylorreed xxxxxx " + intent.getAction());

		if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The branch follows the device's current call state from TelephonyManager, not a
			// state carried in the intent.
			switch (tManager.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					ringing = true;
					incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
					Log.i("PhoneBlockCallReceiver", "RINGING :" + incomingNumber);
					String number = incomingNumber;
					// The fields are set directly before start() so the checker thread sees them;
					// blocked and finished begin false, so a checker that has not reported leaves
					// the call alone.
					IncomingNumberChecker checker = new IncomingNumberChecker(0);
					checker.blocked = false;
					checker.finished = false;
					checker.context = context;
					checker.number = number;

					// 告知程序 运行开始
					checker.start();

					// 等待 1000 ms 获取数据, 保证数据获取 然后 开始处理
					if (!checker.finished) {
						// wait needs the object's monitor. wait(1000) returns on a notify of the
						// same object or after one second, and blocked is read next either way, so
						// a slower verdict does not affect this call.
						synchronized (checker) {
							try {
								checker.wait(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					boolean blocked = checker.blocked;
					// Both the checker's verdict and the global blocking switch must be true
					// before anything is ended.
					boolean blockOpened = ContextHolder.getTrafficInstance(context).isBlockOpened();
					Log.i("PhoneBlockCallReceiver", "taylorreed :" + blocked + blockOpened);
					if (blocked && blockOpened) {

						if (telephony == null) {
							TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
							try {
								// getITelephony is not public, so it is looked up by reflection
								// and made accessible.
								Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
								method.setAccessible(true);

								// 如果出错了 则 不会执行这一步
								telephony = (ITelephony) method.invoke(telephonyManager);

								// The log entry and notification sit inside the branch that first
								// resolves the telephony interface, after the invoke has
								// succeeded.
								if (FeatureFlags.isCallLogEnabled()) {
									CallLogManager manager = CallLogManager.getInstance(context);
									manager.insertCall(Calendar.getInstance().getTimeInMillis(), incomingNumber);

									CallLogManager.getInstance(context).showBlockNotification(incomingNumber);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Any failure from endCall is only printed, so the call keeps ringing.
						if (telephony != null) {
							try {
								// Hidden method, looked up at run time (not in the current SDK stubs).
								telephony.getClass().getMethod("endCall").invoke(telephony);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: {
					// OFFHOOK after a ring means the incoming call was answered.
					if (ringing) {
						Log.i("PhoneBlockCallReceiver", "incoming ACCEPT :" + incomingNumber);
					}
					break;
				}
				case TelephonyManager.CALL_STATE_IDLE:
					if (ringing) {
						Log.i("PhoneBlockCallReceiver", "incoming IDLE");
					}
					break;
			}
		}
	}
}
