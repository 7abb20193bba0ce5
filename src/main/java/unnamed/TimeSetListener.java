package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutScheduleActivity;

/**
 * Time picked for a blue light schedule row: kind 0 the start time, 1 the finish time. The time
 * is stored, the daily alarms are set again and the list is redrawn.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BlueLightCutItem item;
    public final int kind;

    public TimeSetListener(BlueLightCutItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Context context = item.activity.getBaseContext();
        long time = BlueLightCutSettings.todayAt(hourOfDay, minute);
        if (kind == 0) {
            BlueLightCutSettings.setStartTime(context, time);
        } else {
            BlueLightCutSettings.setFinishTime(context, time);
        }
        AppUtils.scheduleBlueLightCut(context);
        BlueLightCutScheduleActivity.getAdapter(item.activity).notifyDataSetChanged();
    }
}
