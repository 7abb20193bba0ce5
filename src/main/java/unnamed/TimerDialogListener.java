package unnamed;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * OK button of the timer dialog: hands the picked minutes and seconds to the callback as a number
 * of seconds (2 minutes 5 seconds gives 125).
 */
public final class TimerDialogListener implements DialogInterface.OnClickListener {
    public final TimerCallback callback;
    public final NumberPicker secondPicker;
    public final NumberPicker minutePicker;

    public TimerDialogListener(TimerCallback callback, NumberPicker secondPicker, NumberPicker minutePicker) {
        this.callback = callback;
        this.secondPicker = secondPicker;
        this.minutePicker = minutePicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onTimeSet(this.minutePicker.getValue() * 60 + this.secondPicker.getValue());
    }
}
