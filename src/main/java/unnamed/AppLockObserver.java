package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * Observer on the app-lock provider. Kind 0 belongs to AppLockMonitor: whenever the list of locked
 * apps changes, the monitor's copy is read again, so the polling loop sees new locks at once.
 */
public final class AppLockObserver extends ContentObserver {
    public final AppLockMonitor monitor;
    public final int kind;

    public AppLockObserver(AppLockMonitor monitor, Handler handler, int kind) {
        super(handler);
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        switch (this.kind) {
            case 0:
                AppLockMonitor monitor = this.monitor;
                monitor.lockedApps = new SecurityQuestionDbHelper(monitor.service).getLockedApps();
                Log.d("AppLockService", "locked apps reloaded: " + monitor.lockedApps.size());
                return;
            default:
                return;
        }
    }
}
