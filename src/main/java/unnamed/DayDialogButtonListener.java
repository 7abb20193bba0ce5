package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;
import jp.velberia.kmsplus.traffic.TrafficWarningDialog;

/**
 * Buttons of the traffic warning dialog: 0 closes it, 1 opens the traffic monitor and closes it.
 * Either way the hosting activity finishes.
 */
public final class DayDialogButtonListener implements View.OnClickListener {
    public final TrafficWarningDialog activity;
    public final int kind;

    public DayDialogButtonListener(TrafficWarningDialog activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Intent intent = new Intent(activity.getApplicationContext(), TrafficDefenseMainActivity.class);
            activity.startActivity(intent);
        }
        TrafficWarningDialog.getDialog(activity).cancel();
        activity.finish();
    }
}
