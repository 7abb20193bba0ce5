/*
 * Keeps the shared counters of an AppLifecycleMonitor in step with activity callbacks. Before each
 * activity is created it attaches a PostActivityCallbacks to that activity, which counts starts
 * and resumes up. This class counts pauses and stops down. When the resumed count reaches zero it
 * schedules the monitor's delayed pause runnable, and when the started count reaches zero after a
 * pause was sent it reports ON_STOP through the monitor's registry.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

/**
 * Updates the shared activity counters from each activity's lifecycle callbacks.
 */
public final class ActivityLifecycleTracker extends ActivityCallbacksAdapter {
	final AppLifecycleMonitor outer;
	public ActivityLifecycleTracker(AppLifecycleMonitor outer) {
		super();
		this.outer = outer;
	}

	@Override public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
		// Dereferences activity so that a null argument fails here with a NullPointerException.
		activity.getClass();
		ActivityHelper.registerLifecycleCallbacks(activity, new PostActivityCallbacks(this.outer));
	}

	@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activity.getClass();
		if (Build.VERSION.SDK_INT < 29) {
			// Below API 29 the listener is handed to the legacy report fragment
			LifecycleReportFragment reportFragment =
				(LifecycleReportFragment)
					activity
						.getFragmentManager()
						.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
			reportFragment.processListener = this.outer.initListener;
		}
	}

	@Override public void onActivityPaused(Activity activity) {
		activity.getClass();
		this.outer.resumedCount--;
		if (this.outer.resumedCount == 0) {
			Handler handler = this.outer.handler;
			// The runnable is posted only on the step from one resumed activity to none, and it
			// runs 700 ms later on the monitor's handler.
			handler.postDelayed(this.outer.delayedPauseRunnable, 700);
		}
	}

	@Override public void onActivityStopped(Activity activity) {
		activity.getClass();
		this.outer.startedCount--;
		// ON_STOP is sent only once pauseSent is set, so a stop is never reported before the
		// pause; stopSent then lets PostActivityCallbacks pair it with a later ON_START.
		if (this.outer.startedCount == 0 && this.outer.pauseSent) {
			this.outer.registry.handleEvent(LifecycleEvent.ON_STOP);
			this.outer.stopSent = true;
		}
	}
}
