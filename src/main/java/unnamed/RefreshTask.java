package unnamed;

import android.app.ActivityManager;

import jp.velberia.kmsplus.procesManager.ProcessManageActivity;
import jp.velberia.kmsplus.procesManager.ProcessMessageHandler;

/**
 * Background refresh of the process manager. Kind 1 scans the running processes and reports them
 * to the screen's handler.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final ProcessManageActivity activity;
    public final ServiceProcessMap serviceMap;
    public final ActivityManager activityManager;
    public final ProcessMessageHandler handler;

    public RefreshTask(int kind, ProcessManageActivity activity, ServiceProcessMap serviceMap,
                       ActivityManager activityManager, ProcessMessageHandler handler) {
        this.kind = kind;
        this.activity = activity;
        this.serviceMap = serviceMap;
        this.activityManager = activityManager;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ProcessManageActivity.refreshInBackgroundOf(activity, serviceMap, activityManager, handler);
                break;
            default:
                throw new IllegalArgumentException("Unknown refresh kind " + kind);
        }
    }
}
