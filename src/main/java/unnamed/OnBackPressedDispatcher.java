/*
 * Keeps a list of back-press callbacks and a dispatcher-wide enabled flag. setEnabled recomputes
 * each callback's effective state and refreshes only those that change. The two owner constructors
 * record the owner and its kind in mode: mode 0 starts disabled and mode 1 starts enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnBackPressedDispatcher {
	public final ArrayList callbacks;
	public Object owner;
	public int mode;
	public boolean enabled;
	public final CopyOnWriteArrayList listeners;

	public OnBackPressedDispatcher(boolean enabled) {
		this.callbacks = new ArrayList();
		this.enabled = enabled;
		this.listeners = new CopyOnWriteArrayList();
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		ArrayList callbacks = this.callbacks;
		int size = callbacks.size();
		for (int i = 0; i < size; ++i) {
			OnBackPressedCallback callback = (OnBackPressedCallback) callbacks.get(i);
			// A callback's effective state is its own allowed flag AND the dispatcher flag.
			// Example: allowed true with enabled false gives false. A callback already in that
			// state is skipped, so its listener is not refreshed.
			boolean shouldEnable = callback.allowed && enabled;
			if (callback.enabled != shouldEnable) {
				callback.enabled = shouldEnable;
				RequestScheduler listener = callback.listener;
				if (listener != null) {
					listener.target.refresh();
				}
			}
		}
	}

	public OnBackPressedDispatcher(androidx.fragment.app.p owner) {
		this(false);
		this.mode = 0;
		this.owner = owner;
	}

	public OnBackPressedDispatcher(ComponentActivityRef owner) {
		this(true);
		this.mode = 1;
		this.owner = owner;
	}
}
