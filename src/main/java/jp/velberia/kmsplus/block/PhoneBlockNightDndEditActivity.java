/*
 * Edits the start and end times of the night do-not-disturb window and shows the block mode stored
 * for type 2. `init` fills two read-only fields and remembers the opening times. Clicks go to
 * `BlockNightDndClickListener`, which can open a 24-hour `TimePickerDialog` through
 * `showTimePicker`. After any activity result, `update` re-reads times and mode from
 * `ContextHolder` into the views. If start and end show the same text, back is refused, and on
 * pause the remembered times are written back to the "block" preferences.
 */
package jp.velberia.kmsplus.block;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.BlockNightDndClickListener;
import unnamed.BlockNightDndFocusListener;
import unnamed.ContextHolder;
import unnamed.DndTime;
import unnamed.DndTimeSetListener;
import unnamed.Utils;

public class PhoneBlockNightDndEditActivity extends BaseActivity {
    private static final int START_TIME = 1;
    private static final int END_TIME = 2;

    /**
     * These four fields hold the times from when the screen opened. `update` never changes them,
     * so `onPause` restores those original times even after several edits.
     */
    private int mOldStartHour;
    private int mOldStartMinute;
    private int mOldEndHour;
    private int mOldEndMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.phone_block_night_dnd_edit);
        setCustomContentView(R.layout.activity_phone_block_night_dnd_edit);
        // The header back button goes through the same listener class as the fields, using code 0.
        setCustomBackClick(new BlockNightDndClickListener(this, 0));

        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        DndTime mStartTime = ContextHolder.getTrafficInstance(getBaseContext()).getNightDndStart();
        mOldStartHour = mStartTime.hour;
        mOldStartMinute = mStartTime.minute;

        EditText start = (EditText) findViewById(R.id.phone_block_night_dnd_start_time_edit);
        start.setText(mStartTime.toString());
        // With no key listener the fields cannot be typed into. Their text changes only through
        // `update` after picker or result callbacks.
        start.setKeyListener(null);
        start.setOnClickListener(new BlockNightDndClickListener(this, 1));
        // Focus changes are handled separately from clicks, using codes 0 and 1 for start and end.
        start.setOnFocusChangeListener(new BlockNightDndFocusListener(this, 0));

        DndTime mEndTime = ContextHolder.getTrafficInstance(getBaseContext()).getNightDndEnd();
        mOldEndHour = mEndTime.hour;
        mOldEndMinute = mEndTime.minute;

        EditText end = (EditText) findViewById(R.id.phone_block_night_dnd_end_time_edit);
        end.setText(mEndTime.toString());
        end.setKeyListener(null);
        end.setOnClickListener(new BlockNightDndClickListener(this, 2));
        end.setOnFocusChangeListener(new BlockNightDndFocusListener(this, 1));

        View modeSet = findViewById(R.id.night_dnd_mode_set);
        ((TextView) modeSet.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(R.string.phone_block_mode);
        // Block type 2 is hard-coded here and again in `update`, so this row always shows that
        // type's mode name.
        int selected = ContextHolder.getTrafficInstance(getBaseContext()).getBlockMode(2);
        String mode = ContextHolder.getTrafficInstance(getBaseContext()).getBlockModeName(selected);
        ((TextView) modeSet.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(mode);
        ((ImageView) modeSet.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
        modeSet.setBackgroundResource(R.drawable.list_corner_round);
        modeSet.setOnClickListener(new BlockNightDndClickListener(this, 3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on every result, whatever the request or result code, so the mode name updates
        // after returning from the mode screen.
        update();
    }

    /**
     * Re-reads everything from `ContextHolder` rather than from the dialog, so the views show what
     * was stored.
     */
    private void update() {
        DndTime mStartTime = ContextHolder.getTrafficInstance(getBaseContext()).getNightDndStart();
        EditText start = (EditText) findViewById(R.id.phone_block_night_dnd_start_time_edit);
        start.setText(mStartTime.toString());

        DndTime mEndTime = ContextHolder.getTrafficInstance(getBaseContext()).getNightDndEnd();
        EditText end = (EditText) findViewById(R.id.phone_block_night_dnd_end_time_edit);
        end.setText(mEndTime.toString());

        View modeSet = findViewById(R.id.night_dnd_mode_set);
        int selected = ContextHolder.getTrafficInstance(getBaseContext()).getBlockMode(2);
        String mode = ContextHolder.getTrafficInstance(getBaseContext()).getBlockModeName(selected);
        ((TextView) modeSet.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(mode);
    }

    private boolean isTimeSame() {
        EditText start = (EditText) findViewById(R.id.phone_block_night_dnd_start_time_edit);
        EditText end = (EditText) findViewById(R.id.phone_block_night_dnd_end_time_edit);
        // Compares the displayed strings, not hour and minute values. For example, if both fields
        // read the same text, this returns true and shows a toast. It shows the toast even when
        // called from `onPause`.
        if (Utils.getTrimmedText(start).equals(end.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), R.string.phone_block_time_same, Toast.LENGTH_SHORT).show();
            return true;
        } else
            return false;
    }

    @Override
    public void onBackPressed() {
        // While the times match, back does nothing beyond the toast and the user stays on the
        // screen.
        if (!isTimeSame())
            super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Start and end must differ; otherwise the previous times are restored
        if (isTimeSame()) {
            ContextHolder startManager = ContextHolder.getTrafficInstance(getBaseContext());
            SharedPreferences.Editor startEditor = startManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
            // The start time goes under the keys "night_dnd_st_h" and "night_dnd_st_m".
            startEditor.putInt("night_dnd_st_h", mOldStartHour);
            startEditor.putInt("night_dnd_st_m", mOldStartMinute);
            startEditor.commit();
            ContextHolder endManager = ContextHolder.getTrafficInstance(getBaseContext());
            SharedPreferences.Editor endEditor = endManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
            // The end time goes under "night_dnd_et_h" and "night_dnd_et_m". Both are restored
            // together, so neither is left equal to the other.
            endEditor.putInt("night_dnd_et_h", mOldEndHour);
            endEditor.putInt("night_dnd_et_m", mOldEndMinute);
            endEditor.commit();
        }

        super.onPause();
    }

    /**
     * Static entry point for listener classes, because `showTimePickerDialog` is private.
     */
    public static void showTimePicker(PhoneBlockNightDndEditActivity activity, DndTime time, int which) {
        activity.showTimePickerDialog(time, which);
    }

    private void showTimePickerDialog(DndTime time, int which) {
        // The final `true` selects 24-hour mode. `which` is passed to `DndTimeSetListener` so the
        // chosen time is applied to the right end of the window.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new DndTimeSetListener(this, which), time.hour, time.minute, true);
        timePickerDialog.show();
    }

    public static void refresh(PhoneBlockNightDndEditActivity activity) {
        activity.update();
    }

    /**
     * Lets listeners run the same check and toast that the back button uses.
     */
    public static boolean checkTimeSame(PhoneBlockNightDndEditActivity activity) {
        return activity.isTimeSame();
    }

}
