package unnamed;

import com.ixvatra.security.main.SplashActivity;

/**
 * Licence-check steps of the splash screen, posted to its verify handler or run on the thread
 * pool. kind 0: project-100 result, 1: project-200 result, 2: OEM12 result, 3: paid-user lookup
 * could not be made (no account), so the serial check runs instead, 4: legacy start (sleeps, so
 * it must run off the main thread).
 */
public final class VerifyTask implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public VerifyTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SplashActivity.callRunProject100Verify(activity);
                return;
            case 1:
                SplashActivity.callRunProject200Verify(activity);
                return;
            case 2:
                SplashActivity.callRunOem12Startup(activity);
                return;
            case 3:
                SplashActivity.retryProject100Verify(activity);
                return;
            default:
                SplashActivity.callRunStartupDelay(activity);
        }
    }
}
