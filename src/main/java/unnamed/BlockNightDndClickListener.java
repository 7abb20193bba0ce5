/*
 * Handles the buttons of the night do-not-disturb edit screen, with one listener per button and
 * its action code fixed at construction. The two time buttons read the current start or end value
 * from ContextHolder's traffic instance and hand it to the activity's time picker along with the
 * same action code. The mode button opens the block mode selector for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.block.PhoneBlockModeSelectorActivity;
import jp.velberia.kmsplus.block.PhoneBlockNightDndEditActivity;

public final class BlockNightDndClickListener
        implements View.OnClickListener {

    public final int action;

    public final PhoneBlockNightDndEditActivity activity;

    public BlockNightDndClickListener(PhoneBlockNightDndEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 0: close, 1 and 2: pick one of the two times, otherwise: choose the block mode
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // The screen finishes only when checkTimeSame returns false; on true it stays
                // open.
                if (!PhoneBlockNightDndEditActivity.checkTimeSame(activity)) {
                    activity.finish();
                }
                break;
            case 1:
                PhoneBlockNightDndEditActivity.showTimePicker(activity,
                        ContextHolder.getTrafficInstance(this.activity.getBaseContext()).getNightDndStart(), 1);
                break;
            case 2:
                PhoneBlockNightDndEditActivity.showTimePicker(activity,
                        ContextHolder.getTrafficInstance(this.activity.getBaseContext()).getNightDndEnd(), 2);
                break;
            default:
                Intent intent = new Intent(activity.getBaseContext(), PhoneBlockModeSelectorActivity.class);
                intent.putExtra("type", 2);
                // Request code 0 sends the chosen mode back through this activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 0);
                break;
        }

    }
}
