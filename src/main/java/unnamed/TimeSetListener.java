package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public final class TimeSetListener
        implements TimePickerDialog.OnTimeSetListener {

    public final int index;

    public final BlueLightCutItem host;

    public TimeSetListener(BlueLightCutItem host, int index) {
        this.index = index;
        this.host = host;
    }

    // Index 0 stores the schedule start time, any other index the finish time
    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        switch (this.index) {
            case 0:
                Context context = this.host.activity.getBaseContext();
                Calendar calendar = Calendar.getInstance();
                // Only the hour and minute matter here. Year, month and day are fixed at 0, while
                // seconds and milliseconds keep their current values, so saving the same time
                // twice can store different millis.
                calendar.set(0, 0, 0, hourOfDay, minute);
                Date date = calendar.getTime();

                SharedPreferences.Editor editor =
                        context.getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE).edit();
                editor.putLong("bluelightcut_schedule_start_date", date.getTime());
                // commit writes before it returns, so the value is saved before rescheduling
                // starts.
                editor.commit();

                this.host.dispatchClear();
                // Every change to either bound redraws the item and reschedules.
                AppUtils.scheduleBlueLightCut(this.host.activity.getBaseContext());
                return;
            default:
                context = this.host.activity.getBaseContext();
                calendar = Calendar.getInstance();
                calendar.set(0, 0, 0, hourOfDay, minute);
                date = calendar.getTime();

                editor = context.getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE).edit();
                editor.putLong("bluelightcut_schedule_finish_date", date.getTime());
                editor.commit();

                this.host.dispatchClear();
                AppUtils.scheduleBlueLightCut(this.host.activity.getBaseContext());
        }
    }
}
