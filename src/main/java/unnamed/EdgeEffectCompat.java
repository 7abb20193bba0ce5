/*
 * Static one-line wrappers around platform APIs, each taking its receiver as a parameter. They
 * create and size a RenderNode, set a view's transition visibility, set or clear a
 * NotificationManager's notification delegate, and set system window, stable, system gesture and
 * mandatory gesture insets on a WindowInsets.Builder.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public abstract class EdgeEffectCompat {
	public static RenderNode createRenderNode() {
		return new RenderNode("AndroidEdgeEffectOverscrollEffect");
	}

	public static void setTransitionVisibility(int visibility, View view) {
		view.setTransitionVisibility(visibility);
	}

	public static void enableGmsNotificationDelegate(NotificationManager mgr) {
		mgr.setNotificationDelegate("com.google.android.gms");
	}

	/**
	 * The node is placed at the origin, so its bounds are exactly width by height; for example,
	 * 200 and 100 give 0,0 to 200,100.
	 */
	public static void setRenderNodePosition(RenderNode r, int width, int height) {
		r.setPosition(0, 0, width, height);
	}

	public static void setSystemWindowInsets(WindowInsets.Builder b, Insets insets) {
		b.setSystemWindowInsets(insets);
	}

	/**
	 * Passing null removes any delegate set earlier, such as the one from
	 * enableGmsNotificationDelegate.
	 */
	public static void clearNotificationDelegate(NotificationManager mgr) {
		mgr.setNotificationDelegate(null);
	}

	public static void setStableInsets(WindowInsets.Builder b, Insets insets) {
		b.setStableInsets(insets);
	}

	public static void setSystemGestureInsets(WindowInsets.Builder b, Insets insets) {
		b.setSystemGestureInsets(insets);
	}

	public static void setMandatorySystemGestureInsets(WindowInsets.Builder b, Insets insets) {
		b.setMandatorySystemGestureInsets(insets);
	}
}
