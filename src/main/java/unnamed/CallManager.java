/*
 * Lazily creates one shared manager that hangs up the current phone call and formats call
 * durations as minutes and seconds. On API 28 and later it ends calls through TelecomManager,
 * gated on a permission check. On older releases it gets the hidden ITelephony binder from
 * TelephonyManager by reflection at construction and calls its endCall reflectively. Failures are
 * logged or printed, never thrown to the caller.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.internal.telephony.ITelephony;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.lang.reflect.Method;
import java.util.Timer;

public final class CallManager {
    public static CallManager instance;
    public final CallCallback callback = new CallCallback(this);
    public View overlayView;
    public int retryCount = 0;
    public final TelephonyManager telephonyManager = (TelephonyManager) AppContext.getInstance().getSystemService("phone");
    public ITelephony telephony;
    public Timer timer;
    public final WindowManager windowManager;
    public boolean enabled = true;
    public TelecomManager telecomManager;

    /**
     * Only one of telecomManager and telephony is set, chosen by SDK level; if the reflection
     * fails, telephony stays null and endCall does nothing on old releases.
     */
    public CallManager() {
        if (Build.VERSION.SDK_INT >= 28) {
            this.telecomManager = (TelecomManager) AppContext.getInstance().getSystemService("telecom");
        } else {
            try {
                Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", new Class[0]);
                method.setAccessible(true);
                this.telephony = (ITelephony) method.invoke(this.telephonyManager, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.windowManager = (WindowManager) AppContext.getInstance().getSystemService("window");
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Minutes are not capped at 59, so 3725 seconds gives 62 minutes and "05".
     */
    public static String formatCallTime(Context context, int seconds) {
        int secs = seconds % 60;
        int mins = (seconds - secs) / 60;
        // Single-digit seconds get a leading "0"; 125 seconds gives mins 2
        // and secs 5.
        String secStr = secs < 10 ? StringUtils.concatWithNumber(secs, "0") : String.valueOf(secs);
        return context.getString(R.string.call_time_format, String.valueOf(mins), secStr);
    }

    public final void endCall() {
        if (Build.VERSION.SDK_INT >= 28) {
            // The hang-up is attempted only when the ANSWER_PHONE_CALLS check returns zero;
            // otherwise nothing happens and nothing is logged.
            if (PermissionUtils.checkPermission(AppContext.getInstance(), "android.permission.ANSWER_PHONE_CALLS") == 0 && !this.telecomManager.endCall()) {
                Log.e("CallManager", "#endCall failed");
            }
        } else {
            ITelephony iTelephony = this.telephony;
            if (iTelephony != null) {
                try {
                    // ITelephony.endCall is gone from the current SDK's hidden API, so it is called
                    // by reflection on the old releases that still have it.
                    if (!(Boolean) iTelephony.getClass().getMethod("endCall").invoke(iTelephony)) {
                        Log.e("CallManager", "#endCall failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
