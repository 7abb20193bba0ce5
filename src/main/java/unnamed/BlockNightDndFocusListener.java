package unnamed;

import android.view.View;

import jp.velberia.kmsplus.block.PhoneBlockNightDndEditActivity;

/**
 * Opens the time picker when a time field of the night do-not-disturb screen gains focus, so the
 * first tap (which only focuses the field) already shows it. Field 0 is the start time, any other
 * the end time.
 */
public final class BlockNightDndFocusListener implements View.OnFocusChangeListener {
    public final PhoneBlockNightDndEditActivity activity;
    public final int field;

    public BlockNightDndFocusListener(PhoneBlockNightDndEditActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        ContextHolder manager = ContextHolder.getTrafficInstance(this.activity.getBaseContext());
        if (this.field == 0) {
            PhoneBlockNightDndEditActivity.showTimePicker(this.activity, manager.getNightDndStart(), 1);
        } else {
            PhoneBlockNightDndEditActivity.showTimePicker(this.activity, manager.getNightDndEnd(), 2);
        }
    }
}
