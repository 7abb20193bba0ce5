package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import jp.velberia.kmsplus.block.PhoneBlockNightDndEditActivity;

/**
 * Stores the time picked for the night do-not-disturb period and refreshes the edit screen.
 * which 1 is the start field, which ContextHolder.getNightDndStart reads from the "night_dnd_st_*"
 * keys; which 2 is the end field ("night_dnd_et_*" keys, read by getNightDndEnd).
 */
public final class DndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final PhoneBlockNightDndEditActivity activity;
    public final int which;

    public DndTimeSetListener(PhoneBlockNightDndEditActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ContextHolder manager = ContextHolder.getTrafficInstance(this.activity.getBaseContext());
        SharedPreferences.Editor editor = manager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
        if (this.which == 1) {
            editor.putInt("night_dnd_st_h", hourOfDay);
            editor.putInt("night_dnd_st_m", minute);
        } else {
            editor.putInt("night_dnd_et_h", hourOfDay);
            editor.putInt("night_dnd_et_m", minute);
        }
        editor.commit();
        PhoneBlockNightDndEditActivity.refresh(this.activity);
        // Warns at once when start and end are now the same.
        PhoneBlockNightDndEditActivity.checkTimeSame(this.activity);
    }
}
