/*
 * Reacts when the warning dialog's checkbox is toggled. It passes the new state to CommonUtils2
 * and, when the box is checked, stores the current time in the "traffic_defense" preferences. The
 * host activity is cast according to kind. Its mType, set in showDialog before this listener is
 * attached, chooses between the month entries and the day entries.
 */
package jp.velberia.kmsplus.traffic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;

import unnamed.CommonUtils2;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Must match the activity's class, because the cast in onCheckedChanged throws
	 * ClassCastException otherwise.
	 */
	public final int kind;
	public final Activity activity;
	
	public CheckedChangeListener(Activity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// kind 0 belongs to TrafficWarningDialog, any other kind to TrafficWarningMonthDialog
		switch (kind) {
		case 0: {
			TrafficWarningDialog dialog = (TrafficWarningDialog) activity;
			// An mType other than MONTH_DLG or DAY_DLG leaves both the flag and the preferences
			// unchanged.
			switch (dialog.mType) {
				case TrafficWarningDialog.MONTH_DLG: {
					CommonUtils2.setMonthWarnShown(dialog, isChecked);
					// Unchecking only updates the flag; the last stored time stays in the
					// preferences.
					if (isChecked) {
						long currentTime = System.currentTimeMillis();
				        SharedPreferences sharedPreferences=dialog.getSharedPreferences("traffic_defense", dialog.MODE_PRIVATE);
				        Editor editor=sharedPreferences.edit();
				        // apply() saves the timestamp asynchronously without blocking the UI
				        // thread.
				        editor.putLong("month_warn_cb_time", currentTime).apply();
					}
					break;
				}
				case TrafficWarningDialog.DAY_DLG: {
					CommonUtils2.setDayWarnShown(dialog, isChecked);
					if (isChecked) {
						long currentTime=System.currentTimeMillis();
				        SharedPreferences sharedPreferences=dialog.getSharedPreferences("traffic_defense", dialog.MODE_PRIVATE);
				        Editor editor=sharedPreferences.edit();
				        editor.putLong("day_warn_cb_time", currentTime).apply();
					}
					break;
				}
			}
			break;
				
		}
		default: {
			// Mirrors case 0 with the same preference keys, so a choice made in either dialog
			// class lands in the same entries.
			TrafficWarningMonthDialog dialog = (TrafficWarningMonthDialog) activity;
			switch (dialog.mType) {
				case TrafficWarningMonthDialog.MONTH_DLG: {
				CommonUtils2.setMonthWarnShown(dialog, isChecked);
				if (isChecked) {
					long currentTime = System.currentTimeMillis();
			        SharedPreferences sharedPreferences=dialog.getSharedPreferences("traffic_defense", dialog.MODE_PRIVATE);
			        Editor editor=sharedPreferences.edit();
			        editor.putLong("month_warn_cb_time", currentTime).apply();
				}
				break;
			}
			case TrafficWarningMonthDialog.DAY_DLG: {
				CommonUtils2.setDayWarnShown(dialog, isChecked);
				if (isChecked) {
					long currentTime=System.currentTimeMillis();
			        SharedPreferences sharedPreferences=dialog.getSharedPreferences("traffic_defense", dialog.MODE_PRIVATE);
			        Editor editor=sharedPreferences.edit();
			        editor.putLong("day_warn_cb_time", currentTime).apply();
				}
				break;
			}
			}
			break;
		}
		}
	}
}
