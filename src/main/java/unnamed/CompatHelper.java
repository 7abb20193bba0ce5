/*
 * Static wrappers around newer Android platform calls: registering broadcast receivers with an
 * explicit export flag, and starting foreground services. Each method passes its arguments
 * unchanged to a single platform call and keeps no state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drarivik.duba.ibattery.dependence.AppContext;

import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.appLock.AppLockActivity;

public abstract class CompatHelper {
    public static void registerActivityReceiver(AppLockActivity appLockActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts sent by other apps can reach this
        // receiver.
        appLockActivity.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void registerPhoneSafeReceiver(PhoneSafeService phoneSafeService, DispatchingReceiver dispatchingReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so, unlike the other two registrations,
        // broadcasts from other apps do not reach the dispatching receiver.
        phoneSafeService.registerReceiver(dispatchingReceiver, intentFilter, 4);
    }

    public static void registerServiceReceiver(PhoneSafeService phoneSafeService, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        phoneSafeService.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void startForegroundService(AppContext appContext, Intent intent) {
        appContext.startForegroundService(intent);
    }

    public static void startForegroundServiceInternal(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Does the same as startForegroundServiceInternal. In both, the started service must call
     * startForeground soon after it starts.
     */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
