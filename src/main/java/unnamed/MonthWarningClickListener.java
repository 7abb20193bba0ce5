/*
 * Handles clicks in TrafficWarningMonthDialog. Action 0 cancels the dialog returned by getDialog
 * and finishes the activity; any other action first opens TrafficSettingActivity, then does the
 * same cancel and finish.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.velberia.kmsplus.traffic.TrafficSettingActivity;
import jp.velberia.kmsplus.traffic.TrafficWarningMonthDialog;

public final class MonthWarningClickListener implements View.OnClickListener {
    public final int action;
    public final TrafficWarningMonthDialog dialog;

    public MonthWarningClickListener(TrafficWarningMonthDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TrafficWarningMonthDialog.getDialog(dialog).cancel();
                dialog.finish();
                return;
            default:
                // The explicit intent targets the settings screen through the application context
                // before the dialog closes.
                Intent intent = new Intent();
                intent.setClass(dialog.getApplicationContext(), TrafficSettingActivity.class);
                dialog.startActivity(intent);
                TrafficWarningMonthDialog.getDialog(dialog).cancel();
                dialog.finish();
                return;
        }
    }
}
