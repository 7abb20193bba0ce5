/*
 * Shows menu z12 as a dialog list and keeps the two in step. A click runs the tapped item through
 * an adapter that menuBuilder creates on first use. Closing this menu, or all menus, dismisses the
 * dialog, and dismissing the dialog tells menuBuilder the menu closed. Menu and Back keys are
 * tracked from press to release, so that a full press closes the menu; any other key goes to the
 * menu as a shortcut.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, z22 {
	public o5 dialog;
	public z12 menu;
	public yu1 menuBuilder;

	@Override
	public final boolean n(z12 subMenu) {
		return false;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		z12 menu = this.menu;
		yu1 menuBuilder = this.menuBuilder;
		xu1 adapter = menuBuilder.f;
		// The adapter is built on the first click and cached in menuBuilder.f for later clicks.
		if (adapter == null) {
			adapter = new xu1(menuBuilder);
			menuBuilder.f = adapter;
		}
		menu.performItemAction(adapter.getItem(which), 0);
	}

	@Override
	public final void onCloseMenu(z12 closedMenu, boolean allMenusAreClosing) {
		// Another menu closing by itself leaves this dialog open.
		if (allMenusAreClosing || closedMenu == this.menu) {
			aj dialog = this.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.menuBuilder.onCloseMenu(this.menu, true);
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		final z12 menu = this.menu;
		// 82 and 4 are the Android Menu and Back key codes, and actions 0 and 1 are down and up. A
		// first down press starts tracking. A later up event closes the menu only if that tracking
		// is active. Any other case falls through to performShortcut.
		if (keyCode == 82 || keyCode == 4) {
			if (event.getAction() == 0 && event.getRepeatCount() == 0) {
				final Window window = this.dialog.getWindow();
				if (window != null) {
					final View decorView = window.getDecorView();
					if (decorView != null) {
						final KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
						if (keyDispatcherState != null) {
							keyDispatcherState.startTracking(event, this);
							return true;
						}
					}
				}
			} else if (event.getAction() == 1 && !event.isCanceled()) {
				final Window window = this.dialog.getWindow();
				if (window != null) {
					final View decorView = window.getDecorView();
					if (decorView != null) {
						final KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
						if (keyDispatcherState != null && keyDispatcherState.isTracking(event)) {
							menu.close(true);
							dialog.dismiss();
							return true;
						}
					}
				}
			}
		}
		return menu.performShortcut(keyCode, event, 0);
	}
}
