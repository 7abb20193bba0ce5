/*
 * When the Timer fires, runs SplashActivity.runVerify for the held activity on the Timer's own
 * thread.
 */
package unnamed;

import com.ixvatra.security.main.SplashActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity.runVerify(this.activity);
    }
}
