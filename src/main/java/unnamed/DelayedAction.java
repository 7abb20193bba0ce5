package unnamed;

import com.ixvatra.security.main.SplashActivity;

/**
 * Delayed steps of the splash screen. kind 0: closes the splash after the shop page was opened;
 * kind 1: a user the paid-user server confirmed as paying goes to the main screen.
 */
public final class DelayedAction implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public DelayedAction(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            SplashActivity.openMainActy(activity);
        }
        activity.finish();
    }
}
