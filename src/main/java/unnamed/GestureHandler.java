/*
 * Holds touch state, a position that starts at 0 and an active flag, together with a
 * GestureDetector whose listener adapter receives this handler.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
	public int position;
	public boolean touchActive;
	public final GestureDetector gestureDetector;
	public final TouchTarget callback;

	public GestureHandler(Context context, TouchTarget callback) {
		this.callback = callback;
		this.position = 0;
		// callback and position are assigned before this is handed to the adapter.
		this.gestureDetector = new GestureDetector(context, new GestureListenerAdapter(this));
	}
}
