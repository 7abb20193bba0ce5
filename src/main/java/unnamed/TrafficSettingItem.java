/*
 * One row of the traffic settings screen, whose kind code picks its title, trailing icon, click
 * action and refresh. Kinds 0 and 2 edit the base traffic and monthly limit through
 * TrafficValueDialog, and kind 1 edits the monthly check day. Kind 3, kind 4 and any higher code
 * toggle a switch. All state lives in the "traffic_defense" shared preferences: onItemClick writes
 * values or opens an editor, and refreshValue reads the same keys back into valueView or
 * switchView.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.traffic.TrafficSettingActivity;

public final class TrafficSettingItem extends ActionItem {
	public final int kind;
	public final TrafficSettingActivity activity;

	public TrafficSettingItem(TrafficSettingActivity trafficSettingActivity, Context context, int kind) {
		// Titles: 1 is the check day, 2 monthly traffic, 3 notification, 4 the warn switch, and
		// any other code, 0 included, the base traffic title. The switch rows, 3 and 4, pass 0
		// instead of the arrow icon.
		super(context, kind == 1 ? R.string.traffic_defense_checkday : kind == 2 ? R.string.traffic_defense_month_traffic : kind == 3 ? R.string.traffic_defense_notification : kind == 4 ? R.string.traffic_warn_switch : R.string.base_traffic_set, (kind == 3 || kind == 4) ? 0 : R.drawable.arrow_right);
		this.kind = kind;
		this.activity = trafficSettingActivity;
	}

	/**
	 * Acts on a tap according to kind. It updates switchView itself but never touches valueView,
	 * leaving that to refreshValue.
	 */
	@Override
	public final void onItemClick() {
		// Starts as the off image, and each switch branch swaps in the on image only when the new
		// state is on.
		int resId = R.drawable.switch_off_normal;
		switch (this.kind) {
			case 0: {
				TrafficSettingActivity activity = this.activity;
				long baseTraffic = CommonUtils2.getBaseTraffic(activity.getBaseContext());
				// The unit defaults to 1 when it was never saved. The last constructor argument is
				// 0 here and 1 for the monthly limit.
				int unit = activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getInt("base_traffic_unit", 1);
				new TrafficValueDialog(this, activity, baseTraffic, unit, TrafficSettingActivity.getEditBaseTrafficListener(activity), 0).dialog.show();
				return;
			}
			case 1: {
				TrafficSettingActivity activity = this.activity;
				// The holder carries the host, view and dialog so the two DialogButtonListeners,
				// with codes 0 and 1, can reach them.
				DialogHolder holder = new DialogHolder(3);
				holder.host = activity;
				View view = activity.getLayoutInflater().inflate(R.layout.layout_edit_month_checkday_dialog, null);
				holder.contentView = view;
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setView(view);
				Dialog dialog = builder.create();
				holder.dialog = dialog;
				// Touches outside the dialog do not dismiss it.
				dialog.setCanceledOnTouchOutside(false);
				int checkDay = CommonUtils2.getMonthCheckDay(activity);
				EditText editText = (EditText) view.findViewById(R.id.month_checkday_edit);
				editText.setText(String.valueOf(checkDay));
				// The cursor is placed after the current day, and input is capped at two
				// characters, enough for any day up to 31.
				editText.setSelection(editText.getText().length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
				((Button) view.findViewById(R.id.positive_button)).setOnClickListener(new DialogButtonListener(holder, 0));
				((Button) view.findViewById(R.id.nagetive_button)).setOnClickListener(new DialogButtonListener(holder, 1));
				dialog.show();
				return;
			}
			case 2: {
				TrafficSettingActivity activity = this.activity;
				long monthTrafficLimit = CommonUtils2.getMonthTrafficLimit(activity.getBaseContext());
				int unit = activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getInt("month_traffic_unit", 1);
				new TrafficValueDialog(this, activity, monthTrafficLimit, unit, TrafficSettingActivity.getEditTrafficListener(activity), 1).dialog.show();
				return;
			}
			case 3: {
				TrafficSettingActivity activity = this.activity;
				// The notification switch only acts while defense_opened is true, which is the
				// default. Otherwise nothing changes and a toast is shown.
				if (activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("defense_opened", true)) {
					// The new state is the opposite of the stored one. The stored value defaults
					// to true, so the first tap on a fresh install turns it off.
					boolean enabled = !activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("traffic_notification", true);
					View view = this.switchView;
					if (enabled) {
						resId = R.drawable.switch_on_normal;
					}
					view.setBackgroundResource(resId);
					// apply() writes to disk asynchronously but updates the in-memory value at
					// once, so a following refreshValue reads the new state.
					activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit().putBoolean("traffic_notification", enabled).apply();
					if (enabled) {
						TrafficDefenseManager.getInstance(activity).updateNotification();
						return;
					} else {
						// cancel the shown traffic notification
						TrafficDefenseManager manager = TrafficDefenseManager.getInstance(activity);
						int notificationId = manager.notificationId;
						// An id of -1 means nothing is shown. After cancelling, the id goes back
						// to -1 and lastUsedTraffic to -1000.0, so the next update posts it again.
						if (-1 != notificationId) {
							((NotificationManager) manager.context.getSystemService("notification")).cancel(notificationId);
							manager.lastUsedTraffic = -1000.0;
							manager.notificationId = -1;
						}
						return;
					}
				}
				activity.showToast(R.string.toast_traffic_switch);
				return;
			}
			default: {
				TrafficSettingActivity activity = this.activity;
				// Kind 4, and any code not listed, toggles traffic_warn the same way but without
				// the defense_opened check.
				boolean enabled = !activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("traffic_warn", true);
				View view = this.switchView;
				if (enabled) {
					resId = R.drawable.switch_on_normal;
				}
				view.setBackgroundResource(resId);
				activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).edit().putBoolean("traffic_warn", enabled).apply();
				return;
			}
		}
	}

	/**
	 * Shows what the preferences hold: formatted text in valueView for kinds 0 to 2, and an on or
	 * off image in switchView for the rest.
	 */
	@Override
	public final void refreshValue() {
		boolean enabled = false;
		switch (this.kind) {
			case 0: {
				TrafficSettingActivity activity = this.activity;
				long baseTraffic = CommonUtils2.getBaseTraffic(activity.getBaseContext());
				int unit = activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getInt("base_traffic_unit", 1);
				// unit 2 means the value is shown in gigabytes
				if (unit == 2) {
					// Values are stored in MB. Dividing by 1024 and truncating gives whole GB, so
					// 1536 shows as 1 GB.
					this.valueView.setText(String.format("%d GB", Integer.valueOf((int) (baseTraffic / 1024.0f))));
				} else {
					this.valueView.setText(String.format("%d MB", Long.valueOf(baseTraffic)));
				}
				this.valueView.setVisibility(View.VISIBLE);
				return;
			}
			case 1: {
				TrafficSettingActivity activity = this.activity;
				int checkDay = CommonUtils2.getMonthCheckDay(activity.getBaseContext());
				this.valueView.setText(String.format("%d", Integer.valueOf(checkDay)));
				this.valueView.setVisibility(View.VISIBLE);
				return;
			}
			case 2: {
				TrafficSettingActivity activity = this.activity;
				long monthTrafficLimit = CommonUtils2.getMonthTrafficLimit(activity.getBaseContext());
				int unit = activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getInt("month_traffic_unit", 1);
				if (unit == 2) {
					// Same conversion as for base traffic: 2048 shows as 2 GB, and 3000 as 2 GB.
					this.valueView.setText(String.format("%d GB", Integer.valueOf((int) (monthTrafficLimit / 1024.0f))));
				} else {
					this.valueView.setText(String.format("%d MB", Long.valueOf(monthTrafficLimit)));
				}
				this.valueView.setVisibility(View.VISIBLE);
				return;
			}
			case 3: {
				View view = this.switchView;
				int resId = R.drawable.switch_on_normal;
				TrafficSettingActivity activity = this.activity;
				// A missing key counts as on, matching the default used when toggling.
				if (activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("traffic_notification", true)) {
					enabled = true;
				}
				if (!enabled) {
					resId = R.drawable.switch_off_normal;
				}
				view.setBackgroundResource(resId);
				this.switchView.setVisibility(View.VISIBLE);
				return;
			}
			default: {
				View view = this.switchView;
				int resId = R.drawable.switch_on_normal;
				TrafficSettingActivity activity = this.activity;
				// Mirrors kind 3, but for traffic_warn, which also defaults to on.
				if (activity.getBaseContext().getSharedPreferences("traffic_defense", Context.MODE_PRIVATE).getBoolean("traffic_warn", true)) {
					enabled = true;
				}
				if (!enabled) {
					resId = R.drawable.switch_off_normal;
				}
				view.setBackgroundResource(resId);
				this.switchView.setVisibility(View.VISIBLE);
				return;
			}
		}
	}
}
