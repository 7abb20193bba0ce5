/*
 * Click handler for the history-clear screen. Action 0 starts a BackgroundWorkTask built with the
 * activity's handler, and any other action closes the activity.
 */
package unnamed;

import android.view.View;

import jp.velberia.kmsplus.clear.HistoryShitClearActivity;

public final class HistoryClearClickListener implements View.OnClickListener {
    /**
     * Chosen at construction: 0 runs the background task and every other value finishes the
     * activity, so one class can serve two controls.
     */
    public final int actionType;
    public final HistoryShitClearActivity activity;

    public HistoryClearClickListener(HistoryShitClearActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        HistoryShitClearActivity activity = this.activity;
        switch (actionType) {
            case 0:
                new BackgroundWorkTask(1, activity, HistoryShitClearActivity.getHandler(activity)).execute(new Void[0]);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
