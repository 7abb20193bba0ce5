/*
 * Dialog that builds its alert layout when created, from settings held in a DialogButtonHolder.
 * The constructor resolves a theme and creates that holder over this dialog's window. onCreate
 * sets the content view, then fills the title, message, custom view, list and up to three buttons
 * from the holder's fields, and stores the views it finds back into the holder. The key handlers
 * and setTitle then work against those stored views. Settings must be on controller before
 * onCreate runs, because onCreate reads them once; of the members shown, only setTitle also
 * updates a live view afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.appsflyer.R;

import java.util.WeakHashMap;

public final class AlertDialog2 extends BaseDialog implements DialogInterface {

	/**
	 * Holds the caller's settings and, after onCreate, the views found in the layout (scrollView,
	 * messageView, the buttons, titleView and iconView), so onKeyDown, onKeyUp and setTitle depend
	 * on it.
	 */
	public final DialogButtonHolder controller;

	public AlertDialog2(ContextThemeWrapper context, int themeResId) {
		// The theme id is resolved inside the super call, since nothing may run before super; the
		// holder then receives this dialog's context and window.
		super(context, resolveThemeResId(context, themeResId));
		controller = new DialogButtonHolder(getContext(), this, getWindow());
	}

	public static int resolveThemeResId(Context context, int themeResId) {
		// An id whose top byte, the package part of an Android resource id, is at least 1 is
		// returned unchanged. Otherwise the theme's alertDialogTheme attribute is used. Example: 0
		// >>> 24 is 0, so the attribute is looked up; 0x7f0f0001 >>> 24 & 255 is 0x7f, so that id
		// is returned as is.
		if ((themeResId >>> 24 & 255) >= 1) {
			return themeResId;
		}
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
		// If the attribute does not resolve, outValue keeps its initial resourceId of 0.
		return outValue.resourceId;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogButtonHolder controller = this.controller;
		// The layout id comes from the holder; every findViewById call below depends on this
		// content view being set first.
		controller.dialog.setContentView(controller.alertDialogLayout);
		Context context = controller.context;
		Window window = controller.window;
		View parentPanel = window.findViewById(R.id.parentPanel);
		View topPanel = parentPanel.findViewById(R.id.topPanel);
		View contentPanel = parentPanel.findViewById(R.id.contentPanel);
		View buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
		ViewGroup customPanel = parentPanel.findViewById(R.id.customPanel);
		View customView = controller.customView;
		// An explicitly set customView takes precedence over customViewLayoutResId. The layout is
		// inflated with customPanel as parent for its layout params, but not attached
		// (attachToRoot false), because it is added to R.id.custom further down.
		if (customView == null) {
			if (controller.customViewLayoutResId != 0) {
				View inflate = LayoutInflater.from(context).inflate(controller.customViewLayoutResId, customPanel, false);
				customView = inflate;
			} else {
				customView = null;
			}
		}
		boolean hasCustomView = customView != null;
		boolean customViewHasContent = hasCustomView && DialogButtonHolder.canTextInput(customView);
		// With no custom view, or when canTextInput reports false, the window gets
		// FLAG_ALT_FOCUSABLE_IM. For a focusable window such as a dialog, this keeps the window
		// from interacting with the input method.
		if (!customViewHasContent) {
			window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		if (hasCustomView) {
			FrameLayout custom = window.findViewById(R.id.custom);
			// -1, -1 is MATCH_PARENT in both directions.
			custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
			if (controller.viewSpacingSpecified) {
				custom.setPadding(controller.viewSpacingLeft, controller.viewSpacingTop, controller.viewSpacingRight, controller.viewSpacingBottom);
			}
			// With a list present, the custom panel's weight is set to 0, so it no longer claims
			// leftover height.
			if (controller.listView != null) {
				((LinearLayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
			}
		} else {
			customPanel.setVisibility(View.GONE);
		}
		View customTopPanel = customPanel.findViewById(R.id.topPanel);
		View customContentPanel = customPanel.findViewById(R.id.contentPanel);
		View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
		// For each of the three panels, resolvePanel chooses between the panel found inside
		// customPanel (null if absent) and the default panel. Everything below adds to or hides
		// these chosen parents.
		ViewGroup topParent = DialogButtonHolder.resolvePanel(customTopPanel, topPanel);
		ViewGroup contentParent = DialogButtonHolder.resolvePanel(customContentPanel, contentPanel);
		ViewGroup buttonParent = DialogButtonHolder.resolvePanel(customButtonPanel, buttonPanel);
		NestedScrollView scrollView = window.findViewById(R.id.scrollView);
		controller.scrollView = scrollView;
		// The scroll view is kept out of focus and nested scrolling; key-driven scrolling reaches
		// it through onKeyDown and onKeyUp instead.
		scrollView.setFocusable(false);
		controller.scrollView.setNestedScrollingEnabled(false);
		TextView messageTextView = contentParent.findViewById(android.R.id.message);
		controller.messageView = messageTextView;
		if (messageTextView != null) {
			CharSequence cs = controller.message;
			if (cs != null) {
				messageTextView.setText(cs);
			} else {
				messageTextView.setVisibility(View.GONE);
				controller.scrollView.removeView(controller.messageView);
				if (controller.listView != null) {
					ViewGroup scrollParent = (ViewGroup) controller.scrollView.getParent();
					int childIndex = scrollParent.indexOfChild(controller.scrollView);
					scrollParent.removeViewAt(childIndex);
					scrollParent.addView(controller.listView, childIndex, new ViewGroup.LayoutParams(-1, -1));
				} else {
					contentParent.setVisibility(View.GONE);
				}
			}
		}
		int iconSize = controller.buttonIconDimen;
		Button button1 = buttonParent.findViewById(android.R.id.button1);
		controller.buttonPositive = button1;
		button1.setOnClickListener(controller.buttonHandler);
		// whichButtons is a bit mask of shown buttons: 1 positive, 2 negative, 4 neutral. For
		// example, positive plus neutral gives 5.
		int whichButtons;
		// A button is shown when it has non-empty text or an icon. The click listener is attached
		// before this check, so hidden buttons also carry it.
		if (!TextUtils.isEmpty(controller.buttonPositiveText) || controller.buttonPositiveIcon != null) {
			controller.buttonPositive.setText(controller.buttonPositiveText);
			Drawable positiveIcon = controller.buttonPositiveIcon;
			if (positiveIcon != null) {
				// Icons are given square bounds of buttonIconDimen pixels, because
				// setCompoundDrawables uses the drawable's bounds as they are.
				positiveIcon.setBounds(0, 0, iconSize, iconSize);
				controller.buttonPositive.setCompoundDrawables(controller.buttonPositiveIcon, null, null, null);
			}
			controller.buttonPositive.setVisibility(View.VISIBLE);
			whichButtons = 1;
		} else {
			controller.buttonPositive.setVisibility(View.GONE);
			whichButtons = 0;
		}
		Button button2 = buttonParent.findViewById(android.R.id.button2);
		controller.buttonNegative = button2;
		button2.setOnClickListener(controller.buttonHandler);
		if (TextUtils.isEmpty(controller.buttonNegativeText) && controller.buttonNegativeIcon == null) {
			controller.buttonNegative.setVisibility(View.GONE);
		} else {
			controller.buttonNegative.setText(controller.buttonNegativeText);
			Drawable negativeIcon = controller.buttonNegativeIcon;
			if (negativeIcon != null) {
				negativeIcon.setBounds(0, 0, iconSize, iconSize);
				controller.buttonNegative.setCompoundDrawables(controller.buttonNegativeIcon, null, null, null);
			}
			controller.buttonNegative.setVisibility(View.VISIBLE);
			whichButtons |= 2;
		}
		Button button3 = buttonParent.findViewById(android.R.id.button3);
		controller.buttonNeutral = button3;
		button3.setOnClickListener(controller.buttonHandler);
		if (TextUtils.isEmpty(controller.buttonNeutralText) && controller.buttonNeutralIcon == null) {
			controller.buttonNeutral.setVisibility(View.GONE);
		} else {
			controller.buttonNeutral.setText(controller.buttonNeutralText);
			Drawable neutralIcon = controller.buttonNeutralIcon;
			if (neutralIcon != null) {
				neutralIcon.setBounds(0, 0, iconSize, iconSize);
				controller.buttonNeutral.setCompoundDrawables(controller.buttonNeutralIcon, null, null, null);
			}
			controller.buttonNeutral.setVisibility(View.VISIBLE);
			whichButtons |= 4;
		}
		TypedValue centerButtons = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, centerButtons, true);
		// Centering applies only when exactly one button is shown (mask 1, 2 or 4): that button
		// gets horizontal centering and weight 0.5. With two or more buttons, for example mask 3,
		// the layout params stay as they are.
		if (centerButtons.data != 0) {
			if (whichButtons == 1) {
				View positiveView = controller.buttonPositive;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				layoutParams.weight = 0.5f;
				positiveView.setLayoutParams(layoutParams);
			} else if (whichButtons == 2) {
				View negativeView = controller.buttonNegative;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) negativeView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				layoutParams.weight = 0.5f;
				negativeView.setLayoutParams(layoutParams);
			} else if (whichButtons == 4) {
				View neutralView = controller.buttonNeutral;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutralView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				layoutParams.weight = 0.5f;
				neutralView.setLayoutParams(layoutParams);
			}
		}
		// Hiding the whole button panel here is what later turns on the no-buttons spacer, the
		// list's bottom padding and a missing bottom scroll indicator.
		if (whichButtons == 0) {
			buttonParent.setVisibility(View.GONE);
		}
		if (controller.customTitleView != null) {
			// A custom title view is inserted at index 0 of the top panel with MATCH_PARENT width
			// and WRAP_CONTENT height (-1, -2), and it replaces the default title template.
			ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(-1, -2);
			topParent.addView(controller.customTitleView, 0, titleParams);
			window.findViewById(R.id.title_template).setVisibility(View.GONE);
		} else {
			ImageView imageView = window.findViewById(android.R.id.icon);
			controller.iconView = imageView;
			// An empty title, or showTitle being false, hides the template, the icon and the whole
			// top panel.
			if (TextUtils.isEmpty(controller.title) || !controller.showTitle) {
				window.findViewById(R.id.title_template).setVisibility(View.GONE);
				controller.iconView.setVisibility(View.GONE);
				topParent.setVisibility(View.GONE);
			} else {
				TextView alertTitle = window.findViewById(R.id.alertTitle);
				controller.titleView = alertTitle;
				alertTitle.setText(controller.title);
				// iconId takes precedence over the icon drawable. With neither set, the icon view
				// is hidden and its padding is copied onto the title, so the text keeps the same
				// inset.
				int iconId = controller.iconId;
				if (iconId != 0) {
					controller.iconView.setImageResource(iconId);
				} else {
					Drawable titleIcon = controller.icon;
					if (titleIcon != null) {
						controller.iconView.setImageDrawable(titleIcon);
					} else {
						controller.titleView.setPadding(controller.iconView.getPaddingLeft(), controller.iconView.getPaddingTop(), controller.iconView.getPaddingRight(), controller.iconView.getPaddingBottom());
						controller.iconView.setVisibility(View.GONE);
					}
				}
			}
		}
		// These flags are computed after all the hiding above. They drive the spacers, divider,
		// list padding and scroll indicators that follow.
		boolean customPanelVisible = customPanel.getVisibility() != View.GONE;
		boolean topPanelVisible = topParent != null && topParent.getVisibility() != View.GONE;
		boolean buttonPanelVisible = buttonParent.getVisibility() != View.GONE;
		if (!buttonPanelVisible) {
			View textSpacer = contentParent.findViewById(R.id.textSpacerNoButtons);
			if (textSpacer != null) {
				textSpacer.setVisibility(View.VISIBLE);
			}
		}
		if (topPanelVisible) {
			NestedScrollView nestedScrollView = controller.scrollView;
			if (nestedScrollView != null) {
				nestedScrollView.setClipToPadding(true);
			}
			View titleDivider = null;
			// The divider under the title is looked up only when a message or a list sits beneath
			// it.
			if (controller.message != null || controller.listView != null) {
				titleDivider = topParent.findViewById(R.id.titleDividerNoCustom);
			}
			if (titleDivider != null) {
				titleDivider.setVisibility(View.VISIBLE);
			}
		} else {
			View textSpacerNoTitle = contentParent.findViewById(R.id.textSpacerNoTitle);
			if (textSpacerNoTitle != null) {
				textSpacerNoTitle.setVisibility(View.VISIBLE);
			}
		}
		AlertController$RecycleListView listView = controller.listView;
		if (listView != null) {
			// List padding is replaced only when a panel is missing. A missing top panel uses
			// mPaddingTopNoTitle and a missing button panel uses mPaddingBottomNoButtons; the
			// other edge keeps its current padding.
			if (!buttonPanelVisible || !topPanelVisible) {
				listView.setPadding(
					listView.getPaddingLeft(),
					topPanelVisible ? listView.getPaddingTop() : listView.mPaddingTopNoTitle,
					listView.getPaddingRight(),
					buttonPanelVisible ? listView.getPaddingBottom() : listView.mPaddingBottomNoButtons
				);
			}
		}
		// Scroll indicators are set only when no custom panel is shown. They go on the list if
		// there is one, otherwise on the scroll view.
		if (!customPanelVisible) {
			View scrollTarget = controller.listView;
			if (scrollTarget == null) {
				scrollTarget = controller.scrollView;
			}
			if (scrollTarget != null) {
				// Bit 1 (top) is set when the title panel is visible and bit 2 (bottom) when
				// buttons are visible. The mask 3 passed next limits the change to these two bits.
				// For example, a title with no buttons gives 1.
				int indicators = (buttonPanelVisible ? 2 : 0) | (topPanelVisible ? 1 : 0);
				View indicatorUp = window.findViewById(R.id.scrollIndicatorUp);
				View indicatorDown = window.findViewById(R.id.scrollIndicatorDown);
				// reading the shared map makes sure the view helper class is initialised
				WeakHashMap viewMap = ViewTagStore.viewMap;
				scrollTarget.setScrollIndicators(indicators, 3);
				// The separate indicator views are taken out of the content panel once the view's
				// own indicators are set.
				if (indicatorUp != null) {
					contentParent.removeView(indicatorUp);
				}
				if (indicatorDown != null) {
					contentParent.removeView(indicatorDown);
				}
			}
		}
		AlertController$RecycleListView adapterListView = controller.listView;
		if (adapterListView != null) {
			ListAdapter listAdapter = controller.adapter;
			if (listAdapter != null) {
				adapterListView.setAdapter(listAdapter);
				int checkedItemPosition = controller.checkedItem;
				// A checkedItem of -1 or below means nothing is preselected. Otherwise that row is
				// checked and scrolled into view.
				if (checkedItemPosition > -1) {
					adapterListView.setItemChecked(checkedItemPosition, true);
					adapterListView.setSelection(checkedItemPosition);
				}
			}
		}
	}

	/**
	 * Key events go to the scroll view first, so long content can be scrolled with keys; only
	 * events it does not consume reach the default dialog handling. The null check covers the case
	 * where no scroll view has been stored.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		NestedScrollView nestedScrollView = controller.scrollView;
		if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		NestedScrollView nestedScrollView = controller.scrollView;
		if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The title is stored in the holder, so onCreate uses it if onCreate has not run yet. It is
	 * also pushed straight to titleView when that view already exists.
	 */
	@Override
	public final void setTitle(CharSequence title) {
		super.setTitle(title);
		DialogButtonHolder controller = this.controller;
		controller.title = title;
		TextView textView = controller.titleView;
		if (textView != null) {
			textView.setText(title);
		}
	}
}
