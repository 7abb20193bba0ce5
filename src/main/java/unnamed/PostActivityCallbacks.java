/*
 * ActivityLifecycleTracker attaches one of these to each activity before it is created. It reports
 * post-resume events to the AppLifecycleMonitor and counts started activities up. When the first
 * activity starts after an ON_STOP, it sends ON_START and clears stopSent.
 */
package unnamed;

import android.app.Activity;

public final class PostActivityCallbacks extends ActivityCallbacksAdapter {
	final AppLifecycleMonitor outer;

	public PostActivityCallbacks(AppLifecycleMonitor outer) {
		super();
		this.outer = outer;
	}

	@Override public void onActivityPostResumed(Activity activity) {
		activity.getClass();
		this.outer.activityResumed();
	}

	@Override public void onActivityPostStarted(Activity activity) {
		activity.getClass();
		this.outer.startedCount++;
		if (this.outer.startedCount == 1 && this.outer.stopSent) {
			this.outer.registry.handleEvent(LifecycleEvent.ON_START);
			this.outer.stopSent = false;
		}
	}
}
