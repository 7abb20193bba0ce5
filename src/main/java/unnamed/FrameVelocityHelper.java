package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper
{

	/**
	 * LinkageError also covers NoSuchMethodError on releases whose View lacks
	 * setFrameContentVelocity.
	 */
	public static void setFrameContentVelocity(View view, float percentagePerSecond) {
		try {
			view.setFrameContentVelocity(percentagePerSecond);
		} catch (LinkageError e) {
			// Ignored where the platform lacks this method
		}
	}
}
