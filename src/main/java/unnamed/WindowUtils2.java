/*
 * Static helpers that set a window's display cutout mode to 3, the platform's ALWAYS mode, or 1,
 * its SHORT_EDGES mode. They also set a BottomAppBar's ambient or spot outline shadow color to 0,
 * which is fully transparent.
 */
package unnamed;

import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class WindowUtils2 {
	public static void setAlwaysCutoutMode(WindowManager.LayoutParams layoutParams) {
		layoutParams.layoutInDisplayCutoutMode = 3;
	}

	public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
		layoutParams.layoutInDisplayCutoutMode = 1;
	}

	public static void clearAmbientShadow(BottomAppBar bottomAppBar) {
		bottomAppBar.setOutlineAmbientShadowColor(0);
	}

	public static void clearSpotShadow(BottomAppBar bottomAppBar) {
		bottomAppBar.setOutlineSpotShadowColor(0);
	}
}
