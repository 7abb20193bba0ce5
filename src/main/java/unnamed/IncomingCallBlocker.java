/*
 * Ends ringing calls from numbers that a background check marks as blocked. When blocking is open
 * and a ringing state arrives with a non-empty number, it stamps lastCallId and starts an
 * IncomingNumberChecker. It then waits up to one second for that checker. If the checker sets
 * blocked, it gets ITelephony through reflection, caches it, and invokes endCall. When the feature
 * flag allows, it also records the call and shows a notification.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.Calendar;

public final class IncomingCallBlocker implements CallStateListener {

    public ITelephony telephony;
    public Context context;

    @Override
    public final boolean onCallStateChanged(int i, String str) {
        Log.e("TeleListener", "state " + i + ", incomingNumber " + str);
        // The raw state is logged first, but when blocking is closed the method returns false
        // before any state handling.
        if (!ContextHolder.getTrafficInstance(this.context).isBlockOpened()) {
            return false;
        }
        // The log texts tie 0, 1 and 2 to idle, ringing and offhook; only ringing can lead to a
        // block.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Log.e("TeleListener", "CALL_STATE_OFFHOOK");
                }
            } else {
                Log.e("TeleListener", "CALL_STATE_RINGING");
                if (!TextUtils.isEmpty(str)) {
                    // lastCallId stores the current time minus three seconds; a call seen at 10000
                    // ms stores 7000 ms.
                    long currentTimeMillis = System.currentTimeMillis() - 3000L;
                    CallLogManager.getInstance(this.context).lastCallId = currentTimeMillis;
                    IncomingNumberChecker incomingNumberChecker = new IncomingNumberChecker(1);
                    // Both flags are set before start, so the checks below see only what the
                    // checker itself writes.
                    incomingNumberChecker.blocked = false;
                    incomingNumberChecker.finished = false;
                    incomingNumberChecker.context = this.context;
                    incomingNumberChecker.number = str;
                    incomingNumberChecker.start();
                    // give the lookup thread up to a second to decide
                    if (!incomingNumberChecker.finished) {
                        // The wait ends after 1000 ms or earlier if the checker notifies this
                        // object; if blocked is still false by then, the call is let through and
                        // false is returned.
                        synchronized (incomingNumberChecker) {
                            try {
                                incomingNumberChecker.wait(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (incomingNumberChecker.blocked) {
                        Log.d("TeleListener", "blocked " + str);
                        Context context = this.context;
                        // The handle is fetched once through the hidden getITelephony method and
                        // kept in the field; if reflection fails the field stays null and the call
                        // is not ended.
                        if (this.telephony == null) {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                            try {
                                Method declaredMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", new Class[0]);
                                declaredMethod.setAccessible(true);
                                this.telephony = (ITelephony) declaredMethod.invoke(telephonyManager, new Object[0]);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        ITelephony iTelephony = this.telephony;
                        if (iTelephony != null) {
                            try {
                                // Hidden method, looked up at run time (not in the current SDK stubs).
                                iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
                                if (FeatureFlags.shouldRecordBlocked()) {
                                    CallLogManager.getInstance(this.context).insertCall(Calendar.getInstance().getTimeInMillis(), str);
                                    CallLogManager.getInstance(this.context).showBlockNotification(str);
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        // True is returned whenever the checker marked the number blocked, even if
                        // ending the call threw or could not be attempted.
                        return true;
                    }
                }
            }
        } else {
            Log.e("TeleListener", "CALL_STATE_IDLE");
        }
        return false;
    }
}
